/*
 * Shows the page inflated from its layout for a mini program that is not open yet. It has three
 * copy buttons for opening links, a contact entry, promotional images from remote config, a detail
 * link and a question link. init wires the copy and contact listeners. The detail and question
 * links are attached only by the bind methods, and the images appear only after
 * loadHighlightImages is called. The status result is used only inside the contact entry's click
 * handler, which captures it.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator
import com.qualator.lib.imagehunter.Format

class NonactivatedView @JvmOverloads constructor(miniStatusResult: MiniStatusResult, context:Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), LinkActionView,MiniAppPageView {

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        View.inflate(context, R.layout.sm_mini_no_open_view, this)

        val open_way_1_link = findViewById<TextView>(R.id.copy_openway_1_link)
        // Each copy button copies the text of its paired link view as shown at click time and logs
        // its own event. Changing a link's text in the layout therefore changes what gets copied.
        open_way_1_link.setOnClickListener {
            val tv = findViewById<TextView>(R.id.openway_1_link)
            copyToClipboard(tv.text.toString())
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100233, null, null)
        }
        val open_way_3_link = findViewById<TextView>(R.id.copy_openway_3_link)
        open_way_3_link.setOnClickListener {
            val tv = findViewById<TextView>(R.id.openway_3_link)
            copyToClipboard(tv.text.toString())
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100234, null, null)
        }
        val open_way_4_link = findViewById<TextView>(R.id.copy_openway_4_link)
        open_way_4_link.setOnClickListener {
            val tv = findViewById<TextView>(R.id.openway_4_link)
            copyToClipboard(tv.text.toString())
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100235, null, null)
        }
        val linearLayout = findViewById<LinearLayout>(R.id.contact_kefu)
        linearLayout.setOnClickListener {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101025, null, null)
            // Opens the store URL from the status result's app info. When the app info or its URL
            // is missing, an empty URI is handed to the router.
            val kf = miniStatusResult.getVipAppInfo()?.getStoreUrl()?:""
            KDRouter.uri(kf).action(context)
        }
    }

    override fun getView(): View {
        return this;
    }

    fun copyToClipboard(text: String) {
        // The toast follows the clipboard helper's boolean result, with one message on success and
        // another on failure.
        if (WDSystemUtils.setClipBoardText(context, text)) {
            WDToastUtils.show(context, "已复制")
        } else {
            WDToastUtils.show(context, "复制失败")
        }
    }

    fun loadHighlightImages() {
        // Both image URLs come from the mini_app group of the remote config, and the bundled
        // drawables serve as placeholders while each image loads.
        val highlightImage = AppConfigAgent.getConfigParams(context, "mini_app", "mini_app_pic_highlight")
        // RGB_565 uses two bytes per pixel instead of four and drops the alpha channel.
        ServiceLocator.getImageService().with(context).placeholder(R.drawable.sm_mini_app_advance).decodeFormat(Format.RGB_565).load(highlightImage).into(findViewById<ImageView>(R.id.mini_advance))
        val chargeImage = AppConfigAgent.getConfigParams(context, "mini_app", "mini_app_pic_charge")
        ServiceLocator.getImageService().with(context).placeholder(R.drawable.sm_mini_charge).decodeFormat(Format.RGB_565).load(chargeImage).into(findViewById<ImageView>(R.id.mini_charge))
    }

    override fun bindJumpLink(context:Context?,url: String?) {
        // Unlike the failure page, this link is bound whatever the URL is. A click logs an event
        // and opens the URL with the shop id.
        val checkOpenDetail = findViewById<TextView>(R.id.check_open_detail)
        checkOpenDetail.setOnClickListener {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100236, null, null)
            MiniAppNavigator.openWebPageWithShopId(context, url)
        }
    }

    override fun bindQuestionLink(context:Context?) {
        val mini_question = findViewById<TextView>(R.id.mini_question)
        // Opens the question page with the context argument, not the view's own context.
        mini_question.setOnClickListener {
            MiniAppNavigator.openMiniAppQuestionPage(context)
        }
    }
}
