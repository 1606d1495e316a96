/*
 * Stand-in for the host's Weex container: no Weex engine here. The dialog shows the page URL given
 * in its arguments ("url") with a button that opens it (ACTION_VIEW, through WDWebPageHelper). A page
 * given only by name ("pageAlias") cannot be rendered, so the fragment degrades: its WeexListener is
 * told (once the fragment has started), or with no listener it closes itself.
 */
package com.fenvolin.jalbelor.weex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.weex.ui.listener.WeexListener;

public class WeexDialogFragment extends DialogFragment {
    private WeexListener weexkListener;
    private boolean degraded;

    public WeexListener getWeexkListener() {
        return weexkListener;
    }

    public void setWeexkListener(WeexListener listener) {
        this.weexkListener = listener;
    }

    private String url() {
        return getArguments() == null ? null : getArguments().getString("url");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String url = url();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (TextUtils.isEmpty(url)) {
            return builder.create();
        }
        return builder.setMessage(url)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        WDWebPageHelper.openWebPage(requireContext(), bundle);
                    }
                })
                .setNegativeButton("关闭", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(url()) && !degraded) {
            degraded = true;
            final String alias = getArguments() == null ? null : getArguments().getString("pageAlias");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (weexkListener != null) {
                        weexkListener.degrade("no Weex page for " + alias);
                    } else if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }
}
