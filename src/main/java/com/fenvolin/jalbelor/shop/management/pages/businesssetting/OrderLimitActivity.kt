/*
 * Lets a merchant view and edit the shop's order thresholds: a minimum item count, and a minimum
 * amount with a flag for whether shipping counts toward it. Setup wires two clickable notes, the
 * toggles that show or hide each input row, and the decimal watcher, then calls loadData. loadData
 * fetches the current settings and fills the form. The save button calls modify, which reads the
 * form back into JSON with the same field names and closes the screen on success. The views
 * themselves are the only state shared between loading and saving.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.fenvolin.lib.design.widget.CellCheckboxView
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.screenshot.SpanUtil
import com.fenvolin.jalbelor.shop.management.model.OrderLimitResult

class OrderLimitActivity : BaseCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("店铺最低消费")

        // Only the trailing phrase is made clickable and coloured; tapping it routes to a help
        // page, and updateDrawState turns off the default underline.
        var text: SpannableStringBuilder = SpanUtil.highlightClickableText("*如果同时设置了价格和数量限制，那么买家必须同时满足这两个条件才能下单。详细说明",
                "详细说明", "#4384D8", object : ClickableSpan() {
            override fun onClick(widget: View) {
                KDRouter.uri("https://pages.example/gaia/30943/563c783f.html").action(this@OrderLimitActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        })
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        findViewById<TextView>(R.id.limit_des).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.limit_des).text = text

        // The builder variable is reused for the second note, whose link opens the city-delivery
        // settings page.
        text = SpanUtil.highlightClickableText("*该设置仅针对“快递”、“到店自提”配送方式起效，如要设置同城配送的订单，可前往同城配送页面设置，去设置",
                "去设置", "#4384D8", object : ClickableSpan() {
            override fun onClick(widget: View) {
                KDRouter.uri("https://h5.example/m/city-delivery/index.html").action(this@OrderLimitActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        })
        findViewById<TextView>(R.id.limit_des_two).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.limit_des_two).text = text

        // The request is asynchronous, so its callback runs after the listeners below are
        // attached; the callback also sets row visibility itself.
        loadData()

        findViewById<TextView>(R.id.save).setOnClickListener {
            modify()
        }

        // Hiding a row keeps its text, but modify ignores any value whose checkbox is unchecked.
        findViewById<CellCheckboxView>(R.id.limit_count_cb).setOnCheckedChangeListener { view, isChecked ->
            findViewById<LinearLayout>(R.id.limit_count).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        findViewById<CellCheckboxView>(R.id.limit_amount_cb).setOnCheckedChangeListener { view, isChecked ->
            findViewById<RelativeLayout>(R.id.limit_amount_layout).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        findViewById<EditText>(R.id.limit_amount_et).addTextChangedListener(DecimalInputWatcher())

        // A tap anywhere in the outer row flips the shipping checkbox.
        findViewById<LinearLayout>(R.id.checkbox_outer).setOnClickListener {
            findViewById<CheckBox>(R.id.amount_checkbox).isChecked = !findViewById<CheckBox>(R.id.amount_checkbox).isChecked
        }
    }

    /**
     * Re-fetches the thresholds whenever the base activity asks for a reload.
     */
    override fun onReload() {
        loadData()
    }

    fun loadData() {
        showLoading()
        // The arguments are service name, method name and version; the callback's type parameter
        // sets how the response is parsed.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.threshold.getShopTradeThresholdInfo", "1.0",
                object : Callback.DefaultCommonCallback<OrderLimitResult>() {
                    override fun onSuccess(result: OrderLimitResult?) {
                        // Each if-expression sets row visibility and text and also yields the
                        // checkbox state; a null result or any flag other than 1 unchecks the box
                        // and hides the row.
                        findViewById<CellCheckboxView>(R.id.limit_count_cb).isChecked = if (result != null && result.is_support_num == 1) {
                            findViewById<LinearLayout>(R.id.limit_count).visibility = View.VISIBLE
                            findViewById<EditText>(R.id.limit_count_et).setText(result.thres_num.toString())
                            true
                        } else {
                            findViewById<LinearLayout>(R.id.limit_count).visibility = View.GONE
                            false
                        }

                        findViewById<CellCheckboxView>(R.id.limit_amount_cb).isChecked = if (result != null && result.is_support_amount == 1) {
                            findViewById<RelativeLayout>(R.id.limit_amount_layout).visibility = View.VISIBLE
                            findViewById<EditText>(R.id.limit_amount_et).setText(result.thres_amount)
                            // The shipping checkbox is only updated when the amount limit is
                            // enabled; otherwise it keeps its current state.
                            findViewById<CheckBox>(R.id.amount_checkbox).isChecked = result.is_contains_transportation_expenses == 1
                            true
                        } else {
                            findViewById<RelativeLayout>(R.id.limit_amount_layout).visibility = View.GONE
                            false
                        }
                    }

                    override fun onFinished() {
                        hideLoading()
                    }

                    override fun onFail(requestError: IRequestError?) {
                        showError(requestError)
                    }
                })

    }

    fun modify() {
        showLoading()

        // These defaults are what is sent when a limit is unchecked or its field is empty: the
        // flag is 0 and the value is 0.
        var limitCount: Long = 0
        var isSupportCount = 0
        if (findViewById<CellCheckboxView>(R.id.limit_count_cb).isChecked) {
            if (findViewById<EditText>(R.id.limit_count_et).text.toString().isNotEmpty()) {
                isSupportCount = 1
                // If parsing throws, for example on a number beyond the Long range, limitCount
                // stays 0 while isSupportCount is already 1.
                try {
                    limitCount = findViewById<EditText>(R.id.limit_count_et).text.toString().toLong()
                } catch (e: Exception) {
                }
            }
        }

        var limitAmount = "0"
        var isSupportAmount = 0
        var isContainsTransportationExpenses = 0
        if (findViewById<CellCheckboxView>(R.id.limit_amount_cb).isChecked) {
            if (findViewById<EditText>(R.id.limit_amount_et).text.toString().isNotEmpty()) {
                // The amount is sent as the raw string. DecimalInputWatcher limits it to two
                // decimals, and it is not parsed here.
                limitAmount = findViewById<EditText>(R.id.limit_amount_et).text.toString()
                isSupportAmount = 1
                isContainsTransportationExpenses = if (findViewById<CheckBox>(R.id.amount_checkbox).isChecked) 1 else 0
            }
        }

        // The keys mirror the fields loadData reads from OrderLimitResult, so saved values
        // round-trip to the form.
        val params = JSONObject()
        params["is_support_num"] = isSupportCount
        params["thres_num"] = limitCount
        params["is_support_amount"] = isSupportAmount
        params["thres_amount"] = limitAmount
        params["is_contains_transportation_expenses"] = isContainsTransportationExpenses

        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.threshold.updateShopTradeThresholdInfo", "1.0",
                params, object : Callback.DefaultCommonCallback<String>() {
            // The screen closes only on success.
            override fun onSuccess(result: String?) {
                showToast("保存成功")
                finish()
            }

            override fun onFinished() {
                hideLoading()
            }

            // On failure only a toast appears and the screen stays open with the entered values,
            // so the user can retry saving.
            override fun onFail(requestError: IRequestError?) {
                showToast(requestError)
            }
        })
    }
}
