/*
 * Stand-in for the host's image upload: no image server here, so a readable local picture is
 * "uploaded" by naming it after its content; the answer (the picture's URL, then its id) comes on
 * the main looper.
 */
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class ImageUploadUtil {
    public interface ImageUploadCallback {
        void onSuccess(String localPath, String imageUrl, String imageId);

        void onFail(String localPath, Throwable ex);
    }

    private ImageUploadUtil() {
    }

    public static void uploadImage(Context context, final String localPath, final ImageUploadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            File file = new File(localPath);
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, n);
                }
            }
            StringBuilder id = new StringBuilder();
            for (byte b : digest.digest()) {
                id.append(String.format("%02x", b));
            }
            final String imageId = id.toString();
            final String imageUrl = Uri.fromFile(file).toString();
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(localPath, imageUrl, imageId);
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
