/*
 * Robolectric tests open each order or display setting screen by the page name the hub uses, tap
 * its controls and check both the views and the fields saved in the shop's info and other shop
 * objects. Backend.get().failNext makes the next call to one named service method fail with a code
 * and message, which lets tests check that a refused change shows the server's message and leaves
 * both the switch and the saved value as they were. Several switches save only after a
 * confirmation dialog, and some screens finish or return a result once saved.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.view.BusinessSMSItemView;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.CellTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.click;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.clickText;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.dialog;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.find;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.info;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order and display settings, each screen opened by the page name the settings hub uses, with its extras. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettingsTest {

    /**
     * Reads transaction_sms_conf.<key>.sms, where 1 is on and 0 off; fastjson's getIntValue gives
     * 0 for a missing value.
     */
    private static int sms(String key) {
        return info().getJSONObject("transaction_sms_conf").getJSONObject(key).getIntValue("sms");
    }

    private static Bundle extras(String key, String value) {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        return extras;
    }

    @Test
    public void smsSwitchSavesItsOwnKind() {
        // Null extras: the screen loads the SMS state itself, with delivery notices on and refunds
        // off in the default shop data.
        BusinessSMSActivity activity = Screens.<BusinessSMSActivity>open("SMBusinessSMSPage", null).get();
        BusinessSMSItemView delivery = activity.findViewById(R.id.delivery_bv);
        assertTrue(delivery.isChecked());
        assertFalse(((BusinessSMSItemView) activity.findViewById(R.id.refund_bv)).isChecked());

        // The delivery item writes only logisticsNotification; pickupNotification staying at 1
        // shows that each item saves its own kind.
        click(delivery.getChildView(R.id.business_sms_cb));
        assertEquals(0, sms("logisticsNotification"));
        assertEquals(1, sms("pickupNotification"));
        assertFalse(delivery.isChecked());
        // Once the switch is off, the tip changes to the "开启后" text.
        assertTrue(((TextView) delivery.getChildView(R.id.business_tip)).getText().toString().startsWith("开启后"));
    }

    @Test
    public void refusedSmsChangeKeepsTheSwitch() {
        BusinessSMSActivity activity = Screens.<BusinessSMSActivity>open("SMBusinessSMSPage", null).get();
        BusinessSMSItemView refund = activity.findViewById(R.id.refund_bv);
        // Only the next shopSetSingleSmsNotification call fails: the toast shows the server's
        // message, and neither the box nor refundSendNotification changes.
        Backend.get().failNext("wdappser", "shopsetting.shopSetSingleSmsNotification", 500, "稍后再试");
        click(refund.getChildView(R.id.business_sms_cb));
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isChecked());
        assertEquals(0, sms("refundSendNotification"));
    }

    @Test
    public void orderSmsSwitchLoadsTheShopAndSaves() {
        // Started by class with no extras, so the screen must load the shop itself to show
        // is_order_sms as on.
        SendOrderSMSActivity activity = Screens.<SendOrderSMSActivity>launch(new Intent(RuntimeEnvironment.getApplication(), SendOrderSMSActivity.class)).get();
        CellCheckboxView box = activity.findViewById(R.id.send_order_sms_cb);
        assertTrue(box.isChecked());
        click(box);
        assertEquals("0", info().getString("is_order_sms"));
        assertFalse(box.isChecked());
    }

    @Test
    public void buyerMayChangeTheAddress() {
        // The extra says "0", so a single tap allows address changes, saves "1" and confirms with
        // a toast.
        BuyerModifyAddressActivity activity = Screens.<BuyerModifyAddressActivity>open("SMChangeOrderAddrPage", extras("modify_address", "0")).get();
        CellCheckboxView box = activity.findViewById(R.id.modify_address);
        click(box);
        assertEquals("1", info().getString("is_change_order_delivery_addr"));
        assertTrue(box.isChecked());
        assertEquals("已允许买家修改待发货订单的收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeTimeChosenInThePickerIsSavedAndShown() {
        Bundle extras = new Bundle();
        // The time is in minutes: 135 = 2×60 + 15, shown as 2小时15分钟.
        extras.putInt("close_order_time", 135);
        CloseOrderTimeActivity activity = Screens.<CloseOrderTimeActivity>open("SMOrderAutoCloseTimePage", extras).get();
        CellTextView cell = activity.findViewById(R.id.bs_close_order_time);
        assertEquals("2小时15分钟", cell.getText().toString());

        click(cell);
        List<NumberPicker> wheels = find(dialog(), NumberPicker.class);
        // The first wheel holds hours and the second holds five-minute steps: index 6 is 30
        // minutes, so 1 hour 30 minutes saves 90.
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(6);
        clickText(dialog(), activity.getString(android.R.string.ok));
        assertEquals(90, info().getIntValue("order_close_time"));
        assertEquals("1小时30分钟", cell.getText().toString());
    }

    @Test
    public void zeroCloseTimeIsRefusedBeforeSending() {
        // With no close_order_time extra the cell reads the 48-hour default, and the wheels start
        // at 0, so OK is refused locally with 设置错误 and order_close_time stays at 0.
        CloseOrderTimeActivity activity = Screens.<CloseOrderTimeActivity>open("SMOrderAutoCloseTimePage", new Bundle()).get();
        CellTextView cell = activity.findViewById(R.id.bs_close_order_time);
        assertEquals("默认48小时", cell.getText().toString());
        click(cell);
        clickText(dialog(), activity.getString(android.R.string.ok));
        assertEquals("设置错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, info().getIntValue("order_close_time"));
    }

    @Test
    public void hiddenSalesAndCommentsAreSaved() {
        HideProductSalesActivity sales = Screens.<HideProductSalesActivity>open("SMHideSalesPage", extras("sales", "0")).get();
        click(sales.findViewById(R.id.hide_sales));
        // conf is read again after the comment screen saves, so both screens are expected to write
        // into this same seller_show_conf.
        JSONObject conf = info().getJSONObject("seller_show_conf");
        assertEquals("1", conf.getString("hide_item_sale"));

        // The comment screen takes its state from a serialized SellerShowConf;
        // hide_repeat_customer "1" is what shows hide_buyer_say as checked.
        ShopInfo.SellerShowConf shown = new ShopInfo.SellerShowConf();
        shown.hide_item_comment = "0";
        shown.hide_repeat_customer = "1";
        Bundle extras = new Bundle();
        extras.putSerializable("comments", shown);
        HideProductCommentActivity comments = Screens.<HideProductCommentActivity>open("SMHideCommentPage", extras).get();
        CellCheckboxView say = comments.findViewById(R.id.hide_buyer_say);
        assertTrue(say.isChecked());
        // One tap on each box: hide_item_comment goes from "0" to "1", and hide_repeat_customer
        // from "1" to "0".
        click(comments.findViewById(R.id.hide_product_comment));
        click(say);
        assertEquals("1", conf.getString("hide_item_comment"));
        assertEquals("0", conf.getString("hide_repeat_customer"));
        assertFalse(say.isChecked());
    }

    @Test
    public void hidingFromTheMarketIsConfirmedFirst() {
        // the hub passes hide_shop, and vc_ban under another key: the screen reloads both from the shop
        HideCenterMarketActivity activity = Screens.<HideCenterMarketActivity>open("SMHideCenterMarketPage", extras("hide_shop", "0")).get();
        CellCheckboxView box = activity.findViewById(R.id.center_market);
        // The ban notice stays hidden while vc_ban is not set.
        assertEquals(View.GONE, activity.findViewById(R.id.vc_hover).getVisibility());

        // The tap alone saves nothing; hide_shop becomes "1" only after 开启 in the dialog.
        click(box);
        assertEquals("0", info().getJSONObject("seller_show_conf").getString("hide_shop"));
        clickText(dialog(), "开启");
        assertEquals("1", info().getJSONObject("seller_show_conf").getString("hide_shop"));
        assertTrue(box.isChecked());
    }

    @Test
    public void bannedShopSeesNoMarketSwitch() {
        // vc_ban is set in the shop before opening, since the screen reads it from there and not
        // from the extras.
        info().put("vc_ban", "1");
        HideCenterMarketActivity activity = Screens.<HideCenterMarketActivity>open("SMHideCenterMarketPage", new Bundle()).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vc_hover).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.center_market).getVisibility());
    }

    @Test
    public void orderLimitIsLoadedAndSaved() {
        // Seeds a count limit of 3 with the amount limit off, so the amount row starts hidden.
        JSONObject threshold = shop().getJSONObject("trade_threshold");
        threshold.put("is_support_num", 1);
        threshold.put("thres_num", 3);
        OrderLimitActivity activity = Screens.<OrderLimitActivity>open("SMOrderLimitPage", null).get();
        assertEquals("3", ((EditText) activity.findViewById(R.id.limit_count_et)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.limit_amount_layout).getVisibility());

        click(activity.findViewById(R.id.limit_amount_cb));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.limit_amount_layout).getVisibility());
        EditText amount = activity.findViewById(R.id.limit_amount_et);
        // The amount field keeps at most two decimals, so 12.345 is cut to 12.34.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        // Tapping the outer row toggles the inner checkbox, which saves as
        // is_contains_transportation_expenses.
        click(activity.findViewById(R.id.checkbox_outer));
        assertTrue(((CheckBox) activity.findViewById(R.id.amount_checkbox)).isChecked());

        // Save writes the amount, both flags and the untouched count of 3, turns on
        // is_limit_threshold_support and closes the screen.
        click(activity.findViewById(R.id.save));
        assertEquals("12.34", threshold.getString("thres_amount"));
        assertEquals(1, threshold.getIntValue("is_support_amount"));
        assertEquals(1, threshold.getIntValue("is_contains_transportation_expenses"));
        assertEquals(3, threshold.getIntValue("thres_num"));
        assertEquals("1", info().getString("is_limit_threshold_support"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zeroAmountIsRefusedAndAnEmptyOneTurnsTheLimitOff() {
        OrderLimitActivity activity = Screens.<OrderLimitActivity>open("SMOrderLimitPage", null).get();
        click(activity.findViewById(R.id.limit_amount_cb));
        EditText amount = activity.findViewById(R.id.limit_amount_et);
        // A zero amount is refused with a toast before anything is saved, and the screen stays
        // open.
        amount.setText("0");
        click(activity.findViewById(R.id.save));
        assertEquals("最低消费金额需大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // An empty amount is taken as turning the amount limit off, so save succeeds and finishes.
        amount.setText("");
        click(activity.findViewById(R.id.save));
        assertEquals(0, shop().getJSONObject("trade_threshold").getIntValue("is_support_amount"));
        assertEquals("0", info().getString("is_limit_threshold_support"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wholeOrderFreeShippingIsSwitched() {
        WholeOrderFreeShippingActivity activity = Screens.<WholeOrderFreeShippingActivity>open("SMWholeFreeShippingPage", extras("status", "0")).get();
        CellCheckboxView box = activity.findViewById(R.id.whole_free_shipping_cb);
        click(box);
        assertEquals("1", info().getString("is_full_order_free_mail"));
        assertTrue(box.isChecked());
        // Once switched on, the tip shows the "关闭后" text.
        assertTrue(((TextView) activity.findViewById(R.id.tip_tv)).getText().toString().startsWith("关闭后"));
    }

    @Test
    public void stockDecrementOnPaymentIsSavedAndRefusalPutsTheCheckBack() {
        Bundle extras = new Bundle();
        extras.putInt("state", 0);
        DecreaseStockActivity activity = Screens.<DecreaseStockActivity>open("SMStockDecrementPage", extras).get();
        // Only the first shopSetReduceStockMethod call fails: the take-stock check stays shown and
        // is_pay_reduce_stock stays "0"; the second tap succeeds, saves "1" and finishes.
        Backend.get().failNext("wdappser", "shopsetting.shopSetReduceStockMethod", 500, "稍后再试");
        click(activity.findViewById(R.id.decrease_stock_pay_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.take_checkbox).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_checkbox).getVisibility());
        assertEquals("0", info().getString("is_pay_reduce_stock"));

        click(activity.findViewById(R.id.decrease_stock_pay_layout));
        assertEquals("1", info().getString("is_pay_reduce_stock"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Offers 7, 10 and 15 days, with 7 as the current choice; can_modify is passed in the extras.
     */
    private static SetConfirmGoodsTimeActivity openConfirmDays(boolean canModify) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("day_list", new ArrayList<String>(Arrays.asList("7", "10", "15")));
        extras.putBoolean("can_modify", canModify);
        extras.putString("deadline_day", "7");
        return Screens.<SetConfirmGoodsTimeActivity>open("SMAutoReceivedTimePage", extras).get();
    }

    private static void clickDay(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.RecyclerView);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void confirmDayIsChosenAndHandedBack() {
        SetConfirmGoodsTimeActivity activity = openConfirmDays(true);
        // Position 2 is "15": it is saved in confirm_time, returned in the result extra
        // deadline_day, and the screen finishes.
        clickDay(activity, 2);
        assertEquals("15", shop().getJSONObject("confirm_time").getString("deadline_day"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("15", shadowOf(activity).getResultIntent().getStringExtra("deadline_day"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedConfirmDaysCannotChange() {
        // The lock is set both in the shop and in the extras.
        shop().getJSONObject("confirm_time").put("can_modify", false);
        SetConfirmGoodsTimeActivity activity = openConfirmDays(false);
        // Tapping "10" only shows the lock toast; 7 stays saved and the screen stays open.
        clickDay(activity, 1);
        assertEquals("七天内不允许修改", ShadowToast.getTextOfLatestToast());
        assertEquals("7", shop().getJSONObject("confirm_time").getString("deadline_day"));
        assertFalse(activity.isFinishing());
    }
}
