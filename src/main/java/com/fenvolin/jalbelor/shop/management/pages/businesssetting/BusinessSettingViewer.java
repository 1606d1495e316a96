/*
 * Shows a shop's business-setting page as a list of cells and sends each tap to the page that
 * edits that setting. When the view is created, the fragment binds its cells and starts presenter
 * loads. It then sets each config-driven cell's visibility and click target from remote app
 * config. The presenter answers through the show* callbacks, which fill in cell text and
 * visibility. Two flags are shared by all handlers: needRefresh is set before opening editors so
 * that onResume reloads shop info once, and restricted comes from the branch-shop setting and
 * limits which cells respond.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ReportLog;
import com.fenvolin.jalbelor.shop.management.util.ShopUrls;
import com.fenvolin.jalbelor.shop.management.model.ConfirmGoodsTimes;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.AbsShopBaseViewerFragment;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.PaySettingResult;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.WXPaySettingResult;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.util.List;

/**
 * Passive view in the presenter contract: the presenter pushes data in through the show* callbacks
 * and reads shop info back through getShopInfo(). Taps on the annotated cells come into onClick.
 */
public class BusinessSettingViewer extends AbsShopBaseViewerFragment<BusinessSettingContract.BusinessSettingPresenter> implements View.OnClickListener, BusinessSettingContract.BusinessSettingView {


    /**
     * Set by handlers that open editors which may change shop info. onResume reads it, asks the
     * presenter to refresh once, then clears it.
     */
    private boolean needRefresh = false;
    /**
     * Set only by showBranchShop. While false, every click guard passes. While true, only cells
     * whose id is in restrictedIds proceed and the rest show a toast.
     */
    private boolean restricted = false;

    /**
     * Filled by ButterKnife.bind in onViewCreated, so all annotated cells are null until that
     * call.
     */
    @BindView(R.id.bs_guarantee)
    CellTextView bsGuarantee;
    @BindView(R.id.bs_decrease_stock)
    CellTextView bsDecreaseStock;
    @BindView(R.id.bs_pay_direct)
    CellTextView bsPayDirect;
    @BindView(R.id.bs_pay_on_delivery)
    CellTextView bsPayOnDelivery;
    @BindView(R.id.bs_refund_rollback)
    CellTextView bsRefundRollback;
    @BindView(R.id.bs_close_order_time)
    CellTextView bsCloseOrderTime;
    @BindView(R.id.bs_modify_address)
    CellTextView bsModifyAddress;
    @BindView(R.id.bs_city_delivery)
    CellTextView bsCityDelivery;
    @BindView(R.id.bs_online_delivery)
    CellTextView bsOnlineDelivery;
    @BindView(R.id.bs_hide_sales)
    CellTextView bsHideSales;
    @BindView(R.id.bs_hide_center_market)
    CellTextView bsHideCenterMarket;
    @BindView(R.id.bs_send_order_sms)
    CellTextView bsSendOrderSms;
    @BindView(R.id.bs_confirm_goods_time)
    CellTextView bsConfirmGoodsTime;

    @BindView(R.id.bs_pay_fast)
    CellTextView bsPayFast;
    @BindView(R.id.bs_pay_wdf)
    CellTextView bsPayWdf;
    @BindView(R.id.bs_pick_shop)
    CellTextView bsPickShop;
    @BindView(R.id.bs_order_template)
    CellTextView bsOrderTemplate;
    @BindView(R.id.bs_order_limit)
    CellTextView bsOrderLimit;
    @BindView(R.id.bs_freight)
    CellTextView bsFreight;
    @BindView(R.id.bs_delivery_region)
    CellTextView bsDeliveryRegion;
    @BindView(R.id.bs_hide_comment)
    CellTextView bsHideComment;
    @BindView(R.id.bs_buyer_tips)
    CellTextView bsBuyerTips;
    @BindView(R.id.bs_shop_years)
    CellTextView bsShopYears;
    @BindView(R.id.bs_intercept_buyer)
    CellTextView bsInterceptBuyer;
    @BindView(R.id.bs_change_comment)
    CellTextView bsChangeComment;
    @BindView(R.id.bs_whole_free_shipping)
    CellTextView bsWholeFreeShipping;
    @BindView(R.id.bs_shop_open_time)
    CellTextView bsShopOpenTime;
    @BindView(R.id.bs_goods_address)
    CellTextView bsGoodsAddress;
    @BindView(R.id.bs_order_print)
    CellTextView bsOrderPrint;
    @BindView(R.id.bs_order_must_good)
    CellTextView bs_order_must_good;
    @BindView(R.id.bs_open_invoice)
    CellTextView bsOpenInvoice;
    /**
     * These three cells are looked up with findViewById in onViewCreated instead of by annotation,
     * and are assigned before the presenter is started.
     */
    CellTextView hotGoodsOrderCell;
    CellTextView hotGoodsRecommendCell;
    CellTextView wxPayCell;
    /**
     * Ids that still respond when restricted is true. Example: restricted = true, tapping
     * bs_freight (listed) opens the freight page, while tapping bs_pay_direct (not listed) only
     * shows the toast. Ids with no click handler in this class have no effect here.
     */
    private Integer[] restrictedIds = new Integer[]{
            R.id.bs_guarantee,
            R.id.bs_goods_address,
            R.id.bs_shop_open_time,
            R.id.bs_hide_center_market,
            R.id.bs_hide_comment,
            R.id.bs_hide_sales,
            R.id.bs_pick_shop,
            R.id.bs_city_delivery,
            R.id.bs_order_template,
            R.id.bs_order_limit,
            R.id.bs_freight,
            R.id.bs_delivery_region,
            R.id.bs_hot_goods_order,
            R.id.bs_hot_goods_recommend
    };


