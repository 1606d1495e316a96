/*
 * Stand-in for the host's image upload: no image server here, so a readable local picture is
 * "uploaded" where it lies and answered with its file URL, as the picture's URL (second argument,
 * which callers store) and as its small picture's URL (third); the answer comes on the main
 * looper. An unreadable file answers onFail.
 */
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ImageUploadUtil {
    public interface ImageUploadCallback {
        void onSuccess(String localPath, String imageUrl, String smallImageUrl);

        void onFail(String localPath, Throwable ex);
    }

    private ImageUploadUtil() {
    }

    public static void uploadImage(Context context, final String localPath, final ImageUploadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            File file = new File(localPath);
            try (InputStream in = new FileInputStream(file)) {
                in.read();
            }
            final String imageUrl = Uri.fromFile(file).toString();
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(localPath, imageUrl, imageUrl);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(localPath, e);
                }
            });
        }
    }
}
