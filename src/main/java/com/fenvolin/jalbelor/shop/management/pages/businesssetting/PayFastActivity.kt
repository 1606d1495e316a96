/*
 * Shows and changes the on/off setting of the pay type "fastPay" for a shop. onCreate shows
 * loading and calls loadData, which fetches all pay settings, keeps the fastPay item, and fills
 * the header tip, the switch and the description text from it. A click on the switch either calls
 * switchPayType at once or first opens a dialog, depending on the item's mall flag and the
 * switch's current state. switchPayType sends the opposite status to the server, and only on
 * success flips the switch and sends a local broadcast.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl
import com.fenvolin.lib.design.widget.CellCheckboxView
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.PaySettingResult

class PayFastActivity : BaseCompatActivity() {

    /**
     * Assigned only when a loaded item has type "fastPay". The switch handler reads it and ignores
     * clicks until it is set.
     */
    private lateinit var paySettingResult : PaySettingResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("极速支付")
        findViewById<CellCheckboxView>(R.id.pay_wdf_cv).setTitle("极速支付")
        showLoading()
        loadData()

        // Decision table, based on the state before the click. With mall true, turning off asks
        // for confirmation with closeText, and turning on switches at once. With mall false,
        // turning on never calls switchPayType but shows promptText and offers a route to jumpUrl,
        // while turning off switches at once.
        findViewById<CellCheckboxView>(R.id.pay_wdf_cv).setOnClickListener {
            if (!::paySettingResult.isInitialized) {
                return@setOnClickListener
            }
            // The label is chosen from the pre-change state, so a click on a checked switch logs
            // the closing label.
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_101174,null,null,if(findViewById<CellCheckboxView>(R.id.pay_wdf_cv).isChecked){"关闭"}else{"开启"})
            if(paySettingResult.mall){
                if(findViewById<CellCheckboxView>(R.id.pay_wdf_cv).isChecked){
                    val builder = TextAlertDialog.Builder(this@PayFastActivity)
                    // The dialog cannot be cancelled by back or outside touch, so the user must
                    // pick a button; only the negative button goes on to switchPayType.
                    builder.setCancelable(false)
                    builder.setNegativeButton("确认关闭", DialogInterface.OnClickListener { di, i -> switchPayType() })
                    builder.setMessage(paySettingResult.closeText)
                    builder.setPositiveButton("取消", null)
                    builder.show()
                }else{
                    switchPayType()
                }
            }else{
                if(!findViewById<CellCheckboxView>(R.id.pay_wdf_cv).isChecked){
                    val builder = TextAlertDialog.Builder(this@PayFastActivity)
                    builder.setCancelable(false)
                    // The shared listener logs its own click event and dismisses; nothing is sent
                    // to the server.
                    builder.setNegativeButton("我再想想", PayFastDismissListener)
                    builder.setMessage(paySettingResult.promptText)
                    builder.setPositiveButton("立即开通", DialogInterface.OnClickListener { di, i ->
                        SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_101178,null,null)
                        // A null jumpUrl routes to an empty uri.
                        KDRouter.uri(paySettingResult.jumpUrl?:"").action(this@PayFastActivity)
                    })
                    builder.show()
                }else{
                    switchPayType()
                }
            }
        }
    }

    private fun loadData(){
        // Each successful call rewrites the shown values; onReload runs it again with loading
        // shown.
        PaySettingResult.performPayRequest(object : Callback.DefaultCommonCallback<List<PaySettingResult>?>(){
            override fun onSuccess(result: List<PaySettingResult>?) {
                hideLoading()
                // A null result, like an empty list, only hides the loading and changes nothing
                // else.
                result?.run {
                    if(result.isEmpty()){
                        return
                    }
                    // Every matching item overwrites the field, so the last duplicate wins; with
                    // no match the field stays unset and switch clicks keep being ignored.
                    result.forEach { item ->
                        if("fastPay" == item.type){
                            paySettingResult = item
                            if(item.headerText.isNullOrEmpty()){
                                findViewById<TextView>(R.id.yellow_tip_tv).visibility = View.GONE
                            }else{
                                findViewById<TextView>(R.id.yellow_tip_tv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.yellow_tip_tv).text = item.headerText
                                findViewById<TextView>(R.id.yellow_tip_tv).setOnClickListener {
                                    SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_101172,null,null)
                                    KDRouter.uri(item.headerUrl?:"").action(this@PayFastActivity)
                                }
                            }
                            // Only status 1 counts as on; any other value, for example 0 or 2,
                            // shows the switch off.
                            findViewById<CellCheckboxView>(R.id.pay_wdf_cv).isChecked = item.status == 1
                            updateTipText(item.descList)
                        }
                    }
                }

            }

            // Failure hides the loading and shows the error instead of the content;
            // paySettingResult keeps whatever value it had.
            override fun onFail(requestError: IRequestError) {
                hideLoading()
                showError(requestError)
            }

        })
    }

    override fun onReload() {
        showLoading()
        this.loadData()
    }

    /**
     * Target status is the inverse of the switch: checked sends 0, unchecked sends 1. The view is
     * flipped only in onSuccess, so a failed request leaves the switch as it was and only shows a
     * toast.
     */
    private fun switchPayType(){
        val params = LinkedHashMap<String, Any>()
        val targetStatus = if ( findViewById<CellCheckboxView>(R.id.pay_wdf_cv).isChecked) 0 else 1
        params.put("status",targetStatus)
        params.put("type", "fastPay")
        showLoading()
        ApiExecManager.getInstance().asyncThorRequest("mgs", "pay.type.modify", "1.0", params, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String?) {
                findViewById<CellCheckboxView>(R.id.pay_wdf_cv).toggle()
                val broadcast = Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged")
                // Sent only after the server accepted the change, telling local receivers of this
                // action that shop info changed.
                WDLocalBroadcastUitl.sendBroadcast(this@PayFastActivity, broadcast)
            }

            override fun onFail(requestError: IRequestError) {
                showToast(requestError)
            }

            // Hides the loading shown before the request.
            override fun onFinished() {
                hideLoading()
            }
        })
    }

    /**
     * Appends each description followed by two line breaks, so ["A", "B"] gives A, a blank line, B
     * and a trailing blank line. An empty list returns early and leaves tip_tv's previous text.
     */
    private fun updateTipText(stringList: MutableList<String>) {
        if (stringList.isEmpty()) {
            return
        }
        val builder = StringBuilder()
        for (s in stringList) {
            builder.append(s).append("\n\n")
        }
        findViewById<TextView>(R.id.tip_tv).text = builder.toString()
    }
}
