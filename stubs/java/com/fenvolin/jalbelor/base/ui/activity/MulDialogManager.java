/**
 * Stand-in for the host's common pop-up manager, which shows server-configured pop-ups (notices,
 * promotions) on the pages registered for them. No pop-up server exists here, so a check only
 * logs the page.
 */
package com.fenvolin.jalbelor.base.ui.activity;

import android.util.Log;

public class MulDialogManager {

    /** Would show the pop-ups configured for the page with this alias. */
    public void checkShowCommonPopupView(String pageAlias) {
        Log.d("MulDialogManager", "no common pop-ups configured for page " + pageAlias);
    }
}
