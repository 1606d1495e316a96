/*
 * Shows the shop management screen as a fragment that inflates its layout, has ButterKnife bind
 * fields and click handlers, asks the presenter to initialize, and then fills a grid of feature
 * tiles. Most clicks report a page jump and a statistics event, then either open a routed page by
 * name or open a web page whose URL comes from remote app config with a built-in fallback. The
 * share and exposure dialog helpers exist only after the presenter calls showShopInfo with a
 * non-null shop, so the share and promotion buttons do nothing before that. A local broadcast
 * receiver is registered in onViewCreated and unregistered in onDestroy, and it flags card info
 * changes.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellView;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.RedHintUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.build.WDBuild;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ReportLog;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.AbsShopBaseViewerFragment;
import com.fenvolin.jalbelor.shop.management.pages.shopmanagenment.view.ShopGridItemView;
import com.fenvolin.jalbelor.shop.management.pages.view.GridLayout;
import com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper.ShopShareHelper;
import com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper.ShopExposureDialogHelper;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

/**
 * Acts as the view side of the shop management contract: the presenter loads data and calls back
 * into showShopInfo, showDecorateUrl and onShopInfoChanged.
 */
public class ShopManagementViewer extends AbsShopBaseViewerFragment<ShopManagementContract.Presenter>
        implements ShopManagementContract.View2 {
    /**
     * Filled by the generated binding during ButterKnife.bind, so it is null before onViewCreated
     * and again after unbind.
     */
    @BindView(R.id.shop_grid)
    GridLayout shopGrid;
    @BindView(R.id.shop_subaccount_manager)
    CellView mSubAccountManager;
    /**
     * Created in showShopInfo once a shop is known and null until then, which every user of it
     * checks.
     */
    private ShopExposureDialogHelper tuiguanDialogHelper;
    private ShopShareHelper shareHelper;
    /**
     * Only ever set to true in this class, by cardInfoReceiver; nothing here resets it.
     */
    public boolean cardInfoChanged = false;
    /**
     * Guide whose share click reuses shareHelper, so it does nothing while that helper is still
     * null.
     */
    private ShareGuide shopManagementLoader;

    /**
     * Only the cardinfo_changed action flips the flag, and the null check covers intents sent
     * without an action.
     */
    private BroadcastReceiver cardInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("cardinfo_changed")) {
                cardInfoChanged = true;
            }
        }
    };

    /**
     * Passes false for attachToRoot because the caller attaches the returned view; container only
     * supplies layout parameters.
     */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_shop_management, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu item is added only when this config lookup is non-empty, so with no configured
        // value the app bar gets no extra action.
        final String configUrl = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"", "", ""});
        if (!TextUtils.isEmpty(configUrl)) {
            MenuItem mi = menu.add("");
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // configUrl is final and captured, so a click opens the value read when the menu was
            // built, not a newer config.
            mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023277, null, null,
                            new String[0]);

                    Bundle bundle = new Bundle();
                    bundle.putString("url", configUrl);
                    WDWebPageHelper.openWebPage(getContext(), bundle);
                    return true;
                }
            });
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        //设置页面别名COMMON_POPUP_VIEW
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10001", getCurPageAlias());
        //设置标题
        setTitle("" + (WDBuild.WD_ONLINE_ENV.equalsIgnoreCase(WDBuild.getEnv()) ? "" : WDBuild.getDebugPort()));

        //监听cardinfo change事件
        registerCardInfoReceiver();
        // Runs after binding, because setupShopGrid and the visibility switch below use bound
        // fields that are null until ButterKnife.bind has run.
        getPresenter().initialize();
        setupShopGrid();

        // The sub-account manager entry is hidden for sub-accounts and shown for every other
        // account.
        if (ShopService.getAccountService().isSubAccount()) {
            mSubAccountManager.setVisibility(View.GONE);
        } else {
            mSubAccountManager.setVisibility(View.VISIBLE);
        }

        shopManagementLoader = new ShareGuide(getActivity());
        shopManagementLoader.setListener(new ShareGuide.ShareGuideListener() {
            @Override
            public void onShareClick() {
                if (null != shareHelper) {
                    shareHelper.showDialog();
                }
            }
        });
        // applyArguments runs before showGuideIfPending, so the guide sees this page's arguments
        // when it decides whether to show.
        shopManagementLoader.applyArguments(getArguments());
        shopManagementLoader.showGuideIfPending();
    }

    /**
     * Wired by ShopManagementViewer_ViewBinding through a debouncing listener; this handler and
     * the similar ones below report a jump, log a statistics event and then route by page name.
     */
    @OnClick({R.id.shop_info})
     void gotoShopInfoPage() {
        //上报页面跳转
        ReportLog.reportPageJump("");
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020406, null, null, new String[0]);
        ShopService.getPageRouter().openPage(getContext(), "SMSetShopPage");
    }

    @OnClick({R.id.shop_keeper})
     void gotoShopKeeprPage() {
        //上报页面跳转
        ReportLog.reportPageJump("");
	    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020407, null, null, new String[0]);
        ShopService.getPageRouter().openPage(getContext(), "SMSetOwnerPage");
    }

    @OnClick({R.id.bussiness_setting})
     void gotoBusinessSettingPage() {
        //上报页面跳转
        ReportLog.reportPageJump("");
	    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020408, null, null, new String[0]);
        ShopService.getPageRouter().openPage(getContext(), "SMSetDealPage");
    }

    @OnClick({R.id.shop_preview_inner})
     void gotoShopPreveiwPage() {
        // Nothing happens until the presenter holds a shop, because the preview URL is read from
        // ShopInfo.
        if (getPresenter().getShopInfo() != null) {
            //上报页面跳转
            ReportLog.reportPageJump("");
	        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020206, null, null, new String[0]);
            Bundle bundle = new Bundle();
            bundle.putString("url", getPresenter().getShopInfo().getShopURL());
            bundle.putString("title", getString(R.string.sm_myshop_shop_preview));
            WDWebPageHelper.openWebPage(getContext(), bundle);
        }
    }

    @OnClick({R.id.goto_qrcode_inner})
     void gotoQrcodePage() {
        //上报页面跳转
        ReportLog.reportPageJump("");
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_026000, null, null, new String[0]);
        ShopService.getPageRouter().openPage(getContext(), "SMShopMiniAppPage");
    }

    @OnClick({R.id.shop_tuiguan})
     void showTuiguanDialog() {
        //上报页面跳转
        ReportLog.reportPageJump("");
        // Skipped when showShopInfo has not created the helper yet or the fragment has lost its
        // activity; the jump above is reported either way.
        if (tuiguanDialogHelper != null && !isDetached() && getActivity() != null) {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020217, null, null, new String[0]);
            tuiguanDialogHelper.show2(getFragmentManager());
        }
    }

    @OnClick({R.id.shop_share})
     void showShareDialog() {
        //上报页面跳转
        ReportLog.reportPageJump("");
        // Same guard as the promotion dialog, so a tap before shop info arrives reports a jump but
        // shows nothing.
        if (shareHelper != null && !isDetached() && getActivity() != null) {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020213, null, null, new String[0]);
            shareHelper.showDialog();
        }
    }

    @OnClick(R.id.shop_subaccount_manager)
    void gotoSubAccountManager() {
        // Shows loading before the presenter handles the click; nothing in this method hides it
        // again.
        showLoading("", false, false);
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_070501, null, null, new String[0]);
        getPresenter().onSubAccountClick();
    }

    @Override
    public void showShopInfo(ShopInfo mShopInfo) {
        // Drops callbacks that arrive after the fragment has left its activity, since the helpers
        // below need a live activity.
        if (isDetached() || !isAdded()) {
            return;
        }
        // A null shop leaves any helpers from an earlier call in place.
        if (mShopInfo != null && getActivity() != null) {
            //检查并显示通用弹框
            getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());

            // Both helpers are rebuilt on each call, so after a refresh the share dialog uses the
            // newest shop data.
            shareHelper = new ShopShareHelper(getActivity(), mShopInfo);
            tuiguanDialogHelper = new ShopExposureDialogHelper(getActivity());
        }
    }

    @Override
    public void onResume() {
        //上报页面浏览
        ReportLog.reportPageView("");
        super.onResume();
    }

    public boolean isNeedAppbar() {
        return true;
    }

    @Override
    public void onDestroy() {
        // The null check and the reset below keep a second onDestroy from unregistering the
        // receiver twice.
        if (cardInfoReceiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), cardInfoReceiver);
            cardInfoReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void showDecorateUrl(String url) {
        // TextUtils.isEmpty rejects both null and empty URLs, so no web page opens for them.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "");
            WDWebPageHelper.openWebPage(getContext(), bundle);
        }
    }

    @Override
    public void onShopInfoChanged() {
        // Only delegates to the presenter; no view state changes here.
        getPresenter().refreshShopInfo();
    }

    /**
     * Builds a tile with its label and icon; callers must add getView() to the grid themselves.
     */
    private ShopGridItemView createShopItem(String name, int iconRes) {
        ShopGridItemView shopItem = new ShopGridItemView(getContext());
        shopItem.setName(name);
        shopItem.setIcon(iconRes);
        return shopItem;
    }

    private void setupShopGrid() {
        //处理店铺
        final ShopGridItemView handleShopItem = createShopItem("", R.drawable.sm_handle_shop);
        //装修店铺
        final ShopGridItemView decorateItem = createShopItem("", R.drawable.sm_shop_decorate);
        //素材中心
        final ShopGridItemView materialItem = createShopItem("", R.drawable.sm_material_center);
        //便签
        final ShopGridItemView noteItem = createShopItem("", R.drawable.sm_note);
        //店铺动态
        final ShopGridItemView trendItem = createShopItem("", R.drawable.sm_shop_trend);
        //店铺活动
        final ShopGridItemView huodongItem = createShopItem("", R.drawable.sm_shop_huodong);
        //微信收款
        final ShopGridItemView shoukuanItem = createShopItem("", R.drawable.sm_weixin_shoukuan);
        //代下单
        final ShopGridItemView daixiadanItem = createShopItem("", R.drawable.sm_daixiadan_icon);

        // Tiles are added in a fixed order, and that order sets their grid positions.
        shopGrid.addView(handleShopItem.getView());
        shopGrid.addView(decorateItem.getView());
        shopGrid.addView(materialItem.getView());
        shopGrid.addView(noteItem.getView());
        shopGrid.addView(trendItem.getView());
        shopGrid.addView(huodongItem.getView());
        shopGrid.addView(shoukuanItem.getView());
        // "1" is passed as the default, so the seller-order tile is appended last unless config
        // supplies a different value.
        String sellerOrderSwitch = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "1",
                new String[]{"system", "sellerOrderSwitch"});
        if ("1".equals(sellerOrderSwitch)) {
            shopGrid.addView(daixiadanItem.getView());
        }

        //处理店铺红点
        if (!WDPreferenceUtils.loadBoolean(Framework.appContext(), "sp_local_red_hit_shop_handle_shop", false)) {
            handleShopItem.setRedHintVisibility(View.VISIBLE);
        }
        handleShopItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportLog.reportPageJump("");
	            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020401, null, null,
                        new String[0]);

                // The flag is written only while the dot is still visible, so later clicks skip
                // the write.
                if (handleShopItem.getRedHintVisibility() == View.VISIBLE) {
                    WDPreferenceUtils.saveBoolean(Framework.appContext(), "sp_local_red_hit_shop_handle_shop", true);
                    handleShopItem.setRedHintVisibility(View.INVISIBLE);
                }

                // Every click asks the presenter for shop info, whether or not the dot was
                // showing.
                getPresenter().requestShopInfo2();
            }
        });

        //装修店铺红点
        if (RedHintUtil.isShowRedHint("sp_key_redpoint_server_time_shop_decorate",
                "sp_key_redpoint_local_time_shop_decorate")) {
            decorateItem.setRedHintVisibility(View.VISIBLE);
        }
        decorateItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报页面跳转
                ReportLog.reportPageJump("");
	            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020402, null, null,
                        new String[0]);

                RedHintUtil.updateLocalTime("sp_key_redpoint_server_time_shop_decorate",
                        "sp_key_redpoint_local_time_shop_decorate");
                decorateItem.setRedHintVisibility(View.INVISIBLE);
                gotoShopDecorate();
            }
        });

        //素材中心
        materialItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            // This tile logs statistics but reports no page jump, unlike its neighbours.
	            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020403, null, null,
                        new String[0]);
                String materialUrl = AppConfigAgent.getConfigParams(Framework.appContext(),
                        new String[]{"", "url", "material_center"});
                // The fallback is applied by hand when the config value is null or empty, while
                // the other tiles pass theirs to getConfigParamsByDefault.
                materialUrl = TextUtils.isEmpty(materialUrl)
                        ? "https://mall.example/p5/decorate/pages/template/material-library-entry.php" : materialUrl;

                Bundle bundle = new Bundle();
                bundle.putString("url", materialUrl);
                bundle.putString("title", getString(R.string.sm_myshop_material_center));
                WDWebPageHelper.openWebPage(getContext(), bundle);
            }
        });

        //便签
        noteItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报页面跳转
                ReportLog.reportPageJump("");
	            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020404, null, null,
                        new String[0]);
                ShopService.getPageRouter().openPage(getContext(), "MNListPage");
            }
        });

        //微信收款
        shoukuanItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报页面跳转
                ReportLog.reportPageJump("");
	            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020405, null, null,
                        new String[0]);
                ShopService.getPageRouter().openPage(getContext(), "WeiPaymentPage");
            }
        });

        //店铺活动
        huodongItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报页面跳转
                ReportLog.reportPageJump("");
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020409, null, null,
                        new String[0]);

                Bundle bundle = new Bundle();
                // Uses the config value or the built-in default and passes no title, unlike the
                // material and decorate pages.
                String url = AppConfigAgent.getConfigParamsByDefault(getContext(),
                        "https://mall.example/promotion/shop_activity/index.php",
                        new String[]{"", "url", "shop_activity"});
                bundle.putString("url", url);
                WDWebPageHelper.openWebPage(getContext(), bundle);
            }
        });

        //店铺动态
        trendItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报页面跳转
                ReportLog.reportPageJump("");
                Bundle bundle = new Bundle();
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020428, null, null,
                        new String[0]);
                String shootTrendUrl = AppConfigAgent.getConfigParamsByDefault(getContext(),
                        "https://h5.mall.example/m/shop/shop-feed.html", new String[]{"", "url", "shop_trend"});
                // Opens only when the resolved URL is non-empty, a check the other default-backed
                // tiles do not make.
                if (!TextUtils.isEmpty(shootTrendUrl)) {
                    bundle.putString("url", shootTrendUrl);
                    WDWebPageHelper.openWebPage(getContext(), bundle);
                }
            }
        });

        //代下单
        daixiadanItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报页面跳转
                ReportLog.reportPageJump("");
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020417, null, null,
                        new String[0]);
                String daixiadanUrl = AppConfigAgent.getConfigParamsByDefault(getContext(),
                        "https://h5.mall.example/m/seller-order/index.html#/select",
                        new String[]{"", "url", "seller_order"});
                Bundle bundle = new Bundle();
                bundle.putString("url", daixiadanUrl);
                WDWebPageHelper.openWebPage(getContext(), bundle);
            }
        });


    }

    /**
     * Resolves the decorate URL from config with a built-in default; getContext() must be non-null
     * here, which holds while the fragment is attached.
     */
    private void gotoShopDecorate() {
        String shopDecorateUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                "https://mall.example/p5/decorate/pages/template/index.php",
                new String[]{"", "url", "shop_decorate"});

        Bundle bundle = new Bundle();
        bundle.putString("url", shopDecorateUrl);
        bundle.putString("title", getContext().getString(R.string.sm_myshop_decoration));
        WDWebPageHelper.openWebPage(getContext(), bundle);

    }

    /**
     * Registered on the application context, so the receiver is not tied to the view and stays
     * registered until onDestroy removes it.
     */
    private void registerCardInfoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cardinfo_changed");
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), cardInfoReceiver, filter);
    }
}
