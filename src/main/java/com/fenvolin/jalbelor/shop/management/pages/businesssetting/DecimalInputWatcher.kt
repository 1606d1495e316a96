/*
 * Caps an amount field at two digits after the decimal point by deleting the third fractional
 * character after each edit; a dot at index zero or no dot leaves the text untouched.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting

import android.text.Editable
import android.text.TextWatcher

/**
 * 金额输入最多保留两位小数
 */
class DecimalInputWatcher internal constructor() : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val temp = editable.toString()
        val posDot = temp.indexOf(".")
        if (posDot <= 0) { //没有小数点或小数点在首位
            return
        }
        if (temp.length - posDot - 1 > 2 && editable != null) {
            // For 1.234, posDot is 1 and three digits follow, so index 4 goes and 1.23 remains.
            editable.delete(posDot + 3, posDot + 4)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
