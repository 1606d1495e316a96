/* Stand-in for the host UI library's list row holder; it works as the design library's one. */
package com.fenvolin.jalbelor.ui.recycler.holders;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ItemViewHolder<T> extends com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder<T> {

    public ItemViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}
