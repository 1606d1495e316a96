/* Stand-in for the design library's holder chooser: the view type of an item and the holder class of a type. */
package com.fenvolin.lib.design.adapter.recycler.holders.creator;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;

public interface ViewHolderCreator<T> {
    int getItemViewType(int position, T data);

    Class<? extends ItemViewHolder<? extends T>> getItemViewHolder(int viewType);
}
