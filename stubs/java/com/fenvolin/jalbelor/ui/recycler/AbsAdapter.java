/* Stand-in for the host UI library's RecyclerView adapter. */
package com.fenvolin.jalbelor.ui.recycler;

import android.content.Context;

import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;

/** Works as the design library's adapter, except that its item listener receives the item as an Object. */
public class AbsAdapter<T> extends com.fenvolin.lib.design.adapter.recycler.AbsAdapter<T> {

    public interface OnItemClickListener<T> {
        /** True when the tap is handled. */
        boolean onItemClick(int position, Object data);
    }

    public AbsAdapter(Context context, Class<? extends ItemViewHolder<T>> holderClass) {
        super(context, holderClass);
    }

    public void setOnItemClickListener(final OnItemClickListener<T> listener) {
        setOnItemClickListener(listener == null ? null
                : new com.fenvolin.lib.design.adapter.recycler.AbsAdapter.OnItemClickListener<T>() {
                    @Override
                    public boolean onItemClick(int position, T data) {
                        return listener.onItemClick(position, data);
                    }
                });
    }
}
