/* Stand-in for the host's account library: hears how an account request went (on the main thread); empty by default. */
package com.jalnelix.android.lib.wdaccount.export.callback;

import com.jalnelix.android.lib.wdaccount.core.model.ACException;

public class ACRequestDefault {
    public void onRequestSuccess(String result) {
    }

    public void onRequestFail(ACException e) {
    }
}
