/*
 * Builds the mini-app ordering page from a MiniStatusResult, all inside the constructor. It shows
 * the status text, adds an expiry line when the order status is 1 with negative days left, and
 * lays out up to three price options in a grid. Tapping an option selects it by its time value.
 * The order button appends the selected time to the order URL and opens it only while the
 * agreement check mark is selected, which starts out selected.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult

class OrderSkuView @JvmOverloads constructor(miniStatusResult: MiniStatusResult, context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), MiniAppPageView {

    /**
     * Holds the price options shown in the grid; their isSelected flags are the selection state
     * that the order button reads.
     */
    lateinit var mAbsAdapter: AbsAdapter<MiniStatusResult.VipAppInfoInfo.AppPriceInfo>

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        inflate(context, R.layout.sm_mini_app_order, this)
        mAbsAdapter = AbsAdapter(context, SkuItemHolder::class.java)
        val vipAppInfo: MiniStatusResult.VipAppInfoInfo? = miniStatusResult.vipAppInfo
        val appPrice = vipAppInfo?.appPrice
        val dinggouStatus = vipAppInfo?.dinggouStatus
        val leftDays = vipAppInfo?.leftDays

        // Only status 1 with negative leftDays hides the order: status 1 with leftDays -5 gives
        // false, while status 1 with leftDays 0, or any other status, gives true.
        val canShowOrder: Boolean
        if (dinggouStatus != null && dinggouStatus == 1) {
            if (leftDays!! < 0) {
                canShowOrder = false
            } else {
                canShowOrder = true
            }
        } else {
            canShowOrder = true
        }

        val statusDes = findViewById<TextView>(R.id.status_des)
        statusDes.text = vipAppInfo?.dinggouSugInfo


        // In the expired case, the sub-description shows the expiry day and the absolute number of
        // days past it, so leftDays -5 is shown as 5 days.
        if (!canShowOrder) {
            // 小程序已过期
            val statusSubDes = findViewById<TextView>(R.id.status_sub_des)
            statusSubDes.visibility = View.VISIBLE
            val expireDay = vipAppInfo!!.expireDay
            val leftDays1 = Math.abs(vipAppInfo.leftDays)
            statusSubDes.text = "小程序已于" + expireDay + "到期，已过期" + leftDays1 + "天"
        } else {
            val statusSubDes = findViewById<TextView>(R.id.status_sub_des)
            statusSubDes.visibility = View.GONE
        }

        // The column count follows the option count: one or two options get that many columns, and
        // anything else, including a null list, gets three.
        if (appPrice != null && appPrice.size == 1) {
            val skuList = findViewById<RecyclerView>(R.id.sku_list)
            skuList.setLayoutManager(GridLayoutManager(context, 1))
        } else if (appPrice != null && appPrice.size == 2) {
            val skuList = findViewById<RecyclerView>(R.id.sku_list)
            skuList.setLayoutManager(GridLayoutManager(context, 2))

        } else {
            val skuList = findViewById<RecyclerView>(R.id.sku_list)
            skuList.setLayoutManager(GridLayoutManager(context, 3))
        }

        // Recommended options start selected, and nothing here limits that to one, so several can
        // start selected until the user taps an option.
        appPrice?.forEach {
            it.isSelected = it.isRecommended
        }

        // At most the first three options are shown, matching the three-column grid.
        if (appPrice!!.size > 3) {
            mAbsAdapter.dataSet.addAll(appPrice.subList(0, 3))
        } else {
            mAbsAdapter.dataSet.addAll(appPrice)
        }

        val skuList = findViewById<RecyclerView>(R.id.sku_list)
        skuList.setAdapter(mAbsAdapter)

        val protocol = findViewById<TextView>(R.id.order_protocal)
        protocol.setOnClickListener {
            MiniAppNavigator.openWebPageWithShopId(context, "https://pages.example/gaia/24441/ddbe6965.html")
        }

        var orderUrl: String? = vipAppInfo?.dinggouUrl


        mAbsAdapter.setOnItemClickListener(object : AbsAdapter.OnItemClickListener<MiniStatusResult.VipAppInfoInfo.AppPriceInfo> {
            override fun onItemClick(position: Int, data: MiniStatusResult.VipAppInfoInfo.AppPriceInfo): Boolean {
                return selectPrice(position, data)
            }

            // Selection is matched by time, so every option sharing the tapped option's time
            // becomes selected and all others are cleared before the grid redraws.
            private fun selectPrice(index: Int, currentChoose: MiniStatusResult.VipAppInfoInfo.AppPriceInfo): Boolean {
                mAbsAdapter.dataSet.forEach {
                    it.isSelected = it.time == currentChoose.time
                }
                mAbsAdapter.notifyDataSetChanged()
                return false
            }
        })


        val orderButton = findViewById<TextView>(R.id.order_mini_app)
        // Each selected option's time is added to the order URL as a time parameter. The page
        // opens only if the agreement mark is selected; otherwise a toast asks the user to tick
        // the agreement first.
        orderButton.setOnClickListener {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100371, null, null)
            mAbsAdapter.dataSet.forEach {
                if (it.isSelected) {
                    orderUrl = WDHttpUtils.appendUrlParam(orderUrl, "time", it.time.toString())
                }
            }

            val checkView = findViewById<ImageView>(R.id.mini_protocol_check)
            if (!checkView.isSelected) {
                WDToastUtils.show(context, "请先勾选同意小程序订购协议")
            } else {
                MiniAppNavigator.openWebPageWithShopId(context, orderUrl)
            }
        }

        // The agreement mark starts selected and each tap flips it; the order button checks this
        // selected state.
        val protocolCheck = findViewById<ImageView>(R.id.mini_protocol_check)
        protocolCheck.setSelected(true)
        findViewById<ImageView>(R.id.mini_protocol_check).setOnClickListener {
            run {
                val target = findViewById<ImageView>(R.id.mini_protocol_check)
                val current = findViewById<ImageView>(R.id.mini_protocol_check)
                target.setSelected(!current.isSelected)
            }
        }
    }

    override fun getView(): View = this

    override fun bindQuestionLink(context: Context?) {
        // do nothing
    }

}
