/** Stand-in for the host's instant-messaging helper: there is no IM service here, so requests are logged. */
package com.fenvolin.lib.im;

import android.util.Log;

public final class IMHelper {
    private static final IMHelper INSTANCE = new IMHelper();

    private IMHelper() {
    }

    public static IMHelper getInstance() {
        return INSTANCE;
    }

    /** Would refresh the seller's own contact card in the IM service after a profile change. */
    public void forceUpdateContact() {
        Log.i("IMHelper", "forceUpdateContact: no IM service, contact refresh skipped");
    }
}
