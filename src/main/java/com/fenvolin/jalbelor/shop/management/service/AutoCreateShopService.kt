/*
 * Handles a route by creating a shop with a fixed default name, showing a loading dialog on the
 * current top activity while the request runs. On success it logs the outcome, completes the home
 * guide and reports RESULT_OK to the route caller. On failure it logs the error code and opens the
 * manual shop creation page, reporting RESULT_OK once that route is called. The dialog is
 * dismissed in onFinished.
 */
package com.fenvolin.jalbelor.shop.management.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.callback.RouteCallbackWrapper
import com.fenvolin.lib.router.service.IRouteService
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IPageService
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.util.ReportLog
import com.fenvolin.jalbelor.shop.management.pages.addshop.HomeGuideHelper
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService
import org.json.JSONObject

class AutoCreateShopService :IRouteService {
    override fun process(context: Context, intent: RouteIntent?, callback: IRouteResultCallback) {

        val service: ILocalService? = Framework.service("page_service")
        // Casting to a non-null IPageService makes a null service lookup throw here.
        val pageService: IPageService = service as IPageService

        val activity = pageService.getTopActivity()
        // The dialog is attached to the top activity from the page service, not to the context the
        // route passed in.
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.setMessage("开店中...")
        loadingDialog.show()
        val param = hashMapOf<String,Any?>("shop_name" to "我的小店")
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.add",
                "1.0", param, object : Callback.DefaultCommonCallback<JSONObject>() {
            override fun onSuccess(result: JSONObject) {
                try {
                    // Wrapped so that a logging error cannot stop the navigation and result
                    // callback that follow.
                    SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101968,
                            null,null, arrayOf("成功"));
                }catch (e:Exception){
                    ReportLog.logError("AutoCreateShopService", "success-exception", e.message)
                }

                HomeGuideHelper.completeGuideAndOpenHome(context)
                // The caller gets RESULT_OK with an empty bundle only after the home page has been
                // opened.
                callback.onResult(intent, Activity.RESULT_OK,Bundle())

            }

            override fun onFail(requestError: IRequestError) {

                try {
                    SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101968,
                            null, null,arrayOf("失败-${requestError.apiErrorCode}"));
                }catch (e:Exception){
                    ReportLog.logError("AutoCreateShopService", "fail-exception", e.message)
                }


                // A failed automatic creation falls back to the manual creation page, and the
                // result forwards that page's route intent instead of the original one.
                KDRouter.activity("SMShopCreationPage")
                        .setCallback(object : RouteCallbackWrapper() {
                            override fun onCalled(routeIntent: RouteIntent?) {
                                super.onCalled(routeIntent)
                                callback.onResult(routeIntent, Activity.RESULT_OK,Bundle())
                            }
                        })
                        .action(context)
            }

            // Only this callback dismisses the dialog, because the success and failure handlers
            // leave it open.
            override fun onFinished() {
                loadingDialog.dismiss()
            }
        })
    }


}
