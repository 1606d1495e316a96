/*
 * Dialog button listener that logs a click event and then dismisses the dialog, leaving the pay
 * setting unchanged.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting

import android.content.DialogInterface

import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.shop.management.R

internal object PayFastDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_101177,null,null)
        di.dismiss()
    }
}
