/* Stand-in for the host's share library: hears how a share went; by default a failure is shown as a toast. */
package com.fenvolin.jalbelor.share.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenvolin.jalbelor.share.model.ShareInfo;

public class ShareHandleCallback {
    private static final String TAG = "ShareHandleCallback";
    private final Context context;

    public ShareHandleCallback(Context context) {
        this.context = context;
    }

    /** The share was handed to its target (the clipboard, or the app chosen in the system chooser). */
    public void onFinished(ShareInfo shareInfo, CharSequence shareTarget) {
        Log.i(TAG, "shared to " + shareTarget);
    }

    /** The share could not be handed over; shareTarget says why. */
    public void onFailed(ShareInfo shareInfo, CharSequence shareTarget) {
        Log.w(TAG, "share failed: " + shareTarget);
        if (context != null) {
            Toast.makeText(context, TextUtils.isEmpty(shareTarget) ? "分享失败" : "分享失败：" + shareTarget,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
