/*
 * Fills a shop certification screen with status cells. onCreate wires the two entries that need
 * only local app config. onResume then fires five independent async requests, and each callback
 * fills, shows, hides or attaches a tap target to its own CellTextView, so the order in which they
 * finish does not matter. Because the loads run on every resume, coming back from a web page or
 * routed screen refreshes each status, and setOnClickListener replaces the previous listener
 * rather than adding another. Failed requests leave their cell as it was, except the physical
 * store cell, which still gets a fixed link.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcertification

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.design.widget.CellTextView
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.model.ShopAssetState
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.model.BrandCertiyResult
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.model.InsuranceResult
import com.fenvolin.jalbelor.shop.management.service.ShopService
import com.qualator.framework.Framework

class ShopCertificationActivity : BaseCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("店铺认证")
        // The special industry entry opens whatever URL app config holds under
        // "special_industry_url".
        val authView = findViewById<CellTextView>(R.id.shop_info_special_auth)
        authView.setOnClickListener {
            val title = getString(R.string.sm_special_industry_cert)
            val titleCode = "special_industry_url"
            // Passed as the fallback URL, used only when config has no entry for the key above.
            val urlCode = ""
            gotoWebPageByConfig(title, titleCode, urlCode)
        }
        // Read once at creation, so a config change only takes effect when the activity is
        // recreated; with no URL the guarantee cell is hidden and gets no listener.
        val urlWdGuaRantee = AppConfigAgent.getConfigParams(
            Framework.appContext(), "h5", "url", "wd_guarantee")
        if (TextUtils.isEmpty(urlWdGuaRantee)) {
            findViewById<CellTextView>(R.id.shop_info_wd_guarantee).visibility = View.GONE
        } else {
            findViewById<CellTextView>(R.id.shop_info_wd_guarantee).visibility = View.VISIBLE
            findViewById<CellTextView>(R.id.shop_info_wd_guarantee).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("url", urlWdGuaRantee)
                WDWebPageHelper.openWebPage(getContext(), bundle)
            }
        }
    }

    /**
     * Reloading here rather than in onCreate makes each visible cell reflect the latest server
     * state after the user returns from a certification flow.
     */
    override fun onResume() {
        super.onResume()
        loadBrandQualificationCertify()
        loadWdBranchCertify()
        loadShopInfo()
        loadInsuranceInfo()
        loadShopAuth()
    }

    /**
     * Looks up h5/url/configName and falls back to defaultUrl; the bundle carries a title key only
     * when title is non-empty.
     */
    private fun gotoWebPageByConfig(title: String?, configName: String?, defaultUrl: String?){
        var url: String? = AppConfigAgent.getConfigParamsByDefault(
            Framework.appContext(),
            defaultUrl,
            "h5", "url", configName)
        val bundle = Bundle()
        if(!TextUtils.isEmpty(title)){
            bundle.putString("title", title)
        }
        bundle.putString("url", url)
        WDWebPageHelper.openWebPage(getContext(), bundle)
    }

    /**
     * 品牌资质认证
     */
    private fun loadBrandQualificationCertify() {
        // Sent with no parameters; onFail does nothing, so on a failed reload the cell keeps
        // whatever the previous load set.
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shop.brandStatus","1.0",
            object : Callback.DefaultCommonCallback<BrandCertiyResult>(){
                override fun onFail(requestError: IRequestError?) {
                    
                }
    
                override fun onSuccess(b: BrandCertiyResult?) {
                    // A null result leaves the cell hidden or unchanged, exactly like a failure.
                    if (b != null) {
                        findViewById<CellTextView>(R.id.shop_info_brand_certify).visibility = View.VISIBLE
                        findViewById<CellTextView>(R.id.shop_info_brand_certify).text = b.statusDesc
                        findViewById<CellTextView>(R.id.shop_info_brand_certify)
                                .setOnClickListener {
                                    KDRouter.uri(b.url)
                                            .action(getContext())
                                }
                        // The red flag chooses the red font color; otherwise wd_color_203 is used.
                        findViewById<CellTextView>(R.id.shop_info_brand_certify).setTextColor(if(b.red) getContext().resources.getColor(R.color.wd_font_color_red) else getContext().resources.getColor(R.color.wd_color_203)  )
                    }
                }

            }
                )


    }

    /**
     * 实体店认证
     */
    private fun loadShopAuth() {
        (ApiExecManager.getInstance().asyncThorRequest("wdappser", "shop.entityShopStatus","1.0",
            object : Callback.DefaultCommonCallback<String>(){
                // On failure the cell still gets a fixed URL, so it stays tappable even though its
                // text and color are not updated.
                override fun onFail(requestError: IRequestError?) {
                    findViewById<CellTextView>(R.id.shop_auth)
                        .setOnClickListener {
                            KDRouter.uri("https://h5.store.example/m/physical-store-certify/")
                                .action(getContext())
                        }
                }

                override fun onSuccess(resultStr: String?) {
                    // The response comes as a raw string and is parsed here; the null check skips
                    // all updates when parsing gives no object.
                    val obj = JSON.parseObject(resultStr)
                    if (null != obj) {
                        val title = obj.getString("title")
                        val color = obj.getString("color")
                        val url = obj.getString("entityShopUrl")
                        findViewById<CellTextView>(R.id.shop_auth).text = title
                        // Color.parseColor throws on a string it cannot read; the exception is
                        // swallowed and the cell keeps its current color.
                        color?.let {
                            try {
                                findViewById<CellTextView>(R.id.shop_auth).setTextColor(Color.parseColor(it))
                            }catch (e: Exception){
                            }
                        }
                        // With no URL, no listener is set, so a fallback listener from an earlier
                        // failed load stays active.
                        url?.let {
                            findViewById<CellTextView>(R.id.shop_auth)
                                .setOnClickListener {
                                    KDRouter.uri(url)
                                        .action(getContext())
                                }
                        }
                    }
                }

            }
            ))
    }


    /**
     * 品牌认证
     */
    private fun loadWdBranchCertify() {
        val params = HashMap<String,Any>()
        // The request asks for asset_type 1 only.
        params.put("asset_type",1)
        ApiExecManager.getInstance().asyncThorRequest("shopasset", "shop.asset.getShopAssetState","1.0",params,
            object : Callback.DefaultCommonCallback<ShopAssetState>(){
                override fun onFail(requestError: IRequestError) {
                }

                // Only entranceDisplay equal to 1 shows the cell; any other value hides it,
                // including after it was shown on an earlier resume.
                override fun onSuccess(shopAssetState: ShopAssetState) {
                    if (shopAssetState.entranceDisplay == 1) {
                        findViewById<CellTextView>(R.id.shop_info_brand).visibility = View.VISIBLE
                        findViewById<CellTextView>(R.id.shop_info_brand).text = shopAssetState.listDisplayTip
                        findViewById<CellTextView>(R.id.shop_info_brand)
                                .setOnClickListener {
                                    val bundle = Bundle()
                                    bundle.putString("url", shopAssetState.listEntranceJumpUrl)
                                    WDWebPageHelper.openWebPage(getContext(), bundle)
                                }
                        // The cell title comes from shop_config/brand_protection_title, with the
                        // literal text as the default when that key is missing.
                        val title = AppConfigAgent.getConfigParamsByDefault(
                                Framework.appContext(),
                                "小店品牌认证",
                                "shop_config", "brand_protection_title")
                        findViewById<CellTextView>(R.id.shop_info_brand).setTitle(title)
                    } else {
                        findViewById<CellTextView>(R.id.shop_info_brand).visibility = View.GONE
                    }
                }

            }
                )


    }

    /**
     * 保险数据
     */
    private fun loadInsuranceInfo() {
        ApiExecManager.getInstance().asyncThorRequest("finsurance",
            "insurance.mobile.getEntryInfo", "1.0", object : Callback.DefaultCommonCallback<InsuranceResult>() {
                // whiteShop alone decides visibility; when false the cell is hidden and keeps no
                // fresh listener.
                override fun onSuccess(insuranceResult: InsuranceResult) {
                    if (insuranceResult.whiteShop) {
                        findViewById<CellTextView>(R.id.shop_info_insurance).visibility = View.VISIBLE
                        findViewById<CellTextView>(R.id.shop_info_insurance).text = insuranceResult.statusStr
                        findViewById<CellTextView>(R.id.shop_info_insurance)
                                .setOnClickListener {
                                    // The URL is checked at tap time, so an empty targetUrl makes
                                    // the tap do nothing.
                                    if (!TextUtils.isEmpty(insuranceResult.targetUrl)) {
                                        KDRouter.uri(insuranceResult.targetUrl)
                                                .action(getContext())
                                    }
                                }
                    } else {
                        findViewById<CellTextView>(R.id.shop_info_insurance).visibility = View.GONE
                    }
                }

                override fun onFail(requestError: IRequestError) {
                }
            })
    }

    /**
     * 加载店铺信息
     */
    private fun loadShopInfo() {
        // Only onSuccess does any work; cancel, failure and finish leave the refund cell as it
        // was.
        ShopService.getInstance().requestShopInfo(object : Callback.CommonCallback<ShopInfo> {
            override fun onCancel() {

            }

            override fun onFail(requestError: IRequestError?) {

            }

            override fun onFinished() {

            }

            override fun onSuccess(shopInfo: ShopInfo?) {
                if (shopInfo != null) {
                    // seven_refund equal to 1 shows the open status string, and any other value
                    // shows the closed one.
                    if (shopInfo.seven_refund == 1) {
                        findViewById<CellTextView>(R.id.shop_info_sevenday_refund)
                            .setText(R.string.sm_myshop_open_status)
                    } else {
                        findViewById<CellTextView>(R.id.shop_info_sevenday_refund)
                            .setText(R.string.sm_myshop_close_status)
                    }
                    findViewById<CellTextView>(R.id.shop_info_sevenday_refund)
                        .setOnClickListener {
                            // The statistics event is sent before routing, so every tap is logged
                            // even if the refund page fails to open.
                            SendStatisticsLog.sendUserLog(
                                LogModule.SHOP_MANAGEMENT, R.string.flurry_020427, null, null)
                            KDRouter.activity("SMRefundIn7DaysPage")
                                .action(this@ShopCertificationActivity)
                        }
                }
            }

        })
    }
}
