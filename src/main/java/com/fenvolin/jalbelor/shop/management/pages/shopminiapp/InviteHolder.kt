/*
 * Binds one invite record to a row of the invite list: the invited shop's icon is loaded and
 * circle-cropped, with a default head image as placeholder, and the shop name, time and status
 * name fill three text views. The record's isLight flag then picks the color of the status text.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniInvistRecord.RecordsInfo
import com.fenvolin.jalbelor.shop.management.pages.view.CircleImageView
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator

class InviteHolder(context: Context, recyclerView: RecyclerView) : ItemViewHolder<RecordsInfo>(context, recyclerView, R.layout.sm_mini_invite_record_item) {
    override fun onBindViewHolder(positon: Int, item: RecordsInfo?) {
        ServiceLocator.getImageService().with(getContext())
            .placeholder(R.drawable.sm_shop_head_default_img)
            .load(item?.invitedIcon).circleCrop()
            .into(itemView.findViewById<CircleImageView>(R.id.image))
        itemView.findViewById<TextView>(R.id.name).text=item?.invitedShopName
        itemView.findViewById<TextView>(R.id.time).text=item?.time
        itemView.findViewById<TextView>(R.id.days).text=item?.inviteStatusName
        // The status label gets one color when isLight is true and another when false, so this
        // flag alone decides whether the row's status stands out.
        if (item?.isLight!!) {
            itemView.findViewById<TextView>(R.id.days).setTextColor(Color.parseColor("#C60A1E"))
        } else {
            itemView.findViewById<TextView>(R.id.days).setTextColor(Color.parseColor("#9A9A9A"))
        }
    }
}
