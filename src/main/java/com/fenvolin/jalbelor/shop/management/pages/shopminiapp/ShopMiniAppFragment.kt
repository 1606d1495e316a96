/*
 * Sets up the shop mini app page with two entries. The QR code entry logs a statistics event and
 * opens a web page for the current shop. The share entry goes through ShopMiniAppShare. onCreate
 * reads the shop info from the framework's ShopManagerService and the status result from the
 * "data" argument. onViewCreated then passes both to the share helper, so it relies on onCreate
 * having run first.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult
import com.fenvolin.jalbelor.shop.management.service.ShopIdHelper
import com.qualator.framework.Framework

class ShopMiniAppFragment : BaseCompatFragment() {
    /**
     * Read from the manager service in onCreate and handed to ShopMiniAppShare in onViewCreated.
     */
    private var shopInfo: ShopInfo? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Parsed from the arguments; its appInfo supplies the mini app id and path used for sharing.
     */
    private var statusResult: MiniStatusResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val service =
            Framework.service("ShopManagerService") as IShopManagerService
        if (service != null) {
            shopInfo = service.shopInfo
            loadingDialog = LoadingDialog(activity!!)
        }

        statusResult = arguments?.getParcelable<MiniStatusResult>("data")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.shop_mini_app_qrcode).setOnClickListener {
            SendStatisticsLog.sendUserLog(
                LogModule.SHOP_MANAGEMENT, R.string.flurry_026001, null,
                null
            )

            // Looks up a configurable QR code page URL in the app config under the h5, url and
            // shop_miniapp_qrcode_url keys.
            val url = AppConfigAgent.getConfigParams(Framework.appContext(), arrayOf("h5", "url", "shop_miniapp_qrcode_url"))

            // fall back to the built-in editor page when no URL is configured
            val webUrl = if (TextUtils.isEmpty(url)) {
                "https://pbj.storefront.example/H5/editor.php?from=wxShop&cate=3000&channel=mp"
            } else {
                url
            }

            // The current shop id is added as the shopId query parameter to whichever URL was
            // chosen, configured or built-in.
            val newUrl = WDHttpUtils.appendUrlParam(
                webUrl,
                "shopId",
                ShopIdHelper.getShopId()
            )
            val bundle = Bundle()
            // The web page helper receives the target address under the "url" key of this bundle.
            bundle.putString("url", newUrl)
            WDWebPageHelper.openWebPage(this.context, bundle)
        }

        val shopMiniAppShare = ShopMiniAppShare(
            activity as Activity?,
            requireView().findViewById<RelativeLayout>(R.id.shop_miniapp_view),
            shopInfo
        )
        // The id and path stay null when no status result or appInfo was passed, and they are
        // handed over that way.
        shopMiniAppShare.setMiniAppInfo(statusResult?.appInfo?.miniAppId, statusResult?.appInfo?.miniAppPath)
        requireView().findViewById<LinearLayout>(R.id.shop_mini_app_share)
            .setOnClickListener(ShareClickListener(shopMiniAppShare))

    }

}
