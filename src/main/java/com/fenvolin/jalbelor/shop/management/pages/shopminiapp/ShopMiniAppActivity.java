/*
 * Runs the shop mini program screen. On creation it takes the shop info from the shop manager
 * service and closes at once if there is none, since the share path reads that info throughout.
 * The QR code button opens a web page whose address comes from app config, or from a built-in
 * fallback, with the shop id appended. The share button fills the card view with the shop name and
 * return rate, then loads the logo and the shop image one after the other. It then snapshots the
 * card from its drawing cache and hands the bitmap to the share service. The card is hidden again
 * once the loads finish or fail.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.LoadingDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.share.ShareInfo;
import com.fenvolin.jalbelor.share.ShareType;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.core.ShopAccount;
import com.fenvolin.jalbelor.shop.management.core.ShopHub;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ProxyLinkShareUrl;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopInfoExt;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.impl.BitmapTarget;

public class ShopMiniAppActivity extends BaseCompatActivity {

    @BindView(R.id.shop_miniapp_view)
    View mMiniAppView;

    private ShopInfo shopInfo;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service lookup may return null; shopInfo then stays null and the activity finishes
        // before the loading dialog is built.
        IShopManagerService shopInfoService = (IShopManagerService) Framework.service("ShopManagerService");
        if (shopInfoService != null) {
            shopInfo = shopInfoService.getShopInfo();
        }
        if (shopInfo == null) {
            // Returning here skips creating loadingDialog, which is why the image callbacks check
            // it for null.
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick(R.id.shop_mini_app_qrcode)
    void goMiniAppQRCode() {
        SendStatisticsLog.sendUserLog(R.string.flurry_026001, null, null);
        // The config is looked up under the path h5, url, shop_miniapp_qrcode_url; a null or empty
        // result falls back to the fixed editor page below.
        String goToUrl = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "shop_miniapp_qrcode_url"});
        if (TextUtils.isEmpty(goToUrl)) {
            goToUrl = "https://shop-editor.example/H5/editor.php?from=wxShop&cate=3000&channel=mp";
        }
        // The shopId query parameter is added whichever source the address came from.
        goToUrl = WDHttpUtils.appendUrlParam(goToUrl, "shopId", ShopAccount.getShopId());

        Bundle options = new Bundle();
        options.putString("url", goToUrl);
        WDWebPageHelper.openWebPage(this, options);
    }

    @OnClick(R.id.shop_mini_app_share)
    void shareMiniApp() {
        // The card view has to be visible to be laid out and drawn into the snapshot later. The
        // finally block in loadShopImage, or a failed image load, hides it again.
        if (mMiniAppView.getVisibility() != View.VISIBLE) {
            mMiniAppView.setVisibility(View.VISIBLE);
        }
        final ImageView shopSignage = (ImageView) mMiniAppView.findViewById(R.id.shop_signage);
        final ImageView shopLogo = (ImageView) mMiniAppView.findViewById(R.id.shop_logo);
        final TextView shopName = (TextView) mMiniAppView.findViewById(R.id.shop_name);
        TextView shopReturnRate = (TextView) mMiniAppView.findViewById(R.id.shop_return_rate);

        shopName.setText(shopInfo.getShopName());

        // The repurchase rate is reached through the service, the card info and the category info;
        // a null at any step leaves returnRate null and the rate line hidden.
        String returnRate = null;
        IShopManagerService shopInfoService = (IShopManagerService) Framework.service("ShopManagerService");
        if (shopInfoService != null) {
            ShopCardInfo shopCardInfo = shopInfoService.getShopCardInfo();
            if (shopCardInfo != null) {
                ShopInfoExt categoryInfoItem = shopCardInfo.getShop_base_getCateRepurchaseInfo();
                if (categoryInfoItem != null) {
                    returnRate = categoryInfoItem.getRepurchase_rate();
                }
            }
        }
        // A string that fails to parse is reported and leaves rate at 0, so the line is hidden in
        // that case as well.
        float rate = 0;
        try {
            if (!TextUtils.isEmpty(returnRate)) {
                rate = Float.valueOf(returnRate).floatValue();
            }
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
        // Rates below 0.01 count as absent. For example "0.005" hides the line, while "12.5" shows
        // it with the raw string and a percent sign passed to the format resource.
        if (rate < 0.01) {
            shopReturnRate.setVisibility(View.GONE);
        } else {
            shopReturnRate.setVisibility(View.VISIBLE);
            shopReturnRate.setText(getString(R.string.sm_shop_return_rate, returnRate, "%"));
        }

        final IImageService imageService = (IImageService) Framework.service("image_service");
        // The images load in a chain: the shop image load starts only after the logo arrives. A
        // logo failure therefore ends the share before the loading dialog ever shows.
        imageService.with(this).load(shopInfo.getLogo()).into(new BitmapTarget(shopLogo) {
            @Override
            public void onLoadCompleted(Object tag, Bitmap bitmap) {
                shopLogo.setImageBitmap(bitmap);
                loadShopImage(imageService, shopSignage);
            }

            @Override
            public void onLoadFailed(Object tag, Drawable drawable) {
                mMiniAppView.setVisibility(View.GONE);
                WDToastUtils.show(ShopMiniAppActivity.this, R.string.sm_shop_share_fail);
            }
        });
    }

    private void loadShopImage(IImageService imageService, final ImageView imageView) {
        // The loading dialog covers only this second load, and each outcome below dismisses it.
        imageService.with(this).load(shopInfo.getShopImg()).into(new BitmapTarget(imageView) {
            @Override
            public void onLoadStarted(Object tag, Drawable drawable) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onLoadCompleted(Object tag, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The capture is posted to the view so that it runs on a later pass of the UI
                // thread, after both new images have been set.
                mMiniAppView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mMiniAppView.setDrawingCacheEnabled(true);
                            mMiniAppView.buildDrawingCache();
                            // getDrawingCache can return null, for instance when the view has no
                            // size; that case shows the same failure toast as an exception.
                            final Bitmap bitmap = mMiniAppView.getDrawingCache();
                            if (bitmap != null) {
                                shareBitmap(bitmap);
                            } else {
                                WDToastUtils.show(ShopMiniAppActivity.this, R.string.sm_shop_share_fail);
                            }
                        } catch (Throwable e) {
                            WDBusinessUtils.dealWithException(e);
                            WDToastUtils.show(ShopMiniAppActivity.this, R.string.sm_shop_share_fail);
                        } finally {
                            // Hiding the card in the finally block covers the shared, null and
                            // thrown cases alike.
                            mMiniAppView.destroyDrawingCache();
                            mMiniAppView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(Object tag, Drawable drawable) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A failed shop image hides the card at once, just as a logo failure does.
                mMiniAppView.setVisibility(View.GONE);
                WDToastUtils.show(ShopMiniAppActivity.this, R.string.sm_shop_share_fail);
            }
        });
    }

    private void shareBitmap(final Bitmap bitmap) {
        SendStatisticsLog.sendUserLog(R.string.flurry_026002, null, null);

        // The payload uses the shop name as title, an empty description, the snapshot as image and
        // a mini program path carrying the current shop id.
        ShareInfo shareInfo = new ShareInfo();

        shareInfo.title = shopInfo.getShopName();
        shareInfo.desc = "";
        shareInfo.image = bitmap;
        shareInfo.shareMode = "3";
        shareInfo.miniId = "YOUR_MINI_PROGRAM_ID";
        // For shop id 123 the path ends in index?shopId=123&wfr=wx_miniapp.
        shareInfo.miniPath = "/lib/shop/dist/pages/index/index?shopId=" + ShopAccount.getShopId() + "&wfr=wx_miniapp";
        shareInfo.miniWithShareTicket = true;
        shareInfo.ifr = "shopdetail";

        //有代理链接（DL）短链时优先使用
        shareInfo.jumpUrl = shopInfo.getShopURL();
        // The shop URL set above stays as jumpUrl unless the proxy link exists and has a non-empty
        // weixin value.
        ProxyLinkShareUrl proxyLinkShareUrl = shopInfo.getProxy_link_shareurl();
        if (proxyLinkShareUrl != null && !TextUtils.isEmpty(proxyLinkShareUrl.getWeixin())) {
            shareInfo.jumpUrl = proxyLinkShareUrl.getWeixin();
        }

        // The payload goes to the share service with ShareType.TYPE_WX, using this activity as the
        // context.
        ShopHub.getShareService().share(this, ShareType.TYPE_WX, shareInfo);
    }
}
