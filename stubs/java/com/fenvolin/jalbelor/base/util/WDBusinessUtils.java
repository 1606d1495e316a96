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

    public static File createTempFile() throws IOException {
        return File.createTempFile("img_", ".jpg", Framework.appContext().getCacheDir());
    }

    public static void dealWithException(Throwable e) {
        Log.e("WDBusinessUtils", "handled exception", e);
    }

    public static File getQRCodeDir() {
        File dir = new File(Framework.appContext().getFilesDir(), "qrcode");
        dir.mkdirs();
        return dir;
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
