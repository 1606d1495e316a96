/*
 * Robolectric tests cover the payment screens: direct pay, pay on delivery, fast pay, instalment,
 * guarantee and the 7-day refund promise. Each test opens a screen, taps its switches and checks
 * the views and the values saved in the shop's info, pay_direct and pay_types. Turning a setting
 * off usually needs a confirm button in a dialog. Links are checked through the data string of the
 * next started intent, and failNext simulates a server refusal.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.refundguarantee.SevenDayRefundActivity;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.CellTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.click;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.clickText;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.dialog;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.find;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.info;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.loadShopInfo;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment settings, guarantee and the 7-day refund promise, opened as the settings hub opens them. */
@RunWith(RobolectricTestRunner.class)
public class PaySettingsTest {

    /**
     * cash_direct is stored as a string but passed as the int extra state; Integer.parseInt throws
     * if it is not numeric.
     */
    private static PayDirectActivity openPayDirect() {
        loadShopInfo();
        Bundle extras = new Bundle();
        extras.putInt("state", Integer.parseInt(info().getString("cash_direct")));
        return Screens.<PayDirectActivity>open("SMPayDirectPage", extras).get();
    }

    /**
     * In these tests index 0 is fast pay and index 1 is instalment.
     */
    private static JSONObject payType(int index) {
        return shop().getJSONArray("pay_types").getJSONObject(index);
    }

    @Test
    public void directPayIsOpenedWithDefaultTypeAndSafeTradeTip() {
        PayDirectActivity activity = openPayDirect();
        CellCheckboxView direct = activity.findViewById(R.id.open_pay_direct);
        CellCheckboxView type = activity.findViewById(R.id.set_pay_direct_type);
        CellCheckboxView safe = activity.findViewById(R.id.safe_trade_show);
        // The safe-trade row stays hidden while direct pay is off.
        assertEquals(View.GONE, safe.getVisibility());

        // Turning direct pay on saves cash_direct "1" and reveals the type row, with safe trade
        // already checked.
        click(direct);
        assertEquals("1", info().getString("cash_direct"));
        assertTrue(direct.isChecked());
        assertEquals(View.VISIBLE, type.getVisibility());
        assertTrue(safe.isChecked());

        click(type);
        assertEquals("1", info().getString("def_trade_type"));
        // Turning safe trade off takes effect only after 确认关闭, which saves safe_trade_status 0.
        click(safe);
        clickText(dialog(), "确认关闭");
        assertEquals(0, shop().getJSONObject("pay_direct").getIntValue("safe_trade_status"));
        assertFalse(safe.isChecked());
    }

