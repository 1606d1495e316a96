/*
 * Builds a shop share card inside an existing view, renders that view to a bitmap and shares the
 * bitmap as a WeChat mini program card. Control runs as a chain of callbacks. loadRepurchaseRate
 * leads to fillShareView, which sets the name and rate and loads the logo. A loaded logo starts
 * the signage load, and a loaded signage triggers the capture, which calls shareToMiniApp. A
 * failed image load or capture hides the card and shows the share-failed toast. The rate and the
 * mini program id and path live in fields that are read later in the chain, so setMiniAppInfo must
 * run before the capture to take effect.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.image.api.IImageService
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.share.model.ShareInfo
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.model.ProxyLinkShareUrl
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator
import com.fenvolin.jalbelor.shop.management.service.ShopIdHelper
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService
import com.qualator.lib.imagehunter.impl.BitmapTarget

class ShopMiniAppShare(context: Activity?, private val shareView: View, private val shopInfo: ShopInfo?) {
    private val activity = context

    /**
     * Raw rate string from the server, null until the request succeeds; fillShareView parses it.
     */
    private var repurchaseRate: String? = null

    /**
     * Default mini program id and page path for the share. setMiniAppInfo replaces both, and they
     * are read only when the capture runs.
     */
    private var miniAppUserName: String? = "YOUR_MINI_APP_ORIGINAL_ID"
    private var miniAppPath: String? = "/lib/shop/dist/pages/index/index"

    /**
     * Built with activity!!, so construction needs a non-null activity even though the parameter
     * is nullable.
     */
    private val loadingDialog: LoadingDialog = LoadingDialog(activity!!)

    fun getActivity(): Activity? {
        return activity
    }

    fun getShareView(): View {
        return shareView
    }

    fun setMiniAppInfo(userName:String?, path: String?) {
        this.miniAppUserName = userName
        this.miniAppPath = path
    }

    fun loadRepurchaseRate() {
        // The view is filled once this request succeeds or fails. The fill starts the logo,
        // signage and capture chain.
        ApiExecManager.getInstance().asyncThorRequest("didataserver", "backrate.queryBackRateByShopId", "1.0", object : Callback.DefaultCommonCallback<JSONObject>() {
            override fun onSuccess(result: JSONObject?) {
                this@ShopMiniAppShare.repurchaseRate = result?.getString("repurchase_rate")
                this@ShopMiniAppShare.fillShareView()
            }

            override fun onFail(requestError: IRequestError?) {
                this@ShopMiniAppShare.fillShareView()
            }
        })
    }

    private fun fillShareView() {
        // The card stays visible from here until a load failure or the capture's finally block
        // hides it again.
        if (shareView.visibility != View.VISIBLE) {
            shareView.visibility = View.VISIBLE
        }
        val shopSignage = shareView.findViewById<View>(R.id.shop_signage) as ImageView
        val logoView = shareView.findViewById<View>(R.id.logo_image_view) as ImageView
        val shopNameView = shareView.findViewById<View>(R.id.shop_name) as TextView
        val returnRateView = shareView.findViewById<View>(R.id.shop_return_rate) as TextView

        shopNameView.text = shopInfo?.getShopName()
        logoView.visibility = View.VISIBLE
        returnRateView.visibility = View.VISIBLE
        // A missing or unparsable rate counts as 0, and anything under 0.01 hides the line. A rate
        // of "0.005" or null hides it, while "35.2" shows it with the raw string and a percent
        // sign.
        val rate = repurchaseRate?.toFloatOrNull() ?: 0f
        if (rate < 0.01) {
            returnRateView.visibility = View.GONE
        } else {
            returnRateView.visibility = View.VISIBLE
            returnRateView.text = activity?.getString(R.string.sm_shop_return_rate, repurchaseRate, "%")
        }
        //加载图片
        val imageService = Framework.service<ILocalService>("image_service") as IImageService
        imageService.with(activity).load(shopInfo?.getLogo()).into(object : BitmapTarget(logoView) {
            override fun onLoadCompleted(model: Any?, resource: Bitmap) {
                logoView.setImageBitmap(resource)
                // The signage loads only after the logo has arrived, so both bitmaps are in place
                // before the capture.
                loadShopImage(imageService, shopSignage)
            }

            override fun onLoadFailed(model: Any?, errorDrawable: Drawable?) {
                // A logo failure ends the chain here, so the signage is never requested.
                shareView.visibility = View.GONE
                WDToastUtils.show(activity, R.string.sm_shop_share_fail)
            }
        })
    }

    fun loadShopImage(imageService: IImageService, shopSignage: ImageView) {
        // The loading dialog covers only this signage load, not the logo load or the rate request.
        imageService.with(activity).load(shopInfo?.getShopImg()).asBitmap().into(object : BitmapTarget() {
            override fun onLoadStarted(model: Any?, placeholder: Drawable?) {
                loadingDialog.show()
            }

            override fun onLoadCompleted(model: Any?, resource: Bitmap?) {
                // If the activity is finishing or destroyed, only the dialog is closed, and no
                // capture or share happens.
                if (isActivityUnavailable()) {
                    loadingDialog.dismiss()
                    return
                }

                shopSignage.setImageBitmap(resource)
                loadingDialog.dismiss()
                captureShareView()
            }

            override fun onLoadFailed(model: Any?, errorDrawable: Drawable?) {
                loadingDialog.dismiss()
                shareView.visibility = View.GONE
                WDToastUtils.show(activity, R.string.sm_shop_share_fail)
            }

            override fun onLoadCanceled(model: Any?, placeholder: Drawable?) {
                super.onLoadCanceled(model, placeholder)
            }
        })
    }

    fun captureShareView() {
        // Posting defers the capture to a later turn of the UI thread's queue, after the signage
        // bitmap has been set.
        shareView.post {
            try {
                shareView.isDrawingCacheEnabled = true
                shareView.buildDrawingCache()
                val drawingCache = shareView.drawingCache
                if (drawingCache != null) {
                    shareToMiniApp(drawingCache, miniAppUserName, miniAppPath)
                } else {
                    WDToastUtils.show(activity, R.string.sm_shop_share_fail)
                }
            } catch (e: Throwable) {
                WDBusinessUtils.dealWithException(e)
                WDToastUtils.show(activity, R.string.sm_shop_share_fail)
            } finally {
                // Runs in every outcome, so the card is hidden again once the capture attempt
                // ends.
                shareView.destroyDrawingCache()
                shareView.visibility = View.GONE
            }
        }
    }

    fun shareToMiniApp(image: Bitmap, userName: String?, path: String?) {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_026002, null, null)

        val proxy: ProxyLinkShareUrl? = if (shopInfo != null) shopInfo.getProxy_link_shareurl() else null
        // The jump URL is the proxy's WeChat link when it is non-empty, otherwise the shop URL, or
        // null when there is no shop info.
        val webUrl = if (proxy != null && !TextUtils.isEmpty(proxy.getWeixin())) proxy.getWeixin() else if (shopInfo != null) shopInfo.getShopURL() else null

        // The mini program page gets the shop id and a source tag as its query. For example, path
        // /pages/index with shop id 42 becomes /pages/index?shopId=42&wfr=wx_miniapp.
        val miniApp = ShareInfo.newBuilder("shop_mini_app")
                .setImage(image)
                .setTitle(shopInfo?.getShopName())
                .setIfr("shopdetail")
                .setJumpUrl(webUrl)
                .expand()
                .wechat().toMiniAppMode(userName, "$path?shopId=${ShopIdHelper.getShopId()}&wfr=wx_miniapp", true).build()
        // If the activity has gone away in the meantime, the share is dropped without a message.
        if (!isActivityUnavailable()) {
            ServiceLocator.getShareService().share(activity, miniApp)
        }
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
     * alone. A null activity counts as available.
     */
    private fun isActivityUnavailable(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity != null && (activity.isFinishing || activity.isDestroyed)
        } else {
            activity != null && activity.isFinishing
        }
    }
}
