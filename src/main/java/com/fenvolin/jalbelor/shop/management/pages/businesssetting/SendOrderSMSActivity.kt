/*
 * Shows and changes the shop's setting for sending order-status SMS to buyers, shown as one
 * checkbox with a tip under it. The checkbox starts from the "status" extra, or from a shop-info
 * request when that extra is missing or empty. Tapping it sends the opposite value to the server,
 * and the checkbox flips only after the server accepts the change. After each change,
 * updateTipText rewrites the tip so that it matches the checkbox.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl
import com.fenvolin.lib.design.widget.CellCheckboxView
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator

/**
 * 是否不发送订单状态变更短信
 * */
class SendOrderSMSActivity : BaseCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseCompatActivity>.onCreate(savedInstanceState)

        // Only "1" counts as enabled; any other non-empty value leaves the box unchecked without a
        // network call.
        val sendStatus = intent.getStringExtra("status")
        if (sendStatus.isNullOrEmpty()){
            showLoading()
            ServiceLocator.getShopManagerService().requestShopInfo(object : Callback.CommonCallback<ShopInfo>{
                override fun onSuccess(shopData: ShopInfo) {
                    hideLoading()

                    // The server field uses the same "1" convention as the intent extra.
                    findViewById<CellCheckboxView>(R.id.send_order_sms_cb).isChecked = shopData.is_order_sms == "1"
                    updateTipText()
                }

                override fun onCancel() {
                }

                override fun onFail(error: IRequestError) {
                    hideLoading()
                    showToast(error)
                }

                override fun onFinished() {

                }
            })
        } else {
            findViewById<CellCheckboxView>(R.id.send_order_sms_cb).setChecked(sendStatus == "1")
        }

        // This runs before the async request above returns, so the tip first matches the default
        // checkbox state and is refreshed in onSuccess.
        updateTipText()

        findViewById<CellCheckboxView>(R.id.send_order_sms_cb).setOnClickListener {
            toggleSmsSetting()
        }
    }

    private fun toggleSmsSetting(){
        val params = linkedMapOf<String, Any>()
        // Sends the requested new state: a checked box sends 0 and an unchecked box sends 1, so
        // the value is the inverse of the current isChecked.
        params["status"] = if (findViewById<CellCheckboxView>(R.id.send_order_sms_cb).isChecked) 0 else 1
        showLoading()

        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetOrderMsg",
            "1.0", params, object : Callback.DefaultCommonCallback<String>(){
                override fun onSuccess(result: String?) {
                    // The box flips only here, once the server confirms. A failed request leaves
                    // the box and the tip as they were.
                    findViewById<CellCheckboxView>(R.id.send_order_sms_cb).toggle()

                    // Tells other local receivers that shop info changed, so they can refresh
                    // their copy.
                    WDLocalBroadcastUitl.sendBroadcast(this@SendOrderSMSActivity,
                        Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"))
                    updateTipText()
                }

                override fun onFail(error: IRequestError?) {
                    showToast(error)
                }

                // Hides the loading state whether the request succeeded or failed.
                override fun onFinished() {
                    hideLoading()
                }
            })
    }

    /**
     * When checked, the tip warns what turning SMS off does. When unchecked, it explains what
     * turning SMS on does.
     */
    private fun updateTipText(){
        findViewById<TextView>(R.id.tip).text = if (findViewById<CellCheckboxView>(R.id.send_order_sms_cb).isChecked) "关闭后，订单状态变更时(如发货、确认发货等)，微店不会短信通知买家。通过网页下单的买家有可能无法找到订单，请谨慎设置。为保障消费者权益，该开关不会影响退款退货类、到店自提类、电子卡券类、预售类短信的发送。"
        else "开启后，订单状态变更时(如发货、确认发货等)，微店会通过带有微店签名的短信通知买家。"

    }
}
