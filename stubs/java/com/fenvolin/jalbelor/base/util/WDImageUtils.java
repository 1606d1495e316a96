/* Stand-in for the host's image helpers. */
package com.fenvolin.jalbelor.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.qualator.framework.Framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WDImageUtils {
    private WDImageUtils() {
    }

    /**
     * Writes the picture at path, scaled down to fit width x height, as a JPEG in the cache
     * directory; returns the new file's path, or null when the picture cannot be read or written.
     */
    public static String createFormatBmp(String path, int width, int height) {
        if (TextUtils.isEmpty(path) || width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap;
        try {
            try (InputStream in = new FileInputStream(path)) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            Log.w("WDImageUtils", "cannot read " + path, e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = new File(Framework.appContext().getCacheDir(), "fmt_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                return null;
            }
        } catch (IOException e) {
            Log.w("WDImageUtils", "cannot write " + out, e);
            return null;
        }
        return out.getAbsolutePath();
    }
}
