/*
 * Shows a bottom sheet for picking a shop type, coded 1, 2 or 3, and reports the pick to a
 * listener together with the dialog itself. The builder passes the listener and the starting type
 * (1 unless set) into the constructor. onCreate marks the current type with one of three check
 * icons, wires the row taps and fills two description texts from remote config, with local
 * defaults. Types 1 and 3 are reported at once, but type 2 first opens a SubShopTypeDialog and is
 * reported only after its confirm. Each description ends with a coloured phrase that logs a click
 * and routes to a configured URL.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.design.widget.bottomsheet.BottomSheetCustomDialog
import com.fenvolin.lib.design.widget.bottomsheet.BuilderWrapper
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.util.SpanTextHelper
import com.qualator.framework.Framework

/**
 * 选择门店类型
 */
class ShopTypeDialog(context: Context, val listener: ShopTypeListener?, private var shopType: Int?) : BottomSheetCustomDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null type, or any value other than 2 or 3, falls to the else branch and marks the
        // first icon.
        updateSelectionIcons(shopType)
        findViewById<LinearLayout>(R.id.chain_type_l).setOnClickListener {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101024, null, null)
            // With no listener, a tap on the chain row only logs and opens nothing, since the
            // confirm step would have no one to report to.
            listener?.let { showConfirmDialog() }
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.single_type_l).setOnClickListener {
            // Type 1 is marked before the callback runs. Unlike the attend row, this row also
            // dismisses when the listener is null.
            listener?.let {
                updateSelectionIcons(1)
                it.onTypeSelected(1, this)
            }
            dismiss()
        }
        bindChainShopTexts()
        bindAttendShopTexts()
    }

    override fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.sm_add_shop_type_dialog, parent, false)
    }

    /**
     * Exactly one icon is shown: 2 shows selected_c_iv, 3 shows selected_attend_iv, and anything
     * else shows selected_iv. INVISIBLE keeps the hidden icons' layout space.
     */
    private fun updateSelectionIcons(type: Int?) {
        when (type) {
            2 -> {
                findViewById<ImageView>(R.id.selected_iv).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.selected_attend_iv).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.selected_c_iv).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<ImageView>(R.id.selected_iv).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.selected_attend_iv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.selected_c_iv).visibility = View.INVISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.selected_iv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.selected_c_iv).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.selected_attend_iv).visibility = View.INVISIBLE
            }
        }
    }

    private fun bindChainShopTexts() {
        // Each text is read from shop_config/add_shop under its own key, and the literal is used
        // when config gives no value.
        val chainTitle = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "适用于多网店管理的连锁商家",
            "shop_config", "add_shop", "subtitle")
        val blueText = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "连锁版介绍", "shop_config", "add_shop", "blue_text")
        // The link phrase is appended after a space, so blueText is always the tail of introText.
        val introText = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
            "总部统一管理，网店自主经营；支持直营、加盟、联营等店铺类型；商品智能结算、会员智能营销、直播等核心产品功能",
            "shop_config", "add_shop", "des") + " " + blueText
        val url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
            "https://vmspub.shop.example/gaia/39139/34816a1a.html", "shop_config", "add_shop", "url")
        findViewById<TextView>(R.id.chain_shop_subtitle_tv).text = chainTitle
        // The span logs the click and routes to the configured url. Its updateDrawState override
        // drops the underline.
        val linkText = SpanTextHelper.createLinkText(introText, blueText, "#297CE6", object : ClickableSpan() {
            override fun onClick(widget: View) {
                SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101123, null, null)
                KDRouter.uri(url).action(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        })
        // Without LinkMovementMethod the span's onClick would not fire on touch.
        findViewById<TextView>(R.id.chain_shop_des_tv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.chain_shop_des_tv).text = linkText
        findViewById<TextView>(R.id.chain_shop_des_tv).setOnClickListener {
            // A selectionStart or selectionEnd other than -1 is read as a tap on the link span, so
            // the confirm step does not open as well. With no selection (both -1), the tap acts
            // like a tap on the chain row.
            if (listener == null || findViewById<TextView>(R.id.chain_shop_des_tv).selectionStart != -1 || findViewById<TextView>(R.id.chain_shop_des_tv).selectionEnd != -1) {
                return@setOnClickListener
            }
            showConfirmDialog()
        }
    }

    private fun bindAttendShopTexts() {
        val attendTitle = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "适用于仅线下开店的无人值守商家",
            "shop_config", "add_shop_attend", "subtitle")
        val blueText = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "微店智能店介绍", "shop_config", "add_shop_attend", "blue_text")
        val introText = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
            "通过智能门禁+智能监控+自助收银的方式，实现顾客自助购物全流程", "shop_config", "add_shop_attend", "des") + " " + blueText
        val url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
            "https://h5.shop.example/m/service-market/serviceDetail.html?app_key=APP_KEY#/", "shop_config", "add_shop_attend", "url")
        findViewById<TextView>(R.id.attend_shop_subtitle_tv).text = attendTitle
        val linkText = SpanTextHelper.createLinkText(introText, blueText, "#297CE6", object : ClickableSpan() {
            override fun onClick(widget: View) {
                SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101123, null, null)
                KDRouter.uri(url).action(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        })
        findViewById<TextView>(R.id.attend_shop_des_tv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.attend_shop_des_tv).text = linkText
        // Without a listener this row does nothing at all, because dismiss sits inside the let.
        // The attend description text gets no tap handler of its own.
        findViewById<LinearLayout>(R.id.attend_type_l).setOnClickListener {
            listener?.let {
                updateSelectionIcons(3)
                it.onTypeSelected(3, this)
                dismiss()
            }
        }
    }

    private fun showConfirmDialog() {
        // A new sub-dialog is made on each tap, and this dialog stays open under it. On confirm
        // the sub-dialog closes, icon 2 is marked and the listener receives this ShopTypeDialog,
        // so the caller decides whether to dismiss it.
        val subDialog = SubShopTypeDialog(context)
        subDialog.show()
        subDialog.setListener(object : SubShopTypeDialog.Listener {
            override fun onConfirm() {
                subDialog.dismiss()
                updateSelectionIcons(2)
                listener?.let { it.onTypeSelected(2, this@ShopTypeDialog) }
            }
        })
    }

    class ShopTypeDialogBuilder(context: Context) : BuilderWrapper<ShopTypeDialogBuilder, ShopTypeDialog>(context) {
        private var listener: ShopTypeListener? = null
        /**
         * A builder that never calls setShopType marks the first option, and setShopType(null)
         * marks that same icon.
         */
        private var shopType: Int? = 1

        override fun createDialog(): BottomSheetCustomDialog {
            // The wrapper's generic path gets the same ShopTypeDialog that build() returns.
            return build()
        }

        fun setListener(listener: ShopTypeListener?): ShopTypeDialogBuilder {
            this.listener = listener
            return this
        }

        fun setShopType(shopType: Int?): ShopTypeDialogBuilder {
            this.shopType = shopType
            return this
        }

        override fun build(): ShopTypeDialog {
            return ShopTypeDialog(context, listener, shopType)
        }
    }

    interface ShopTypeListener {

        /**
         * type is 1, 2 or 3, as in updateSelectionIcons. For type 2 the dialog is still showing
         * when this is called, so the dialog argument is how the caller can close it.
         */
        fun onTypeSelected(type: Int, dialog: ShopTypeDialog)
    }
}
