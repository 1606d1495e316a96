/*
 * Maps each select-shop item first to a type number, then to a holder class, so the two when
 * tables below must stay in step.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.shop.management.pages.selectshop.model.SelectShopItem

class SelectShopViewHolderCreator : ViewHolderCreator<SelectShopItem.ShopInfosInfo> {
    override fun getItemViewType(position: Int, item: SelectShopItem.ShopInfosInfo?): Int {
        val newItem: SelectShopItem.ShopInfosInfo? = item as SelectShopItem.ShopInfosInfo?
        return resolveViewType(position, newItem);
    }

    override fun getItemViewHolder(type: Int): Class<out ItemViewHolder<out SelectShopItem.ShopInfosInfo>> {
        return when (type) {
            3 -> SelectShopHolder::class.java
            4 -> SelectShopTitleHolder::class.java
            else -> SelectShopGroupHolder::class.java
        }
    }

    /**
     * Example: viewType 102 gives 4, which selects SelectShopTitleHolder; 100 gives 1 and 101
     * gives 2, both falling to SelectShopGroupHolder; a null item or any other code gives 3, which
     * selects SelectShopHolder.
     */
    fun resolveViewType(position: Int, info: SelectShopItem.ShopInfosInfo?): Int {
        return when (info?.viewType) {
            100 -> 1
            101 -> 2
            102 -> 4
            else -> 3
        }
    }


}
