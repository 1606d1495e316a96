/*
 * Tests the business-settings hub, reached the way the app reaches it: HostHomeActivity starts the
 * shop home page, and that page's business-settings entry starts the hub. Each test edits backend
 * shop "2000001" or the app config preferences, then checks what a cell shows, or which page or
 * URL a tap starts and with which extras. The controller is kept in a field so a test can pause
 * and resume the hub; a resume makes the hub reload and show values that changed in the backend
 * meanwhile. Taps only record intents, so the hub stays in front and its cells can be tapped one
 * after another.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.host.HostHomeActivity;
import com.fenvolin.jalbelor.host.UnitAccountService;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.shopmanagenment.ShopManagementActivity;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellTextView;
import com.qualator.framework.Framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessSettingActivityTest {
    /**
     * Set by openHub; tests pause and resume it to make the hub reload.
     */
    private ActivityController<BusinessSettingActivity> controller;

    private static JSONObject info() {
        return Backend.get().shop("2000001").getJSONObject("info");
    }

    /**
     * Writes one app config value and commits it, so the hub sees it when it opens or when a cell
     * is tapped.
     */
    private static void config(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfigAgent.PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** The hub as the home page's business-settings entry opens it. */
    private BusinessSettingActivity openHub() {
        // The host home starts the shop home page, and that started intent is used to build the
        // home activity.
        HostHomeActivity host = Robolectric.buildActivity(HostHomeActivity.class).setup().get();
        ShopManagementActivity home = Robolectric.buildActivity(ShopManagementActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The business-settings entry must start the hub's SMSetDealPage intent; the hub is then
        // built from exactly that intent.
        home.findViewById(R.id.bussiness_setting).performClick();
        Intent hub = shadowOf(home).getNextStartedActivity();
        assertEquals("SMSetDealPage", hub.getAction());
        // setup creates, starts and resumes the hub; the idle lets its loading requests answer
        // before the cells are read.
        controller = Robolectric.buildActivity(BusinessSettingActivity.class, hub).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static String value(BusinessSettingActivity hub, int cell) {
        return ((CellTextView) hub.findViewById(cell)).getText().toString();
    }

    /**
     * Returns the intent the tap started, or null when the hub refused the tap and started
     * nothing.
     */
    private static Intent click(BusinessSettingActivity hub, int cell) {
        hub.findViewById(cell).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubShowsEachSettingFromTheBackend() {
        // The close time is in minutes: 135 = 2 × 60 + 15, so the cell shows 2 hours and 15
        // minutes.
        info().put("order_close_time", 135);
        // "1" for is_pay_reduce_stock makes the stock cell show the pay-to-decrement text, and "1"
        // for cash_direct shows direct pay as on.
        info().put("is_pay_reduce_stock", "1");
        info().put("cash_direct", "1");
        // Setting the market white-list config is what the visibility checks below depend on,
        // including the centre-market cell.
        config("shop_config.market_white_rid", "market_white_shops");
        BusinessSettingActivity hub = openHub();

        assertEquals("2小时15分钟", value(hub, R.id.bs_close_order_time));
        assertEquals("已开启", value(hub, R.id.bs_guarantee));
        assertEquals("付款减库存", value(hub, R.id.bs_decrease_stock));
        assertEquals("已开启", value(hub, R.id.bs_pay_direct));
        assertEquals("未开启", value(hub, R.id.bs_pay_on_delivery));
        assertEquals("开通微信支付", ((TextView) ((ViewGroup) hub.findViewById(R.id.bs_pay_wxpay)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.bs_pay_wxpay).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.bs_hide_center_market).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.bs_hot_goods_order).getVisibility());
    }

    @Test
    public void cellsOpenTheirPagesWithTheShopsSettings() {
        BusinessSettingActivity hub = openHub();
        Object[][] cells = {
                {R.id.bs_close_order_time, "SMOrderAutoCloseTimePage"},
                {R.id.bs_modify_address, "SMChangeOrderAddrPage"},
                {R.id.bs_send_order_sms, "SMBusinessSMSPage"},
                {R.id.bs_hide_sales, "SMHideSalesPage"},
                {R.id.bs_hide_center_market, "SMHideCenterMarketPage"},
                {R.id.bs_order_limit, "SMOrderLimitPage"},
                {R.id.bs_hide_comment, "SMHideCommentPage"},
                {R.id.bs_whole_free_shipping, "SMWholeFreeShippingPage"},
                {R.id.bs_pay_on_delivery, "SMPayOnDeliveryPage"},
                {R.id.bs_pay_direct, "SMPayDirectPage"},
                {R.id.bs_guarantee, "SMAssureAgreePage"},
                {R.id.bs_decrease_stock, "SMStockDecrementPage"},
                {R.id.bs_pay_fast, "SMPayFastPage"},
        };
        // The cells are tapped in turn and each must start the page named next to it.
        for (Object[] cell : cells) {
            Intent page = click(hub, (Integer) cell[0]);
            assertEquals(cell[1], page.getAction());
        }
        // the extras each page starts from
        assertEquals(0, click(hub, R.id.bs_close_order_time).getIntExtra("close_order_time", -1));
        assertEquals("0", click(hub, R.id.bs_modify_address).getStringExtra("modify_address"));
        Intent sales = click(hub, R.id.bs_hide_sales);
        assertEquals("0", sales.getStringExtra("sales"));
        assertEquals("0", sales.getStringExtra("real_sales"));
        assertEquals("0", click(hub, R.id.bs_hide_center_market).getStringExtra("hide_shop"));
        // The comment settings travel as a Serializable SellerShowConf object.
        assertTrue(click(hub, R.id.bs_hide_comment).getSerializableExtra("comments") instanceof ShopInfo.SellerShowConf);
        assertEquals("0", click(hub, R.id.bs_whole_free_shipping).getStringExtra("status"));
        assertEquals(0, click(hub, R.id.bs_pay_direct).getIntExtra("state", -1));
        assertEquals(0, click(hub, R.id.bs_decrease_stock).getIntExtra("state", -1));

        // confirm-receipt days come from the backend and the page answers for a result
        hub.findViewById(R.id.bs_confirm_goods_time).performClick();
        ShadowLooper.idleMainLooper();
        // This cell starts its page for a result; the day choices 7, 10 and 15 and the current 7
        // days come from the backend.
        Intent days = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals("SMAutoReceivedTimePage", days.getAction());
        assertEquals(Arrays.asList("7", "10", "15"), days.getStringArrayListExtra("day_list"));
        assertEquals("7", days.getStringExtra("deadline_day"));
        assertTrue(days.getBooleanExtra("can_modify", false));
    }

    @Test
    public void cityDeliveryOpensGuideSettingsOrTheTestPageAsTheAbTestSays() {
        BusinessSettingActivity hub = openHub();
        Intent guide = click(hub, R.id.bs_city_delivery);
        assertEquals("SMDeliveryGuidePage", guide.getAction());
        // While city delivery is closed, the cell opens the guide page with the state "0".
        assertEquals("0", guide.getStringExtra("city_delivery_open"));

        info().put("is_open_city_delivery", "1");   // as the guide's page opens it, and tells so
        // The shop-info-changed local broadcast followed by a resume lets the hub see the newly
        // opened state, after which the cell opens the settings page.
        WDLocalBroadcastUitl.sendBroadcast(hub, "com.fenvolin.jalbelor.action.shopInfoHasChanged");
        ShadowLooper.idleMainLooper();
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("SMDeliverySettingPage", click(hub, R.id.bs_city_delivery).getAction());

        // Putting the shop into the cityExpress test group and setting the URL config makes the
        // cell open that web address instead.
        Backend.get().state().getJSONObject("abtest").getJSONArray("cityExpress").add("2000001");
        config("shop_config.dealset.city_delivery", "https://h5.shop.example/m/city-express/index.html");
        Intent web = click(hub, R.id.bs_city_delivery);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://h5.shop.example/m/city-express/index.html", web.getDataString());
    }

    @Test
    public void webCellsOpenTheirUrls() {
        // The freight cell takes its URL from the shop's template_url. The three dealset config
        // keys are written before the hub opens, and the invoice URL comes from config.
        info().put("template_url", "https://h5.shop.example/m/freight/list.html");
        config("shop_config.dealset.return_address_enable", "1");
        config("shop_config.dealset.hide_invoice_support", "1");
        config("shop_config.dealset.invoice_set_url", "https://h5.shop.example/m/invoice/index.html");
        BusinessSettingActivity hub = openHub();
        Object[][] cells = {
                {R.id.bs_order_print, "https://h5.shop.example/m/receipts-print/index.html#/"},
                {R.id.bs_freight, "https://h5.shop.example/m/freight/list.html"},
                {R.id.bs_open_invoice, "https://h5.shop.example/m/invoice/index.html"},
                {R.id.bs_goods_address, "https://i.shop.example/aftersale/refund/address/list.php"},
                {R.id.bs_intercept_buyer, "https://h5.shop.example/m/service-setting/riskybuyer.html"},
                {R.id.bs_pick_shop, "https://shop.example/shop-image/store-delivery.php#/"},
                {R.id.bs_delivery_region, "https://h5.shop.example/m/delivery-region/index.html"},
        };
        for (Object[] cell : cells) {
            // Each web cell must start a view intent whose data is the address listed next to it.
            Intent web = click(hub, (Integer) cell[0]);
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(cell[1], web.getDataString());
        }
    }

    @Test
    public void comingBackFromASettingsPageShowsTheChangedValue() {
        BusinessSettingActivity hub = openHub();
        // With no close time stored, the cell shows the default 48-hour label.
        assertEquals("默认48小时", value(hub, R.id.bs_close_order_time));
        assertEquals("SMOrderAutoCloseTimePage", click(hub, R.id.bs_close_order_time).getAction());
        info().put("order_close_time", 45);   // what the close-time page saves
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // After the resume reloads the info, 45 minutes is below one hour, so only minutes are
        // shown.
        assertEquals("45分钟", value(hub, R.id.bs_close_order_time));
    }

    @Test
    public void branchShopMayOnlyOpenItsOwnSettings() {
        ((UnitAccountService) Framework.service("unitAccount_service")).signIn("1000001", "3000001", true);
        BusinessSettingActivity hub = openHub();
        assertNull(click(hub, R.id.bs_decrease_stock));
        assertEquals("网店不允许操作该设置项", ShadowToast.getTextOfLatestToast());
        assertEquals("SMHideSalesPage", click(hub, R.id.bs_hide_sales).getAction());
    }

    @Test
    public void confirmDaysAreRefusedToIdentityOneAndErrorsAreShown() {
        Backend.get().failNext("tradeview", "seller.getConfirmTime", 500, "收货时间暂不可查");
        // Two failures are queued because each failNext covers one call: this one is used up by
        // the hub's own load at open, the next one by the tap.
        BusinessSettingActivity hub = openHub();   // the quiet first load fails silently
        Backend.get().failNext("tradeview", "seller.getConfirmTime", 500, "收货时间暂不可查");
        assertNull(click(hub, R.id.bs_confirm_goods_time));
        // The failed tap starts nothing and shows the server's message.
        assertEquals("收货时间暂不可查", ShadowToast.getTextOfLatestToast());

        info().put("identity", "1");
        info().put("confirm_day_error_msg", "企业店不能修改收货时间");
        click(hub, R.id.bs_close_order_time);   // needRefresh: the hub reloads the shop on resume
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // With identity "1" in the reloaded info, the tap is refused without opening a page and
        // shows the info's confirm_day_error_msg.
        assertNull(click(hub, R.id.bs_confirm_goods_time));
        assertEquals("企业店不能修改收货时间", ShadowToast.getTextOfLatestToast());
    }
}
