/*
 * Shows six rows of transaction SMS switches, loads their states from the shop info and lets the
 * user flip one switch at a time on the server. onCreate sets the row titles, starts
 * loadSwitchStatus, and connects each row's check listener to submit with that row's server key. A
 * successful load sets every row's checked state and then rebuilds the tip texts, which are read
 * back from isChecked. submit sends the opposite of the row's current state and toggles the row
 * only after the server reports success, so the switches change only on confirmed writes.
 * requesIng blocks further submits until the call finishes.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting

import android.os.Bundle
import android.view.View
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.view.BusinessSMSItemView
import com.fenvolin.jalbelor.shop.management.service.ShopService

class BusinessSMSActivity : BaseCompatActivity() {

    /**
     * Set by submit and cleared in its onFinished; while true, every row's click handler returns
     * at once, so only one switch write is in flight at a time.
     */
    private var requesIng = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("交易短信通知")
        updateCellTitle()
        loadSwitchStatus()
        // Each of the six listeners follows the same pattern: drop the click while a write is
        // pending, otherwise submit this row's key. The row is looked up again by id rather than
        // taken from the clicked view.
        findViewById<BusinessSMSItemView>(R.id.delivery_bv).setCheckListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (requesIng){
                    return
                }
                submit("logisticsNotification", findViewById<BusinessSMSItemView>(R.id.delivery_bv))
            }
        })

        findViewById<BusinessSMSItemView>(R.id.delivery_shop_bv).setCheckListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (requesIng){
                    return
                }
                submit("pickupNotification", findViewById<BusinessSMSItemView>(R.id.delivery_shop_bv))
            }
        })

        findViewById<BusinessSMSItemView>(R.id.e_coupon_bv).setCheckListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (requesIng){
                    return
                }
                submit("eCouponNotification", findViewById<BusinessSMSItemView>(R.id.e_coupon_bv))
            }
        })

        findViewById<BusinessSMSItemView>(R.id.ticket_goods_bv).setCheckListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (requesIng){
                    return
                }
                submit("ticketMerchandiseNotification", findViewById<BusinessSMSItemView>(R.id.ticket_goods_bv))
            }
        })

        findViewById<BusinessSMSItemView>(R.id.pre_sale_balance_bv).setCheckListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (requesIng){
                    return
                }
                submit("advancePaymentNotification", findViewById<BusinessSMSItemView>(R.id.pre_sale_balance_bv))
            }
        })

        findViewById<BusinessSMSItemView>(R.id.refund_bv).setCheckListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (requesIng){
                    return
                }
                submit("refundSendNotification", findViewById<BusinessSMSItemView>(R.id.refund_bv))
            }
        })
    }

    /**
     * Fetches the shop info, applies the switch states, then refreshes the tips. A failure goes to
     * showError, and onReload runs this again.
     */
    private fun loadSwitchStatus(){
        showLoading()
        ShopService.getInstance().requestShopInfo(object : Callback.CommonCallback<ShopInfo> {
            override fun onSuccess(shopInfo: ShopInfo) {
                // The order matters because updateTipText chooses each text from isChecked; run
                // first, it would describe the states from before this load.
                updateCellStatus(shopInfo)
                updateTipText()
            }

            override fun onFail(error: IRequestError?) {
                showError(error)
            }

            override fun onCancel() {
            }

            // Runs after success, failure or cancel alike, so the loading indicator is hidden on
            // every outcome.
            override fun onFinished() {
                hideLoading()
            }

        })
    }

    override fun onReload() {
        loadSwitchStatus()
    }

    private fun updateCellStatus(shopInfo: ShopInfo?){

        // When the shop info, its transaction_sms_conf, the entry or its sms field is null, the
        // row is given 1 instead.
        findViewById<BusinessSMSItemView>(R.id.delivery_bv).setChecked(shopInfo?.transaction_sms_conf?.logisticsNotification?.sms?:1)
        findViewById<BusinessSMSItemView>(R.id.delivery_shop_bv).setChecked(shopInfo?.transaction_sms_conf?.pickupNotification?.sms?:1)
        findViewById<BusinessSMSItemView>(R.id.e_coupon_bv).setChecked(shopInfo?.transaction_sms_conf?.eCouponNotification?.sms?:1)
        findViewById<BusinessSMSItemView>(R.id.ticket_goods_bv).setChecked(shopInfo?.transaction_sms_conf?.ticketMerchandiseNotification?.sms?:1)
        findViewById<BusinessSMSItemView>(R.id.pre_sale_balance_bv).setChecked(shopInfo?.transaction_sms_conf?.advancePaymentNotification?.sms?:1)
        findViewById<BusinessSMSItemView>(R.id.refund_bv).setChecked(shopInfo?.transaction_sms_conf?.refundSendNotification?.sms?:1)

    }

    /**
     * Writes one notification setting under the given key and flips the row's switch only when the
     * server accepts it.
     */
    private fun submit(key : String, checkView : BusinessSMSItemView){
        requesIng = true
        val params = linkedMapOf<String, Any>()
        params["key"] = key
        // The value is the state being requested, not the current one. Example: a row that reads
        // unchecked sends value 1, and a checked row sends 0.
        params["value"] = if (!checkView.isChecked()){
            1
        }else{
            0
        }
        showLoading()
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetSingleSmsNotification", "1.0", params,
            object : Callback.DefaultCommonCallback<String>() {
                override fun onSuccess(result: String?) {
                    showToast("设置成功")
                    // The row is toggled here rather than before the request, so a failed call
                    // leaves the switch showing the state the server still holds.
                    checkView.toggleCheck()
                    // Runs after toggleCheck so the tips are computed from the new checked state.
                    updateTipText()
                }

                override fun onFail(requestError: IRequestError?) {
                    // On failure, only a toast is shown; the row stays as it was.
                    showToast(requestError)
                }

                override fun onFinished() {
                    // The flag is cleared in onFinished rather than only in onSuccess, so a failed
                    // request does not leave every row ignoring clicks.
                    requesIng = false
                    hideLoading()
                }
            })
    }

    /**
     * Called in onCreate before the shop info loads, so the rows have their titles while the
     * request is pending.
     */
    private fun updateCellTitle(){
        findViewById<BusinessSMSItemView>(R.id.delivery_bv).setTitle("物流短信通知")
        findViewById<BusinessSMSItemView>(R.id.delivery_shop_bv).setTitle("到店自提短信通知")
        findViewById<BusinessSMSItemView>(R.id.e_coupon_bv).setTitle("电子卡券短信通知")
        findViewById<BusinessSMSItemView>(R.id.ticket_goods_bv).setTitle("票务商品短信通知")
        findViewById<BusinessSMSItemView>(R.id.pre_sale_balance_bv).setTitle("预售尾款短信通知")
        findViewById<BusinessSMSItemView>(R.id.refund_bv).setTitle("退款通知")
    }

    /**
     * For each row, a checked switch gets the text that describes the effect of turning it off,
     * and an unchecked switch gets the text for turning it on. It is called only after a
     * successful load or submit, once the checked states are current.
     */
    private fun updateTipText(){
        findViewById<BusinessSMSItemView>(R.id.delivery_bv).setTip(if (findViewById<BusinessSMSItemView>(R.id.delivery_bv).isChecked()){
            "关闭后，订单状态变更时(发货、提醒买家确认收货)，微店不会短信通知买家。通过网页下单的买家有可能无法找到订单，请谨慎设置。"
        }else{
            "开启后，订单状态变更时（发货、提醒买家确认收货），微店会通过带有微店签名的短信通知买家。"
        })

        findViewById<BusinessSMSItemView>(R.id.delivery_shop_bv).setTip(if (findViewById<BusinessSMSItemView>(R.id.delivery_shop_bv).isChecked()){
            "关闭后，到店自提订单的相关消息（生成的提货码、提货码即将过期），微店不会短信通知买家。通过网页下单的买家有可能无法找到订单，请谨慎设置。"
        }else{
            "开启后，到店自提订单的相关消息（生成的提货码、提货码即将过期），微店会通过带有微店签名的短信通知买家。"
        })

        findViewById<BusinessSMSItemView>(R.id.e_coupon_bv).setTip(if (findViewById<BusinessSMSItemView>(R.id.e_coupon_bv).isChecked()){
            "关闭后，电子卡券订单的相关消息（生成的电子卡券券码），微店不会短信通知买家。通过网页下单的买家有可能无法找到订单，请谨慎设置。"
        }else{
            "开启后，电子卡券订单的相关消息（生成的电子卡券券码），微店会通过带有微店签名的短信通知买家。"
        })

        findViewById<BusinessSMSItemView>(R.id.ticket_goods_bv).setTip(if (findViewById<BusinessSMSItemView>(R.id.ticket_goods_bv).isChecked()){
            "关闭后，票务商品订单的相关消息（商家填写内容），微店不会短信通知买家。通过网页下单的买家有可能无法找到订单，请谨慎设置。"
        }else{
            "开启后，票务商品订单的相关消息（商家填写内容），微店会通过带有微店签名的短信通知买家。"
        })

        findViewById<BusinessSMSItemView>(R.id.pre_sale_balance_bv).setTip(if (findViewById<BusinessSMSItemView>(R.id.pre_sale_balance_bv).isChecked()){
            "关闭后，预售订单的相关消息（尾款可以开始支付），微店不会短信通知买家。通过网页下单的买家有可能无法找到订单，请谨慎设置。"
        }else{
            "开启后，预售订单的相关消息（尾款可以开始支付），微店会通过带有微店签名的短信通知买家。"
        })

        findViewById<BusinessSMSItemView>(R.id.refund_bv).setTip(if (findViewById<BusinessSMSItemView>(R.id.refund_bv).isChecked()){
            "关闭后，订单退款相关消息（商家发起，商家同意退款，退款完成等提醒），微店不会短信通知买家，通过网页下单的买家有可能无法找到退款单，请谨慎设置。"
        }else{
            "开启后，订单退款相关消息（商家发起，商家同意退款，退款完成等提醒），微店会通过带有微店签名的短信通知买家。"
        })
    }

}
