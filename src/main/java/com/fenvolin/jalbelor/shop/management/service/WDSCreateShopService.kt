/*
 * Takes the route result from shop creation, reading the shop type, new-user flag and shop id from
 * the intent extras. It stores whether the shop was joined, then either finishes the home guide
 * for a first shop or switches login to the given shop.
 */
package com.fenvolin.jalbelor.shop.management.service

import android.content.Context
import android.text.TextUtils
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.service.IRouteService
import com.fenvolin.lib.log.LoggerFactory
import com.fenvolin.jalbelor.shop.management.pages.addshop.HomeGuideHelper

class WDSCreateShopService : IRouteService {

    override fun process(context: Context, intent: RouteIntent?, callback: IRouteResultCallback) {
        if (intent == null) {
            return
        }
        // With no intent or no extras, nothing is stored and neither handler runs.
        val bundle = intent.extras ?: return
        val shopType = bundle!!.getInt("shopType")
        // Only the value 1 selects the first-shop path; a missing key reads as 0 and goes to
        // handleSuccess.
        val isFirstSuccessShop = bundle!!.getInt("isNewUser") == 1
        val shopId = bundle!!.getString("shopId")
        // The attend mark is written before branching, on both paths.
        setAttendMark(shopType)
        if (isFirstSuccessShop) {
            handleFirstSuccess(context)
        } else {
            handleSuccess(context, shopId)
        }
    }


    private fun handleSuccess(context: Context, shopId: String?) {
        // A null or empty shop id skips the login switch and both saved flags.
        if (!TextUtils.isEmpty(shopId)) {
            LoggerFactory.getLogger("create_shop").du("create_shop", "success", "source", "多店")
            ShopService.getLoginService().switchLogin(shopId)
            ShopService.getShopStorage().saveUserHasShop("true")
            WDPreferenceUtils.saveBoolean(context, "sp_key_show_novice_guide_dialog", true)
        }
    }

    private fun handleFirstSuccess(context: Context) {
        HomeGuideHelper.completeGuideAndOpenHome(context)
    }


    // Shop type 3 marks a shop the user joined rather than created
    private fun setAttendMark(shopType: Int) {
        // Any other type, including 0 from a missing key, stores "false" and replaces an earlier
        // "true".
        if (shopType == 3) {
            LoggerFactory.getLogger("create_shop").du("create_shop", "attendShop", "saveAttendShop", "true")
            ShopService.getShopStorage().saveAttendShop("true")
        } else {
            ShopService.getShopStorage().saveAttendShop("false")
        }
    }

}
