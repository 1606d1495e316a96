/*
 * Shows a white, horizontally centred success page inflated from a layout, whose icon, title and
 * subtitle are filled in by callers through setters. Clicks are wired only when a caller asks:
 * bindJumpLink attaches a QrCodeClickListener carrying the shop id to the QR-code row, and
 * bindQuestionLink opens the mini-app question page.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator

class OpenSuccessView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), TitledView, LinkActionView, MiniAppPageView {

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.parseColor("#ffffff"))
        inflate(context, R.layout.sm_mini_open_success_view, this)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Resource ids of zero or below are ignored, so the layout's own image stays in place; for
     * example setIcon(0) changes nothing.
     */
    fun setIcon(resID: Int) {
        if (resID > 0) {
            findViewById<ImageView>(R.id.icon).setImageResource(resID)
        }
    }

    override fun setTitle(titleStr: String?) {
        findViewById<TextView>(R.id.title).text = titleStr
    }

    override fun setSubTitle(subTitleStr: String?) {
        findViewById<TextView>(R.id.sub_title).text = subTitleStr
    }

    override fun bindJumpLink(context: Context?, shopId: String?) {
        findViewById<LinearLayout>(R.id.shop_mini_vip_qrcode).setOnClickListener(QrCodeClickListener(context, shopId))
    }

    override fun bindQuestionLink(context: Context?) {
        // The context argument is not used; the navigator is given this view's own context
        // instead.
        findViewById<TextView>(R.id.mini_question).setOnClickListener { MiniAppNavigator.openMiniAppQuestionPage(getContext()) }
    }
}
