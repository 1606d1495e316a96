package com.fenvolin.jalbelor.shop.management.pages;

import android.net.Uri;

/**
 * Crops the image at uri to outputX by outputY into outUri, reporting under requestCode.
 */
public interface ImageCropper {
    public void cropImage(Uri uri, int outputX, int outputY, Uri outUri, int requestCode);
}
