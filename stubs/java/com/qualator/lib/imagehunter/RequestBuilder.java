/* Stand-in for the host image loader's request: options, then load(url), then into(view or target). */
package com.qualator.lib.imagehunter;

import android.widget.ImageView;

import com.qualator.lib.imagehunter.impl.BitmapTarget;

public interface RequestBuilder {
    RequestBuilder placeholder(int resId);

    RequestBuilder circleCrop();

    RequestBuilder decodeFormat(Format format);

    RequestBuilder skipMemoryCache();

    RequestBuilder disallowHardwareConfig();

    RequestBuilder asBitmap();

    RequestBuilder load(String url);

    void into(ImageView view);

    void into(BitmapTarget target);
}
