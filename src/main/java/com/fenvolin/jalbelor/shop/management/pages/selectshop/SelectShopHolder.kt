/*
 * Binds one shop row in a shop-selection list and handles the tap that switches the logged-in
 * shop. onBindViewHolder fills the name, certification, status and expiry, and the sub-account
 * role. It rebuilds a TagAdapter for the shop-type tags on each bind, and for type 3 shops it
 * shows a supplier link that is opened through KDRouter. onItemClick logs the tap, blocks flagged
 * shops with a toast, throttles repeated taps, and then writes storage flags around the
 * switchLogin call.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.tagadapter.TagAdapter
import com.fenvolin.lib.design.widget.flowlayout.FlowLayout
import com.fenvolin.lib.design.widget.flowlayout.TagFlowLayout
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.selectshop.model.SelectShopItem
import com.fenvolin.jalbelor.shop.management.service.ShopService

class SelectShopHolder(val mContext: Context, parent: RecyclerView) : ItemViewHolder<SelectShopItem.ShopInfosInfo>(mContext, parent, R.layout.sm_select_shop_item_view) {
    private lateinit var mTagAdapter: TagAdapter<SelectShopItem.ShopInfosInfo.ShopType>
    /**
     * The timestamp is per holder instance, so the throttle applies to taps on the same row
     * holder. Starting at zero, the first tap always passes.
     */
    private var mLastClickTime: Long = 0
    // Minimum time between two shop switches, in milliseconds
    val TIME_INTERVAL = 1000

    override fun onBindViewHolder(position: Int, data: SelectShopItem.ShopInfosInfo?) {
        itemView.findViewById<TextView>(R.id.title_tv).text = data?.shopName
        var type = data?.shopTypeInfo?.type
        val shopTypes = data?.shopTypeInfo?.shopTypes
        if (!shopTypes.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.tag_container).visibility = View.VISIBLE

            // A new adapter is built on every bind, replacing the one left by whatever shop this
            // recycled row showed before.
            mTagAdapter = object : TagAdapter<SelectShopItem.ShopInfosInfo.ShopType>(data?.shopTypeInfo?.shopTypes?: emptyList()) {
                override fun onCreateTagView(layout: FlowLayout, position: Int, t: SelectShopItem.ShopInfosInfo.ShopType?): View? {
                    val mInflater = LayoutInflater.from(context)
                    val tagTv = mInflater.inflate(R.layout.sm_select_shop_tag_item_view, itemView.findViewById<TagFlowLayout>(R.id.tag_layout), false) as TextView
                    // A tag is shown only when all four style and text fields are non-empty.
                    // Otherwise its view is still added to the layout but set to GONE.
                    if (!t?.borderColor.isNullOrEmpty() && !t?.backgroundColor.isNullOrEmpty() && !t?.fontColor.isNullOrEmpty() && !t?.typeDesc.isNullOrEmpty()) {
                        // mutate() gives this tag its own drawable state, so setting stroke and
                        // fill does not alter other views that use the same resource.
                        val shapeDrawable = context.resources.getDrawable(R.drawable.sm_select_shop_icon_base_bg).mutate() as GradientDrawable
                        // The stroke is 1 pixel wide. parseColor expects forms such as #RRGGBB or
                        // #AARRGGBB.
                        shapeDrawable.setStroke(1, Color.parseColor(t!!.borderColor))
                        shapeDrawable.setColor(Color.parseColor(t.backgroundColor))
                        tagTv.setTextColor(Color.parseColor(t.fontColor))
                        tagTv.background = shapeDrawable
                        tagTv.visibility = View.VISIBLE
                    } else {
                        tagTv.visibility = View.GONE
                    }
                    tagTv.text = t?.typeDesc
                    return tagTv
                }
            }
            val tagFlowLayout = itemView.findViewById<TagFlowLayout>(R.id.tag_layout)
            tagFlowLayout.adapter = mTagAdapter
            mTagAdapter.notifyDataChanged()
        } else {
            itemView.findViewById<LinearLayout>(R.id.tag_container).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.shop_certification_tv).text = "主体信息:" + (data?.authName ?: "")
        // The let yields true only for a non-null expireTime. For example, status X with expiry Y
        // produces "店铺状态:X / 有效期至Y", while a null expiry adds nothing.
        val timeStr = if (data?.shopTypeInfo?.expireTime?.let { true } == true) " / 有效期至" + data?.shopTypeInfo?.expireTime else ""
        itemView.findViewById<TextView>(R.id.shop_status_time_tv).text = "店铺状态:" + (data?.shopTypeInfo?.shopStatusDesc ?: "") + timeStr
        val role = data?.subAccountRole?.roleName?:""
        role.length
        // The also block runs only on the VISIBLE branch, so the role text is set only when the
        // role is non-empty. An empty role hides the view and leaves its previous text.
        itemView.findViewById<TextView>(R.id.shop_sub_role_tv).visibility = if (role.isEmpty()) View.GONE else View.VISIBLE.also {
            itemView.findViewById<TextView>(R.id.shop_sub_role_tv).text = "店铺岗位:$role"
        }

        type = data?.shopTypeInfo?.type
        // Type 3 shops show their supplier, which can be opened by tapping it
        if (data != null && type != null && type == 3) {
            itemView.findViewById<LinearLayout>(R.id.shop_private_l).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.shop_private_tv).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.shop_private_tv).text = "供应商：" + data?.shopTypeInfo?.supplierShopTypeInfo?.shopName
            itemView.findViewById<TextView>(R.id.shop_private_tv).setOnClickListener {
                // The listener reads the data captured at this bind. A missing supplier URL falls
                // back to an empty string.
                var shopUrl = data?.shopTypeInfo?.supplierShopTypeInfo?.shopUrl ?: ""
                KDRouter.uri(shopUrl).action(mContext)
            }
        } else {
            // Both views are hidden explicitly because a recycled row may still show a previous
            // type 3 shop's supplier.
            itemView.findViewById<LinearLayout>(R.id.shop_private_l).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.shop_private_tv).visibility = View.GONE
        }
    }


    override fun onItemClick(position: Int, t: SelectShopItem.ShopInfosInfo?) {
        // The tap is logged before any check, so blocked and throttled taps are counted too.
        SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100990, null, null, t?.shopId)
        if (t != null && t.isJumpFlag) {
            // A null or empty jumpMessage falls back to the default text. Blocked taps return
            // before the throttle timestamp is updated.
            WDToastUtils.show(mContext, t.jumpMessage?.takeIf { it.isNotEmpty() } ?: "该类型店铺暂不支持App登陆")
            return
        }

        // Taps within 1000 ms of the last accepted tap are dropped. For example, last accepted at
        // 5000 and a new tap at 5800 gives 800 < 1000, so the tap returns.
        if (System.currentTimeMillis() - mLastClickTime < TIME_INTERVAL) {
            return
        }
        mLastClickTime = System.currentTimeMillis()
        // filter on a null list yields null, which isNullOrEmpty treats as empty. As a result,
        // "true" is stored only when some tag has type 9.
        if (t?.shopTypeInfo?.shopTypes?.filter { it.type == 9 }.isNullOrEmpty()) {
            ShopService.getShopStorage().saveAttendShop("false")
        } else {
            ShopService.getShopStorage().saveAttendShop("true")
        }
        // The storage flags are written before the switch. A null t passes a null shopId.
        ShopService.getLoginService().switchLogin(t?.shopId)
        ShopService.getShopStorage().saveUserHasShop("true")
    }
}