    @Test
    public void refusedDirectPayShowsTheReasonAndItsLink() {
        // A refusal with code 1 makes the open attempt show its message and a 去认证 button; tapping
        // it opens forwardUrl and nothing is saved.
        shop().getJSONObject("pay_direct").put("open_refusal", JSON.parseObject(
                "{\"code\":1,\"message\":\"请先完成实名认证\",\"right\":{\"title\":\"去认证\",\"forwardUrl\":\"https://shop.example/cert\"}}"));
        PayDirectActivity activity = openPayDirect();
        click(activity.findViewById(R.id.open_pay_direct));
        // Exactly one TextView carries the message, so it is shown once.
        assertEquals(1, find(dialog(), TextView.class).stream().filter(v -> "请先完成实名认证".equals(v.getText().toString())).count());
        clickText(dialog(), "去认证");
        assertEquals("https://shop.example/cert", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("0", info().getString("cash_direct"));
        assertFalse(((CellCheckboxView) activity.findViewById(R.id.open_pay_direct)).isChecked());
    }

    @Test
    public void directPayConditionLinkOpensInTheWebPage() {
        PayDirectActivity activity = openPayDirect();
        TextView tip = activity.findViewById(R.id.tip_for_seller3);
        Spanned text = (Spanned) tip.getText();
        // Calling the first ClickableSpan's onClick directly reaches the link without a touch on
        // the text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://shop.example/info_center/item.html?notice_id=855", web.getDataString());
        assertEquals("直接到账开通条件", web.getStringExtra("title"));
    }

    @Test
    public void payOnDeliveryOpensAndTakesARate() {
        loadShopInfo();
        PayOnDeliveryActivity activity = Screens.<PayOnDeliveryActivity>open("SMPayOnDeliveryPage", new Bundle()).get();
        CellTextView rate = activity.findViewById(R.id.set_delivery_persent);
        assertEquals(View.GONE, rate.getVisibility());

        // Turning pay on delivery on saves "1", shows a toast and reveals the rate row.
        click(activity.findViewById(R.id.set_delivery));
        assertEquals("1", info().getString("cash_delivery"));
        assertEquals("已开通货到付款", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, rate.getVisibility());

        click(rate);
        // Clicks list position 5 with id 5, then idles the looper so the handling the click posts
        // runs; position 5 saves "5" and shows 5%.
        find(dialog(), ListView.class).get(0).performItemClick(null, 5, 5);
        ShadowLooper.idleMainLooper();
        assertEquals("5", info().getString("rate"));
        assertEquals("5%", rate.getText().toString());
    }

    @Test
    public void fastPayIsSwitchedOnAndConfirmedOff() {
        PayFastActivity activity = Screens.<PayFastActivity>open("SMPayFastPage", null).get();
        CellCheckboxView box = activity.findViewById(R.id.pay_wdf_cv);
        assertEquals("极速支付：买家免密快速付款", ((TextView) activity.findViewById(R.id.yellow_tip_tv)).getText().toString());
        assertEquals("买家付款时无需输入密码。\n\n单笔金额不超过500元。\n\n", ((TextView) activity.findViewById(R.id.tip_tv)).getText().toString());

        // Switching on saves status 1 at once, but switching off needs 确认关闭.
        click(box);
        assertEquals(1, payType(0).getIntValue("status"));
        assertTrue(box.isChecked());
        click(box);
        clickText(dialog(), "确认关闭");
        assertEquals(0, payType(0).getIntValue("status"));
        assertFalse(box.isChecked());
    }

    @Test
    public void fastPaySwitchTappedAfterAFailedLoadSendsNothing() {
        // pay.type.detail fails while loading, so the next tap on the switch sends nothing and
        // status stays 0.
        Backend.get().failNext("mgs", "pay.type.detail", 500, "系统繁忙");
        PayFastActivity activity = Screens.<PayFastActivity>open("SMPayFastPage", null).get();
        click(activity.findViewById(R.id.pay_wdf_cv));
        assertEquals(0, payType(0).getIntValue("status"));
    }

    @Test
    public void unsignedInstalmentOffersSigningInsteadOfOpening() {
        // mall false marks instalment as not signed, so the switch offers signing instead of
        // turning on.
        payType(1).put("mall", false);
        // no page name opens instalment (the hub's row names ""): started by its class
        PayWdfActivity activity = Screens.<PayWdfActivity>launch(new Intent(RuntimeEnvironment.getApplication(), PayWdfActivity.class)).get();
        CellCheckboxView box = activity.findViewById(R.id.pay_wdf_cv);
        click(box);
        // 我再想想 only closes the dialog.
        clickText(dialog(), "我再想想");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(box);
        // 立即开通 opens the signing page, while status stays 0 and the box stays unchecked.
        clickText(dialog(), "立即开通");
        assertEquals("https://shop.example/pay/installment-sign.html", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(0, payType(1).getIntValue("status"));
        assertFalse(box.isChecked());
    }

    @Test
    public void guaranteeShowsTheStateAndItsAgreement() {
        loadShopInfo();
        // With the default data the guarantee is open: the opened area shows, and the agreement
        // link opens its page.
        GuaranteeActivity activity = Screens.<GuaranteeActivity>open("SMAssureAgreePage", new Bundle()).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.has_open_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.open_area).getVisibility());
        click(activity.findViewById(R.id.xieyi));
        assertEquals("https://pages.example/guarantee/agreement.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // Clears warrant_flag and reloads the shop info before opening a second screen, which then
        // shows the area for opening the guarantee.
        info().put("warrant_flag", 0);
        loadShopInfo();
        GuaranteeActivity unopened = Screens.<GuaranteeActivity>open("SMAssureAgreePage", new Bundle()).get();
        assertEquals(View.VISIBLE, unopened.findViewById(R.id.open_area).getVisibility());
    }

    @Test
    public void sevenDayRefundIsJoinedAndQuit() {
        loadShopInfo();
        SevenDayRefundActivity activity = Screens.<SevenDayRefundActivity>open("SMRefundIn7DaysPage", null).get();
        View join = activity.findViewById(R.id.set_sevenday_refund);
        View quit = activity.findViewById(R.id.quit_sevenday_refund);
        assertEquals(View.VISIBLE, join.getVisibility());

        // Joining saves is_seven_refund 1 and swaps the join row for the quit row.
        click(join);
        assertEquals(1, info().getIntValue("is_seven_refund"));
        assertEquals(View.VISIBLE, quit.getVisibility());
        assertEquals(View.GONE, join.getVisibility());

        // Quitting needs 确认 before it saves 0 and shows the join row again.
        click(quit);
        clickText(dialog(), "确认");
        assertEquals(0, info().getIntValue("is_seven_refund"));
        assertEquals(View.VISIBLE, join.getVisibility());
    }
}
