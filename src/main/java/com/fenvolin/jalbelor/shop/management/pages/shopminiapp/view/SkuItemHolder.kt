/*
 * Binds one mini-app price option into a recycled list row: a recommended badge, a struck-through
 * original price, price and duration, and a selected or unselected look. Every branch sets each
 * view property, so a reused row never keeps the previous item's state.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult

class SkuItemHolder(context: Context, recyclerView: RecyclerView)
    : ItemViewHolder<MiniStatusResult.VipAppInfoInfo.AppPriceInfo>(context, recyclerView, R.layout.sm_mini_app_sku_item) {

    override fun onBindViewHolder(position: Int, skuItem: MiniStatusResult.VipAppInfoInfo.AppPriceInfo) {
        itemView.findViewById<ImageView>(R.id.mini_app_recommend).visibility = if (skuItem.isRecommended!!) View.VISIBLE else View.GONE
        // Shown only when the item is recommended and has a non-empty original price. For example,
        // a recommended item with "99" shows ￥99 struck through, while a non-recommended item
        // hides this view whatever its price. isRecommended must be non-null, and originalPrice is
        // read only for recommended items.
        itemView.findViewById<TextView>(R.id.sku_origin_price).visibility = if (!skuItem.isRecommended!! || skuItem.originalPrice!!.isEmpty()) View.GONE else {
            val skuOriArea = itemView.findViewById<TextView>(R.id.sku_origin_price)
            skuOriArea.text = "￥" + skuItem.originalPrice + " "
            skuOriArea.paintFlags = skuOriArea.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            View.VISIBLE
        }

        val skuArea = itemView.findViewById<RelativeLayout>(R.id.sku_item)
        skuArea.setSelected(skuItem.isSelected)
        itemView.findViewById<TextView>(R.id.sku_price).text = skuItem.price.toString()
        itemView.findViewById<TextView>(R.id.sku_time).text = skuItem.time.toString() + "个月"
        val selectSignal = itemView.findViewById<ImageView>(R.id.mini_app_sku_selected)

        // Selected items get the selected drawable and red price and time text; the else branch
        // restores the unselected drawable and grey colors.
        if (skuItem.isSelected) {
            val selectDrawable = context.resources.getDrawable(R.drawable.sm_mini_app_selected_money)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            selectDrawable.setBounds(0, 0, selectDrawable.minimumWidth, selectDrawable.minimumHeight)
            itemView.findViewById<TextView>(R.id.sku_price).setCompoundDrawables(selectDrawable, null, null, null)
            itemView.findViewById<TextView>(R.id.sku_price).setTextColor(Color.parseColor("#EE5050"))
            itemView.findViewById<TextView>(R.id.sku_time).setTextColor(Color.parseColor("#EE5050"))
        } else {
            val unSelectDrawable = context.resources.getDrawable(R.drawable.sm_mini_app_unselected_money)
            unSelectDrawable.setBounds(0, 0, unSelectDrawable.minimumWidth, unSelectDrawable.minimumHeight)
            itemView.findViewById<TextView>(R.id.sku_price).setCompoundDrawables(unSelectDrawable, null, null, null)
            itemView.findViewById<TextView>(R.id.sku_price).setTextColor(Color.parseColor("#404040"))
            itemView.findViewById<TextView>(R.id.sku_time).setTextColor(Color.parseColor("#737373"))
        }
        // The check mark follows the same isSelected flag as the row's selected state.
        selectSignal.visibility = if (skuItem.isSelected) View.VISIBLE else View.GONE
    }
}
