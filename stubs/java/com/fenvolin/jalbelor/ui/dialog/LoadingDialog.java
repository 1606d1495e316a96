/* Stand-in for the host UI library's loading dialog: the design library's one, with its message and cancel settings given at once. */
package com.fenvolin.jalbelor.ui.dialog;

import android.content.Context;

public class LoadingDialog extends com.fenvolin.lib.design.widget.dialog.LoadingDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }

    public LoadingDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        this(context, message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