    public boolean isNeedAppbar() {
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: the bind* helpers and presenter callbacks below write to the
        // annotated fields and would hit null otherwise.
        ButterKnife.bind(this, view);
        setTitle("");
        // Looked up before the presenter is started so that show callbacks touching these cells
        // find them assigned.
        wxPayCell = view.findViewById(R.id.bs_pay_wxpay);
        hotGoodsOrderCell = view.findViewById(R.id.bs_hot_goods_order);
        hotGoodsRecommendCell = view.findViewById(R.id.bs_hot_goods_recommend);
        // initialize runs before any load. The false argument here differs from the
        // confirm-goods-time tap, which passes true.
        getPresenter().initialize();
        getPresenter().loadConfirmGoodsTimes(false);
        // The result comes back through showBranchShop. Until it arrives, restricted stays false
        // and all cells respond.
        getPresenter().loadBranchShopSetting();
        bindGoodsAddress();
        bindRefundRollback();
        // The whitelist string from config is handed to the presenter unparsed; the answer comes
        // back through showWhiteShop, which shows or hides the market cell.
        String whiteRids = AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "market_white_rid");
        getPresenter().checkWhiteShop(whiteRids);
        // Also called again on every onResume, so the value loaded here is refreshed each time the
        // page returns.
        getPresenter().loadWeixinEnter();
        // Each config-driven helper reads remote config once, here. A config change takes effect
        // only when the view is created again.
        bindOpenInvoice();
        bindOrderLimit();
        bindInterceptBuyer();
        bindShopOpenTime();
        bindCommentSetting();
        bindWholeFreeShipping();
    }

    /**
     * The shop-open-time cell is shown only when a routing URL is configured. Its tap goes through
     * the same restricted guard as onClick but does not set needRefresh.
     */
    private void bindShopOpenTime() {
        final String url = AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "dealset", "shop_open_time");
        if (!TextUtils.isEmpty(url)) {
            bsShopOpenTime.setVisibility(View.VISIBLE);
            bsShopOpenTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When restricted, this check lets the tap through only if this cell's id is
                    // in restrictedIds.
                    if (restricted && !isRestrictedId(view.getId())) {
                        showToast("网店不允许操作该设置项");
                        return;
                    }
                    KDRouter.uri(url).action(getContext());
                }
            });
        } else {
            bsShopOpenTime.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility depends only on the enable flag being exactly "1". The URL falls back to a
     * built-in default when the config key is absent.
     */
    private void bindCommentSetting() {
        String enable = AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "dealset", "support_comment_enable");
        final String url = AppConfigAgent.getConfigParamsByDefault
                (Framework.appContext(), "https://h5.shop.example/m/service-setting/update-comment.html#/",
                        "shop_config", "dealset", "support_comment_url");
        if ("1".equals(enable)) {
            bsChangeComment.setVisibility(View.VISIBLE);
        } else {
            bsChangeComment.setVisibility(View.GONE);

        }
        // The listener is attached whether or not the cell is visible, and this handler has no
        // restricted check.
        bsChangeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the URL check, so onResume refreshes shop info even when no page was
                // opened.
                needRefresh = true;
                if (!TextUtils.isEmpty(url)) {
                    KDRouter.uri(url).action(getContext());
                }
            }
        });
    }

    /**
     * Only controls visibility; taps on this cell are handled by the bs_order_limit case in
     * onClick.
     */
    private void bindOrderLimit() {
        String orderlimit = AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "dealset", "order_limit_enable");
        if ("1".equals(orderlimit)) {
            bsOrderLimit.setVisibility(View.VISIBLE);
        } else {
            bsOrderLimit.setVisibility(View.GONE);
        }
    }

    /**
     * The cell is always clickable, and its URL falls back to a built-in default. The tap sets
     * needRefresh so the shop info reloads on return.
     */
    private void bindInterceptBuyer() {
        final String url = AppConfigAgent.getConfigParamsByDefault
                (Framework.appContext(), "https://h5.shop.example/m/service-setting/riskybuyer.html",
                        "shop_config", "is_intercept_order_url");
        bsInterceptBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (restricted && !isRestrictedId(view.getId())) {
                    showToast("网店不允许操作该设置项");
                    return;
                }
                needRefresh = true;
                KDRouter.uri(url).action(getContext());
            }
        });
    }

    /**
     * Reads the hide_invoice_support key, and a value of "1" makes the cell visible. Any other
     * value, including absent, hides it.
     */
    private void bindOpenInvoice() {
        String openInvoiceEnable = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"shop_config", "dealset", "hide_invoice_support"});
        final String invoiceUrl = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"shop_config", "dealset", "invoice_set_url"});
        if ("1".equals(openInvoiceEnable)) {
            bsOpenInvoice.setVisibility(View.VISIBLE);
            // A View keeps a single OnClickListener, so this replaces the listener ButterKnife
            // attached for bs_open_invoice, and onClick never receives this id while the cell is
            // enabled.
            bsOpenInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (restricted && !isRestrictedId(view.getId())) {
                        showToast("网店不允许操作该设置项");
                        return;
                    }
                    needRefresh = true;
                    // Routes the configured invoice URL as returned, with no emptiness check.
                    KDRouter.uri(invoiceUrl).action(getContext());
                }
            });
        } else {
            bsOpenInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * The cell needs both the switch to be exactly "1" and a non-empty URL. Either missing hides
     * it.
     */
    private void bindRefundRollback() {
        String enable = AppConfigAgent.getConfigParams(Framework.appContext(),
                new String[]{"shop_config", "refund_rollback", "switch"});
        final String rollBackUrl = AppConfigAgent.getConfigParams(Framework.appContext(),
                new String[]{"shop_config", "refund_rollback", "url"});
        if ("1".equals(enable) && !TextUtils.isEmpty(rollBackUrl)) {
            bsRefundRollback.setVisibility(View.VISIBLE);
            bsRefundRollback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (restricted && !isRestrictedId(view.getId())) {
                        showToast("网店不允许操作该设置项");
                        return;
                    }
                    needRefresh = true;
                    KDRouter.uri(rollBackUrl).action(getContext());
                }
            });
        } else {
            bsRefundRollback.setVisibility(View.GONE);
        }
    }

    /**
     * The cell is shown only when return_address_enable is "1". The URL is read inside that branch
     * with a built-in default.
     */
    private void bindGoodsAddress() {
        String enable = AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "dealset", "return_address_enable");
        if ("1".equals(enable)) {
            bsGoodsAddress.setVisibility(View.VISIBLE);
            final String url = AppConfigAgent.getConfigParamsByDefault
                    (Framework.appContext(), "https://i.shop.example/aftersale/refund/address/list.php",
                            "shop_config", "dealset", "return_address_url");
            bsGoodsAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (restricted && !isRestrictedId(view.getId())) {
                        showToast("网店不允许操作该设置项");
                        return;
                    }
                    // The target page reads its address from the "url" key of the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    WDWebPageHelper.openWebPage(getActivity(), bundle);
                }
            });
        } else {
            bsGoodsAddress.setVisibility(View.GONE);
        }
    }

    /**
     * The flag works inverted here: "1" hides the cell, and any other value, including absent,
     * shows it.
     */
    private void bindWholeFreeShipping() {
        String enable = AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "dealset", "hide_free_shipping_support");
        if ("1".equals(enable)) {
            bsWholeFreeShipping.setVisibility(View.GONE);
        } else {
            bsWholeFreeShipping.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onShopInfoChanged() {
        // Re-fetches shop info, which comes back through showShopInfo.
        getPresenter().refreshShopInfo();
    }

    @Override
    public void showShopInfo(final ShopInfo shopInfo) {
        // Returns early only when the fragment is both detached and not added.
        if (isDetached() && !isAdded()) {
            return;
        }

        // 减库存方式
        if ("0".equals(shopInfo.getIs_pay_reduce_stock())) {
            bsDecreaseStock.setText(R.string.sm_myshop_decreasestock_take);
        } else if ("1".equals(shopInfo.getIs_pay_reduce_stock())) {
            bsDecreaseStock.setText(R.string.sm_myshop_decreasestock_pay);
        }

        // 保证金
        if (shopInfo.getWarrant_flag() == 1) {
            bsGuarantee.setText(R.string.sm_myshop_open_status);
        } else {
            bsGuarantee.setText(R.string.sm_myshop_close_status);
        }

        // Like the stock case, only "1" and "0" update this cell, so an unexpected value keeps the
        // old text.
        if ("1".equals(shopInfo.getCash_direct())) {
            bsPayDirect.setText(R.string.sm_myshop_open_status);
        } else if ("0".equals(shopInfo.getCash_direct())) {
            bsPayDirect.setText(R.string.sm_myshop_close_status);
        }

        // 到付
        if ("1".equals(shopInfo.getCash_delivery())) {
            bsPayOnDelivery.setText(R.string.sm_myshop_open_status);
        } else {
            bsPayOnDelivery.setText(R.string.sm_myshop_close_status);
        }

        // 上门自提
        if ("1".equals(shopInfo.is_store_delivery)) {
            bsPickShop.setText(R.string.sm_myshop_open_status);
        } else {
            bsPickShop.setText(R.string.sm_myshop_close_status);
        }
        // Defaults to "1" when unset, so the order-template cell is hidden only by an explicit
        // "0". Nothing here makes it visible again afterwards.
        String buyTemplateSwitch = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "1", "system", "buyTemplateSwitch");
        if ("0".equals(buyTemplateSwitch)) {
            bsOrderTemplate.setVisibility(View.GONE);
        }
        if ("1".equals(shopInfo.getIs_refund_rollback_stock())) {
            bsRefundRollback.setText("");
        } else {
            bsRefundRollback.setText("");
        }

        //下单自动关闭
        bsCloseOrderTime.setText(DurationFormatter.formatDuration(shopInfo.getOrder_close_time()));

        //修改买家收货地址
        if ("1".equals(shopInfo.is_change_order_delivery_addr)) {
            bsModifyAddress.setText("");
        } else {
            bsModifyAddress.setText("");
        }

        //隐藏销量
        if (shopInfo.seller_show_conf != null) {
            // Either flag being "1" selects the first branch, e.g. hide_item_sale = "0" and
            // hide_item_real_amount = "1" still takes it.
            if ("1".equals(shopInfo.seller_show_conf.hide_item_sale)
                    || "1".equals(shopInfo.seller_show_conf.hide_item_real_amount)) {
                bsHideSales.setText("");
            } else {
                bsHideSales.setText("");
            }
        }
        //隐藏集市
        if (shopInfo.seller_show_conf != null) {
            if ("1".equals(shopInfo.seller_show_conf.hide_shop)) {
                bsHideCenterMarket.setText("");
            } else {
                bsHideCenterMarket.setText("");
            }
        }
        //发票
        if ("1".equals(shopInfo.is_invoice_support)) {
            bsOpenInvoice.setText("");
        } else {
            bsOpenInvoice.setText("");
        }
        //订单限制
        if ("1".equals(shopInfo.is_limit_threshold_support)) {
            bsOrderLimit.setText("");
        } else {
            bsOrderLimit.setText("");
        }

        //评论设置
        if ("1".equals(shopInfo.is_support_comment)) {
            bsChangeComment.setText("");
        } else {
            bsChangeComment.setText("");
        }
        //拦截功能
        bsInterceptBuyer.setText("");
        // Integer.valueOf throws on null or non-numeric input, and the catch covers that. Example:
        // "2" gives 2 > 0 and takes the first branch; "0" takes the second; "abc" lands in the
        // catch.
        try {
            if (Integer.valueOf(shopInfo.is_full_order_free_mail) > 0) {
                bsWholeFreeShipping.setText("");
            } else {
                bsWholeFreeShipping.setText("");
            }
        } catch (Exception e) {
            bsWholeFreeShipping.setText("");
        }
        if (shopInfo.seller_show_conf != null) {
            if ("1".equals(shopInfo.seller_show_conf.hide_shop_year)) {
                bsShopYears.setText("");
            } else {
                bsShopYears.setText("");
            }
        }
        // A null hot-item object is treated the same as a closed one.
        if (shopInfo.getHot_item() != null && shopInfo.getHot_item().getOpen()) {
            hotGoodsOrderCell.setText("");
        } else {
            hotGoodsOrderCell.setText("");
        }
    }

    @Override
    public void showDeadlineDay(String dayStr) {
        // An empty or null string leaves the cell unchanged.
        if (!TextUtils.isEmpty(dayStr))
            bsConfirmGoodsTime.setText(String.format("", dayStr, ""));
    }

    @Override
    public void showConfirmGoodsTimes(ConfirmGoodsTimes times) {
        // The presenter calls this with the times data, which goes straight into the picker page.
        openConfirmGoodsTimePage(times);
    }

    @Override
    public void showPaySettings(List<PaySettingResult> results) {
        // A null or empty list changes nothing. Only types "fastPay" and "installment" are
        // handled; others are skipped. If a type repeats, the later entry's status and listener
        // replace the earlier one's.
        if (results != null && results.size() > 0) {
            for (PaySettingResult result : results) {
                if ("fastPay".equals(result.type)) {
                    // Only status 1 takes the first branch; any other status takes the second.
                    if (result.status == 1) {
                        bsPayFast.setText("");
                    } else {
                        bsPayFast.setText("");
                    }
                    // These listeners are attached only once a matching result arrives. Until
                    // then, tapping the cell does nothing from this class.
                    bsPayFast.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101170, null, null);
                            KDRouter.activity("SMPayFastPage").action(getContext());
                        }
                    });
                } else if ("installment".equals(result.type)) {
                    if (result.status == 1) {
                        bsPayWdf.setText("");
                    } else {
                        bsPayWdf.setText("");
                    }
                    bsPayWdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101169, null, null);
                            KDRouter.activity("").action(getContext());
                        }
                    });
                }

            }
        }

    }

    @Override
    public void showWhiteShop(boolean isWhite) {
        // Called back after checkWhiteShop. It shows the market cell only for whitelisted shops.
        if (isWhite) {
            bsHideCenterMarket.setVisibility(View.VISIBLE);
        } else {
            bsHideCenterMarket.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from openCityExpress through loadAbTest. When true, the configured city_delivery URI
     * is routed. Otherwise the page is chosen from the shop's city-delivery flag.
     */
    @Override
    public void showAbTest(boolean isUestList) {
        if (isUestList) {
            KDRouter.uri(AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "dealset", "city_delivery")).action(getContext());
        } else {
            String isOpenCityDelivery;
            // Falls back to "0" when shop info has not loaded yet, which leads to the guide page.
            if (getPresenter().getShopInfo() != null) {
                isOpenCityDelivery = getPresenter().getShopInfo().getIs_open_city_delivery();
            } else {
                isOpenCityDelivery = "0";
            }
            Bundle extra = new Bundle();
            extra.putString("city_delivery_open", isOpenCityDelivery);
            // "1" opens the settings page. Any other value, e.g. "0" or null, opens the guide
            // page, and both pages receive the flag in the extras.
            if ("1".equals(isOpenCityDelivery)) {
                ShopService.getInstance().openPage(getActivity(), "SMDeliverySettingPage", extra);
            } else {
                ShopService.getInstance().openPage(getActivity(), "SMDeliveryGuidePage", extra);
            }
        }
    }

    @Override
    public void showBranchShop(boolean isOpen) {
        // Only stores the flag. Click guards read it on each tap, so nothing needs re-binding.
        this.restricted = isOpen;
    }

    @Override
    public void showUserBehavior(boolean isOpen) {
        if (isOpen) {
            bsBuyerTips.setText("");
        } else {
            bsBuyerTips.setText("");
        }
    }

    @Override
    public void showWxPaySetting(final WXPaySettingResult result) {
        // A null result or an empty message hides the cell. Otherwise the message becomes its
        // title.
        if (result == null || TextUtils.isEmpty(result.getMessage())) {
            wxPayCell.setVisibility(View.GONE);
        } else {
            wxPayCell.setVisibility(View.VISIBLE);
            wxPayCell.setTitle(result.getMessage());
            wxPayCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101834, null, null);
                    // The H5 URL takes priority. The bridge URL is used only when the H5 URL is
                    // empty. If both are empty, the tap just logs.
                    if (!TextUtils.isEmpty(result.getH5ForwardUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", result.getH5ForwardUrl());
                        WDWebPageHelper.openWebPage(getContext(), bundle);
                    } else if (!TextUtils.isEmpty(result.getForwardUrl())) {
                        WDBridgeUtil.handleBridgeUrl(result.getForwardUrl(), new BridgePageHandler(getContext()));
                    }
                }
            });
        }
    }

    @Override
    public void showIsBranchShop(boolean hasRealBranchShops) {
        // Both hot-goods cells are shown or hidden together.
        if (hasRealBranchShops) {
            hotGoodsOrderCell.setVisibility(View.VISIBLE);
            hotGoodsRecommendCell.setVisibility(View.VISIBLE);
        } else {
            hotGoodsOrderCell.setVisibility(View.GONE);
            hotGoodsRecommendCell.setVisibility(View.GONE);
        }
    }

    /**
     * Shared handler for the annotated cell ids. Cells that got their own listener in a bind*
     * helper replace this one for that view.
     */
    @Override
    @OnClick({R.id.bs_guarantee, R.id.bs_decrease_stock, R.id.bs_pay_direct,
            R.id.bs_pay_on_delivery, R.id.bs_close_order_time,
            R.id.bs_modify_address, R.id.bs_city_delivery, R.id.bs_hide_sales,
            R.id.bs_hide_center_market, R.id.bs_confirm_goods_time,
            R.id.bs_pick_shop, R.id.bs_order_template, R.id.bs_order_limit,
            R.id.bs_freight, R.id.bs_delivery_region, R.id.bs_hide_comment, R.id.bs_buyer_tips, R.id.bs_shop_years, R.id.bs_whole_free_shipping,
            R.id.bs_order_must_good, R.id.bs_send_order_sms, R.id.bs_online_delivery,
            R.id.bs_hot_goods_order, R.id.bs_hot_goods_recommend, R.id.bs_open_invoice, R.id.bs_order_print})
    public void onClick(View view) {
        // Runs before the switch, so a blocked id never reaches any case below.
        if (restricted && !isRestrictedId(view.getId())) {
            showToast("网店不允许操作该设置项");
            return;
        }
        switch (view.getId()) {
            case R.id.bs_guarantee:
                openAssureAgree();
                break;
            case R.id.bs_decrease_stock:
                openStockDecrement();
                break;
            case R.id.bs_pay_direct:
                openPayDirect();
                break;
            case R.id.bs_pay_on_delivery:
                openPayOnDelivery();
                break;
            case R.id.bs_close_order_time:
                // Set before the null check, so shop info is refreshed on resume even when no page
                // opened.
                needRefresh = true;
                // Several cases need loaded shop info. Before it arrives, tapping them silently
                // does nothing.
                if (getPresenter().getShopInfo() != null) {
                    KDRouter.activity("SMOrderAutoCloseTimePage").putExtra("close_order_time", getPresenter().getShopInfo().getOrder_close_time()).action(getContext());
                }
                break;
            case R.id.bs_order_print:
                // Uses a built-in URL when the print_plan config is missing. The page is opened
                // only when the result is non-empty.
                String printUrl = AppConfigAgent.getConfigParamsByDefault
                        (getContext(), "https://h5.shop.example/m/receipts-print/index.html#/",
                                "shop_config", "dealset", "print_plan");
                if (!TextUtils.isEmpty(printUrl)) {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101885, null, null);
                    KDRouter.uri(printUrl).action(getContext());
                }
                break;
            case R.id.bs_order_must_good:
                String orderUrl = AppConfigAgent.getConfigParamsByDefault
                        (getContext(), "https://shop.example/shop-h5/set-must-buy/index.html",
                                "shop_config", "dealset", "must_good");
                if (!TextUtils.isEmpty(orderUrl)) {
                    KDRouter.uri(orderUrl).action(getContext());
                }
                break;
            case R.id.bs_modify_address:
                if (getPresenter().getShopInfo() != null) {
                    KDRouter.activity("SMChangeOrderAddrPage").putExtra("modify_address", getPresenter().getShopInfo().is_change_order_delivery_addr).action(getContext());
                }
                break;
            case R.id.bs_send_order_sms:
                if (getPresenter().getShopInfo() != null) {
                    // The SMS flag is read, but the page is opened with no extras.
                    String openSms = getPresenter().getShopInfo().is_order_sms;
                    KDRouter.activity("SMBusinessSMSPage").action(getContext());
                }
                break;
            case R.id.bs_online_delivery:
                String onlineUrl = AppConfigAgent.getConfigParamsByDefault
                        (getContext(), "https://h5.shop.example/m/service-sf-express/index.html",
                                "shop_config", "dealset", "online_delivery");
                if (!TextUtils.isEmpty(onlineUrl)) {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101886, null, null);
                    KDRouter.uri(onlineUrl).action(getContext());
                }
                break;
            case R.id.bs_city_delivery:
                openCityExpress();
                break;
            case R.id.bs_hide_sales:
                SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100644, null, null);
                // Both flags default to "0", so the page opens even before shop info or
                // seller_show_conf has loaded.
                String itemSale = "0";
                String itemRealAmount = "0";
                if (getPresenter().getShopInfo() != null && getPresenter().getShopInfo().seller_show_conf != null) {
                    itemSale = getPresenter().getShopInfo().seller_show_conf.hide_item_sale;
                    itemRealAmount = getPresenter().getShopInfo().seller_show_conf.hide_item_real_amount;
                }
                KDRouter.activity("SMHideSalesPage").putExtra("sales", itemSale)
                        .putExtra("real_sales", itemRealAmount).action(getContext());
                break;
            case R.id.bs_hide_center_market:
                if (getPresenter().getShopInfo() != null) {
                    // Defaults to an empty string when seller_show_conf is null, while vc_ban is
                    // still taken from shop info.
                    String hideShop = "";
                    if (getPresenter().getShopInfo().seller_show_conf != null) {
                        hideShop = getPresenter().getShopInfo().seller_show_conf.hide_shop;
                    }
                    KDRouter.activity("SMHideCenterMarketPage").putExtra("hide_shop", hideShop).putExtra("", getPresenter().getShopInfo().vc_ban).action(getContext());
                }
                break;
            case R.id.bs_confirm_goods_time:
                // Passing true asks the presenter to load again; the picker then opens through
                // showConfirmGoodsTimes.
                getPresenter().loadConfirmGoodsTimes(true);
                break;
            case R.id.bs_pick_shop:
                openStoreDelivery();
                break;
            case R.id.bs_order_template:
                openBuyTemplate();
                break;
            case R.id.bs_order_limit:
                // Set unconditionally, because the order-limit page opens without any shop info.
                needRefresh = true;
                KDRouter.activity("SMOrderLimitPage").action(getContext());
                break;
            case R.id.bs_freight:
                openFreightTemplate();
                break;
            case R.id.bs_delivery_region:
                openDeliveryRegion();
                break;
            case R.id.bs_hide_comment:
                SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100643, null, null);
                if (getPresenter().getShopInfo() != null) {
                    // Passes the whole seller_show_conf object, which may be null even when shop
                    // info is loaded.
                    KDRouter.activity("SMHideCommentPage").
                            putExtra("comments", getPresenter().getShopInfo().seller_show_conf).action(getContext());
                }
                break;
            case R.id.bs_buyer_tips:
                KDRouter.activity("SMBuyPopGuidePage").action(getContext());
                break;
            case R.id.bs_shop_years:
                SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_101847, null, null);
                KDRouter.activity("SMShopYearsPage").action(getContext());
                break;
            case R.id.bs_whole_free_shipping:
                if (getPresenter().getShopInfo() != null) {
                    // Set only when shop info exists, unlike the close-order-time case.
                    needRefresh = true;
                    String wholeFreeShippingStatus = getPresenter().getShopInfo().is_full_order_free_mail;
                    KDRouter.activity("SMWholeFreeShippingPage").putExtra("status", wholeFreeShippingStatus).action(getContext());
                }
                break;
            case R.id.bs_hot_goods_order:
                needRefresh = true;
                KDRouter.activity("SMItemHotPage").action(getContext());
                break;
            case R.id.bs_hot_goods_recommend:
                // Falls back to a built-in URL when the config key is missing. The URL is routed
                // only when non-empty.
                String configParamsByDefault = AppConfigAgent.getConfigParamsByDefault(getContext(), "https://h5.shop.example/m/seller-item-recommend/index.html#/", "shop_config", "dealset", "item_recommend_url");
                if (!TextUtils.isEmpty(configParamsByDefault)) {
                    KDRouter.uri(configParamsByDefault).action(getContext());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh happens once per returning edit, and the flag is cleared right after the
        // request.
        if (needRefresh) {
            getPresenter().refreshShopInfo();
            needRefresh = false;
        }
        // These three loads run on every resume, whatever the flag, so pay, user-behavior and
        // WeChat entry cells reflect edits made elsewhere.
        getPresenter().loadPaySettings();
        getPresenter().loadUserBehaviorSetting();
        getPresenter().loadWeixinEnter();
        ReportLog.reportPageView("");
    }

    /**
     * Returns true only when restricted is set and the id is found by a linear scan. The array
     * holds Integer, so the comparison unboxes and compares values.
     */
    private boolean isRestrictedId(int id) {
        if (restricted) {
            for (int i = 0; i < restrictedIds.length; i++) {
                if (restrictedIds[i] == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private void openStoreDelivery() {
        // Set before opening the page, so shop info reloads when this fragment resumes.
        needRefresh = true;
        // Reads a config path whose first segment is empty, and uses the built-in URL when the
        // value is missing.
        String ADDRESS_URL =
                AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "https://shop.example/shop-image/store-delivery.php#/", "", "url", "store_delivery_url");
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_063271, null, null);
        Bundle bundle = new Bundle();
        bundle.putString("url", ADDRESS_URL);
        WDWebPageHelper.openWebPage(getActivity(), bundle);
    }

    /**
     * 自动确认收货时间
     */
    public void openConfirmGoodsTimePage(ConfirmGoodsTimes data) {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023207, null, null);
        Bundle extra = new Bundle();
        extra.putStringArrayList("day_list", data.dayList);
        extra.putBoolean("can_modify", data.canModify);
        extra.putString("deadline_day", data.deadLineDay);
        PageIntent.page(this, "SMAutoReceivedTimePage").putExtras(extra).openForResult(101);
    }


    /**
     * 货到付款
     */
    private void openPayOnDelivery() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020240, null, null);
        // Opens the page with an empty bundle; nothing from shop info is passed.
        Bundle extara = new Bundle();
        ShopService.getInstance().openPage(getActivity(), "SMPayOnDeliveryPage", extara);
    }

    private void openPayDirect() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020266, null, null);
        if (getPresenter().getShopInfo() != null) {
            Bundle extra = new Bundle();
            // getCash_direct must hold a numeric string here. A non-numeric value makes parseInt
            // throw, and this method has no catch.
            int state = Integer.parseInt(getPresenter().getShopInfo().getCash_direct());
            extra.putInt("state", state);
            ShopService.getInstance().openPage(getActivity(), "SMPayDirectPage", extra);
        }
    }


    /**
     * 同城配送
     */
    private void openCityExpress() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023261, null, null);
        // No page opens here directly. The presenter's answer arrives in showAbTest, which picks
        // the destination.
        getPresenter().loadAbTest("cityExpress");

    }

    private void openAssureAgree() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020265, null, null);
        // Shop info must be loaded for the page to open, though nothing from it goes into the
        // bundle.
        if (getPresenter().getShopInfo() != null) {
            Bundle extra = new Bundle();
            ShopService.getInstance().openPage(getActivity(), "SMAssureAgreePage", extra);
        }
    }

    /**
     * 减库存方式组件
     */
    private void openStockDecrement() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020287, null, null);
        if (getPresenter().getShopInfo() != null) {
            // A non-numeric stock flag makes parseInt throw, and the empty catch swallows it, so
            // the page silently does not open.
            try {
                Bundle extra = new Bundle();
                int state = Integer.parseInt(getPresenter().getShopInfo().getIs_pay_reduce_stock());
                extra.putInt("state", state);
                ShopService.getInstance().openPage(getActivity(), "SMStockDecrementPage", extra);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 运费设置
     */
    private void openFreightTemplate() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020264, null, null);
        if (getPresenter().getShopInfo() != null) {
            Bundle extra = new Bundle();
            // The page gets a title string and the freight template URL taken from shop info.
            extra.putString("title", getString(R.string.sm_myshop_check_express_fee));
            extra.putString("url", getPresenter().getShopInfo().getTemplate_url());
            WDWebPageHelper.openWebPage(getActivity(), extra);
        }
    }

    /**
     * 订购模版
     */
    private void openBuyTemplate() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020241, null, null);
        if (getPresenter().getShopInfo() != null) {
            Bundle extra = new Bundle();
            // ShopUrls supplies the default used when the buy_template_url config entry is
            // missing.
            String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), ShopUrls.getOrderTemplateUrl(), "", "url", "buy_template_url");
            extra.putString("url", url);
            WDWebPageHelper.openWebPage(getActivity(), extra);
        }
    }

    /**
     * 商品配送区域组件
     */
    private void openDeliveryRegion() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100211, null, null);
        if (getPresenter().getShopInfo() != null) {
            Bundle extra = new Bundle();
            // Uses the built-in URL when shop_delivery_region_url is not configured. Shop info
            // must still be loaded for the page to open.
            String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                    "https://h5.shop.example/m/delivery-region/index.html", "", "url",
                    "shop_delivery_region_url");
            extra.putString("url", url);
            WDWebPageHelper.openWebPage(getActivity(), extra);
        }
    }
}
