/*
 * Defines a list row that inflates the select-shop title layout and binds no item data into it.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.selectshop.model.SelectShopItem

class SelectShopTitleHolder(val mContext: Context, parent: RecyclerView) : ItemViewHolder<SelectShopItem.ShopInfosInfo>(
    mContext, parent, R.layout.sm_select_shop_title_view
) {
    /**
     * Ignores both arguments, so a null item is harmless here.
     */
    override fun onBindViewHolder(position: Int, itemInfo: SelectShopItem.ShopInfosInfo?) {

    }
}
