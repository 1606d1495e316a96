/* Stand-in for the host's business helpers (temp files, error reporting, list scrolling). */
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.io.File;
import java.io.IOException;

public final class WDBusinessUtils {
    private WDBusinessUtils() {
    }

    /** A new empty picture file in the cache; null when it cannot be made. */
    public static File createTempFile() {
        try {
            return File.createTempFile("img_", ".jpg", Framework.appContext().getCacheDir());
        } catch (IOException e) {
            Log.w("WDBusinessUtils", "no temp file", e);
            return null;
        }
    }

    public static void dealWithException(Throwable e) {
        Log.e("WDBusinessUtils", "handled exception", e);
    }

    /** The folder, under the app's root folder, that saved QR-code pictures go to. */
    public static String getQRCodeDir() {
        return "qrcode";
    }

    /** A list inside a scroll view: its own scrolling is turned off. */
    public static void disableScrollMode(View list) {
        list.setNestedScrollingEnabled(false);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void showRequestErrorByToast(Context context, IRequestError error) {
        String message = error == null ? null : error.getErrorMsg();
        Toast.makeText(context, TextUtils.isEmpty(message) ? "request failed" : message, Toast.LENGTH_SHORT).show();
    }
}
