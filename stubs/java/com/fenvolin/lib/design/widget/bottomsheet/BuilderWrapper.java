/* Stand-in for the design library's bottom sheet builder: subclasses make the dialog, create() hands it out. */
package com.fenvolin.lib.design.widget.bottomsheet;

import android.content.Context;

public abstract class BuilderWrapper<B extends BuilderWrapper<B, D>, D extends BottomSheetCustomDialog> {
    private final Context context;

    public BuilderWrapper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract BottomSheetCustomDialog createDialog();

    public D build() {
        return create();
    }

    @SuppressWarnings("unchecked")
    public D create() {
        return (D) createDialog();
    }
}
