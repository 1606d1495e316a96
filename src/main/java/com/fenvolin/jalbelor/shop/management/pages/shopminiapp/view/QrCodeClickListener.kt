/*
 * Click handler for the QR-code entry: each click first sends a user log event under the
 * shop-management module, then asks the navigator to open a web page with the shop id given at
 * construction.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.view.View

import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator

/**
 * 二维码点击
 */
internal class QrCodeClickListener(
        private val context: Context?,
        private val shopId: String?) : View.OnClickListener {
    override fun onClick(view: View?) {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_026004, null, null)
        MiniAppNavigator.openWebPageWithShopId(context, shopId)
    }
}
