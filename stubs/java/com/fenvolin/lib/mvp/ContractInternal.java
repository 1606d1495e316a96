/**
 * Stand-in for the host MVP library's contract internals: the token that the MVP runtime hands to
 * a module's contract manifest and from there to every contract sign. It carries the application
 * context.
 */
package com.fenvolin.lib.mvp;

import android.content.Context;

public final class ContractInternal {
    private final Context context;

    public ContractInternal(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
