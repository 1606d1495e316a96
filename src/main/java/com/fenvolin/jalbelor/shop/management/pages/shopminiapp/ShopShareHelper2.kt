/*
 * Builds a shop share card inside a supplied view, fills it with the shop's name, repurchase rate,
 * logo and image, snapshots it to a bitmap and shares that as a WeChat mini-program card. The
 * calls form one chain: loadRepurchaseRate starts it, showSignage fills the text and loads the
 * logo, loadShopImage loads the shop image, captureShareView snapshots the view, and
 * shareToMiniApp builds and sends the share. Any image failure hides the card, shows a toast and
 * ends the chain. The fields for rate, mini-program id, path and loading dialog are shared along
 * the chain, so setMiniAppConfig only takes effect if called before the capture runs.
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
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.fenvolin.jalbelor.shop.management.service.ShopIdProvider
import com.fenvolin.jalbelor.shop.management.service.ShopService
import com.qualator.framework.Framework
import com.qualator.lib.imagehunter.impl.BitmapTarget

/**
 * The activity must be non-null, because the loading dialog is built from it with a non-null
 * assertion when the helper is created.
 */
class ShopShareHelper2(val activity: Activity?, val shareView: View,
                       private val shopInfo: ShopInfo?) {

    /**
     * Set only by the rate request; stays null when that request fails, which showSignage treats
     * as a zero rate.
     */
    private var repurchaseRate:String? = null
    private var mp_user_name = "YOUR_MINI_PROGRAM_ID"
    private var path = "/lib/shop/dist/pages/index/index"

    private val loadingDialog: LoadingDialog = LoadingDialog(activity!!)

    fun loadRepurchaseRate(){
        ApiExecManager.getInstance().asyncThorRequest("didataserver",
                "backrate.queryBackRateByShopId", "1.0",
                object: Callback.DefaultCommonCallback<JSONObject>(){
                    override fun onSuccess(`object`: JSONObject?) {
                        repurchaseRate = `object`?.getString("repurchase_rate")
                        showSignage()
                    }

                    override fun onFail(requestError: IRequestError?) {
                        showSignage()
                    }

                })
        // Both callbacks render the card once the rate is known or the request fails.
    }

    private fun showSignage(){
        if (shareView.visibility != View.VISIBLE)
            shareView.visibility = View.VISIBLE

        val shopSignage = shareView.findViewById(R.id.shop_signage) as ImageView
        val shopLogo = shareView.findViewById(R.id.share_shop_logo) as ImageView
        val shopName = shareView.findViewById(R.id.share_shop_name) as TextView
        val shopReturnRate  = shareView.findViewById(R.id.shop_return_rate) as TextView

        //店铺信息
        shopName.text = shopInfo?.shopName

        shopLogo.visibility = View.VISIBLE
        shopReturnRate.visibility = View.VISIBLE

        // A null or non-numeric rate becomes 0; for example "0.005" gives 0.005, which is below
        // 0.01, so the line is hidden, while "12.5" is shown with "12.5" and "%" passed as the two
        // format arguments.
        val repurchaseRateF = repurchaseRate?.toFloatOrNull() ?: 0f
        if (repurchaseRateF < 0.01) {
            shopReturnRate.visibility = View.GONE
        }else {
            shopReturnRate.visibility = View.VISIBLE
            shopReturnRate.text = activity?.getString(R.string.sm_shop_return_rate,repurchaseRate,"%")
        }

        val imageService = Framework.service("image_service") as IImageService
        // The shop image is requested only after the logo loads, so the capture never runs without
        // a logo; a logo failure hides the card and stops there.
        imageService.with(activity).load(shopInfo?.logo).into(object : BitmapTarget(shopLogo){
            override fun onLoadCompleted(model: Any?, resource: Bitmap?) {
                shopLogo.setImageBitmap(resource)
                loadShopImage(imageService,shopSignage)
            }

            override fun onLoadFailed(model: Any?, errorDrawable: Drawable?) {
                shareView.visibility = View.GONE
                WDToastUtils.show(activity, R.string.sm_shop_share_fail)
            }
        })

    }

    fun loadShopImage(imageService: IImageService, shopSignage:ImageView) {
        // The loading dialog is shown when this load starts and dismissed on completion or
        // failure.
        imageService.with(activity).load(shopInfo?.shopImg).asBitmap().into(object : BitmapTarget(){

            override fun onLoadStarted(model: Any?, placeholder: Drawable?) {
                loadingDialog.show()
            }

            override fun onLoadCompleted(model: Any?, resource: Bitmap?) {
                // Checked before touching views or starting the capture, so nothing is drawn or
                // shared for a finishing or destroyed activity.
                if (isActivityGone()) {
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
        // Defers the snapshot to a later message on the view's UI thread instead of taking it
        // inside the image callback.
        shareView.post {
            try {
                shareView.setDrawingCacheEnabled(true);
                shareView.buildDrawingCache();
                val screenshot = shareView.getDrawingCache();
                if (screenshot != null) {
                    shareToMiniApp(screenshot,mp_user_name,path)
                } else {
                    WDToastUtils.show(activity, R.string.sm_shop_share_fail)
                }
            }catch (t:Throwable){
                WDBusinessUtils.dealWithException(t)
                WDToastUtils.show(activity, R.string.sm_shop_share_fail)
            }finally {
                // Runs whether or not the share started, so the drawing cache is released and the
                // card is visible only while it is being captured.
                shareView.destroyDrawingCache();
                shareView.visibility = View.GONE
            }
        }
    }

    fun shareToMiniApp(image:Bitmap, mp_user_name:String?, path:String?) {
        //分享到小程序
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_026002, null, null, arrayOf<String>())

        val data = shopInfo?.proxy_link_shareurl
        // Prefers the WeChat proxy share link when it is present and non-empty; otherwise the
        // shop's own URL is used.
        val jumpUrl = if (data!=null && !TextUtils.isEmpty(data.weixin)) {
            data.weixin
        } else {
            shopInfo?.shopURL
        }

        // With the default path and a shop id of 123, the mini-program page becomes
        // "/lib/shop/dist/pages/index/index?shopId=123&wfr=wx_miniapp".
        val shareInfo = ShareInfo.newBuilder("shop_mini_app").setImage(image).setTitle(shopInfo?.shopName)
                .setIfr("shopdetail")
                .setJumpUrl(jumpUrl)
                .expand()
                .wechat().toMiniAppMode(
                        mp_user_name,
                        path +"?shopId="+ShopIdProvider.getShopId()+"&wfr=wx_miniapp",
                        true)
                .build();

        if (!isActivityGone()) {
            ShopService.getInstance().share(activity, shareInfo)
        }
    }


    /**
     * Replaces the mini-program id and page path read by captureShareView.
     */
    fun setMiniAppConfig(mp_user_name:String,path:String){
        this.mp_user_name = mp_user_name
        this.path = path
    }


    private fun isActivityGone(): Boolean {
        // isDestroyed is only available from API 17, so older systems check isFinishing alone; a
        // null activity counts as not gone.
        if (Build.VERSION.SDK_INT >= 17) {
            return activity?.isFinishing == true || activity?.isDestroyed == true
        } else if (activity?.isFinishing == true) {
            return true
        }

        return false
    }

}
