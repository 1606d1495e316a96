/* Stand-in for the host's image service interface: starts a picture request for a context. */
package com.fenvolin.jalbelor.image.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.qualator.framework.service.ILocalService;
import com.qualator.lib.imagehunter.RequestBuilder;

public interface IImageService extends ILocalService {
    RequestBuilder with(Context context);

    RequestBuilder with(Fragment fragment);
}
