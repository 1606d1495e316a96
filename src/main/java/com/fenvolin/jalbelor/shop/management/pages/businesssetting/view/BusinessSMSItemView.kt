/*
 * Shows one business SMS option as a vertical row with a checkbox cell and a tip line inflated
 * from a layout. Every setter and getter reaches its child through getChildView, which caches
 * views by id. The checkbox methods need business_sms_cb to be a CellCheckboxView or the cast
 * throws, and clicks reach the caller wrapped in ClickListenerDelegate.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fenvolin.lib.design.widget.CellCheckboxView
import com.fenvolin.jalbelor.shop.management.R

import java.util.HashMap

class BusinessSMSItemView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {
    init {
        this.orientation = android.widget.LinearLayout.VERTICAL
        this.setBackgroundResource(R.color.sm_shop_bg)
        // Inflating here creates the children that getChildView later finds.
        inflate(context, R.layout.sm_send_bus_sms_item, this)
    }

    /**
     * Only the value 1 checks the box; 0, 2 or any other number leaves it unchecked.
     */
    fun setChecked(isChecked: Int) {
        val cb = getChildView(R.id.business_sms_cb) as CellCheckboxView
        cb.isChecked = isChecked == 1
    }

    fun setTip(tip: String) {
        val tipTv = getChildView(R.id.business_tip) as TextView
        tipTv.text = tip
    }

    fun setTitle(title: String) {
        val cb = getChildView(R.id.business_sms_cb) as CellCheckboxView
        cb.setTitle(title)
    }

    fun isChecked(): Boolean {
        val cb = getChildView(R.id.business_sms_cb) as CellCheckboxView
        return cb.isChecked
    }

    fun setCheckListener(listener: View.OnClickListener) {
        val cb = getChildView(R.id.business_sms_cb) as CellCheckboxView
        cb.setOnClickListener(ClickListenerDelegate(listener))
    }

    fun toggleCheck() {
        val cb = getChildView(R.id.business_sms_cb) as CellCheckboxView
        cb.toggle()
    }

    /**
     * Created lazily on the first getChildView call.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun getChildView(id: Int): View? {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }

        // A lookup that found nothing is stored as null, so it is searched again on the next call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }
}
