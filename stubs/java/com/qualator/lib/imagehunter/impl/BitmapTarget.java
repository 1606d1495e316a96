/* Stand-in for the host image loader's bitmap target. */
package com.qualator.lib.imagehunter.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives the decoded picture. Given an ImageView, the placeholder and error pictures are shown
 * on it.
 */
public abstract class BitmapTarget {
    private final ImageView view;

    public BitmapTarget() {
        this(null);
    }

    public BitmapTarget(ImageView view) {
        this.view = view;
    }

    public void onLoadStarted(Object model, Drawable placeholder) {
        if (view != null && placeholder != null) {
            view.setImageDrawable(placeholder);
        }
    }

    public abstract void onLoadCompleted(Object model, Bitmap resource);

    public void onLoadFailed(Object model, Drawable errorDrawable) {
        if (view != null && errorDrawable != null) {
            view.setImageDrawable(errorDrawable);
        }
    }

    public void onLoadCanceled(Object model, Drawable placeholder) {
    }
}
