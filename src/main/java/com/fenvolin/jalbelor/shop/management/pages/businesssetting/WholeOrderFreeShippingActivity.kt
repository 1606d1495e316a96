/*
 * Shows and changes the setting for whole-order free shipping, shown as one checkbox with a tip
 * under it. The first state comes from the "status" extra, or else from loadData, which fetches
 * shop info and is also reused by onReload. Tapping the checkbox asks the server to set the
 * opposite value. The box flips only on success, a local broadcast is sent, and the tip is
 * rebuilt. The tip includes a highlighted tappable link that opens a details page through the
 * router.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl
import com.fenvolin.lib.design.widget.CellCheckboxView
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.fenvolin.jalbelor.shop.management.screenshot.SpanUtil
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator

/**
 * 是否开启全店包邮
 * */
class WholeOrderFreeShippingActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseCompatActivity>.onCreate(savedInstanceState)

        // A non-empty value skips the network fetch; only "1" checks the box.
        val freeShipping = intent.getStringExtra("status")
        if (freeShipping.isNullOrEmpty()) {
            loadData()
        } else {
            findViewById<CellCheckboxView>(R.id.whole_free_shipping_cb).isChecked = freeShipping == "1"
        }

        // Runs at once, so while loadData is still pending the tip matches the unchecked default
        // until onSuccess calls it again.
        updateTipText()

        findViewById<CellCheckboxView>(R.id.whole_free_shipping_cb).setOnClickListener {
            toggleFreeShipping()
        }
    }

    /**
     * Retries the shop-info fetch through the same path as the first load.
     */
    override fun onReload() {
        loadData()
    }

    private fun loadData() {
        showLoading()
        ServiceLocator.getShopManagerService().requestShopInfo(object :
            Callback.CommonCallback<ShopInfo> {
            override fun onSuccess(shopData: ShopInfo) {
                hideLoading()

                findViewById<CellCheckboxView>(R.id.whole_free_shipping_cb).isChecked = shopData.is_full_order_free_mail == "1"
                updateTipText()
            }

            override fun onCancel() {}

            override fun onFail(error: IRequestError) {
                hideLoading()
                // Unlike the toggle's failure path, a load failure goes to showError rather than a
                // toast.
                showError(error)
            }

            override fun onFinished() {}
        })
    }

    private fun toggleFreeShipping() {
        val params = linkedMapOf<String, Any>()
        // Sends the inverse of the current state: checked sends 0 and unchecked sends 1.
        params["status"] = if (findViewById<CellCheckboxView>(R.id.whole_free_shipping_cb).isChecked) 0 else 1
        showLoading()

        ApiExecManager.getInstance().asyncThorRequest("wdappser",
            "shopsetting.shopSetOrderControllDeliver",
            "1.0", params, object : Callback.DefaultCommonCallback<String>() {
                override fun onSuccess(result: String?) {
                    // The checkbox changes only after the server accepts the request. For example,
                    // a checked box sends 0 and then becomes unchecked here.
                    findViewById<CellCheckboxView>(R.id.whole_free_shipping_cb).toggle()

                    // Lets other screens listening for shop-info changes reload.
                    WDLocalBroadcastUitl.sendBroadcast(
                        this@WholeOrderFreeShippingActivity,
                        Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged")
                    )
                    updateTipText()
                }

                override fun onFail(error: IRequestError?) {
                    showToast(error)
                }

                // Hides the loading state on both success and failure.
                override fun onFinished() {
                    hideLoading()
                }
            })
    }

    private fun updateTipText() {
        // Adds the link phrase after the state-dependent tip and colors that phrase #297CE6. The
        // ClickableSpan is attached to the same phrase.
        val text = SpanUtil.highlightClickableText("${if (findViewById<CellCheckboxView>(R.id.whole_free_shipping_cb).isChecked)
            "关闭后，包邮商品和非包邮商品一起下单时需要单独计算邮费"
        else "开启后，包邮商品和非包邮商品一起下单时整单包邮"} 查看详情",
            "查看详情", "#297CE6",
            object : ClickableSpan(){
                override fun onClick(widget: View) {
                    KDRouter.uri("https://pages.example/gaia/39082/bc1d06e4.html")
                        .action(this@WholeOrderFreeShippingActivity)
                }

                // Keeps the link colored but without an underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

            })
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        findViewById<TextView>(R.id.tip_tv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tip_tv).text = text
    }
}
