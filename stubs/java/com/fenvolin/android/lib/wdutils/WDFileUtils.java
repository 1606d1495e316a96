/* Stand-in for the host's file helpers: reads a stream as UTF-8 text. */
package com.fenvolin.android.lib.wdutils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class WDFileUtils {
    private WDFileUtils() {
    }

    /** The rest of the stream as UTF-8 text (the stream stays open), or null when it can't be read. */
    public static String readStringFromIS(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w("WDFileUtils", "cannot read stream", e);
            return null;
        }
    }
}
