/*
 * Binds a group header row in the shop selection list, showing which kind of account the shops
 * that follow belong to.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.selectshop.model.SelectShopItem

class SelectShopGroupHolder(val mContext:Context,parent: RecyclerView) : ItemViewHolder<SelectShopItem.ShopInfosInfo>(mContext, parent, R.layout.sm_select_shop_group_view) {

    override fun onBindViewHolder(position: Int, itemInfo: SelectShopItem.ShopInfosInfo?) {
        val tv = itemView.findViewById<TextView>(R.id.group_name_tv)
        // A viewType of 100 shows main-account shops and 101 shows sub-account shops; a null item
        // or any other type sets an empty string.
        tv.text = if (itemInfo != null && itemInfo?.viewType == 100) "主账号店铺" else if (itemInfo != null && itemInfo?.viewType == 101) {
            "子账号店铺"
        } else {
            ""
        }

    }

}
