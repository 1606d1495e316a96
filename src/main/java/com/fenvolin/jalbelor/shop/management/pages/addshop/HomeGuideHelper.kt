/*
 * Saves three boolean preference flags as true and records through ShopService that the user has a
 * shop, then opens the LAHomePage route, so all stored state is written before navigation starts.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop

import android.content.Context

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.shop.management.service.ShopService

object HomeGuideHelper {
    fun completeGuideAndOpenHome(context: Context) {
        WDPreferenceUtils.saveBoolean(context, "sp_key_show_main_mask", true)
        WDPreferenceUtils.saveBoolean(context, "sp_key_show_main_customer_mask", true)
        WDPreferenceUtils.saveBoolean(context, "sp_key_show_novice_guide_dialog", true)
        ShopService.getInstance().saveUserHasShop("true")
        KDRouter.activity("LAHomePage").action(context)
    }
}
