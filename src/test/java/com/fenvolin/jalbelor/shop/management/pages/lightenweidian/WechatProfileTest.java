/*
 * Tests for the WeChat profile page, which lights a shop in WeChat, switches the light off again
 * and shares the shop's QR code. Before each test the WechatService prefs say WeChat is installed
 * and hold the nickname "晓晓". The page is opened the way push code 22 opens it, and the command
 * sent to WeChat is read from the app's started activities. WeChat's answer is fed through the
 * "wx_service" service's onLightResp, and the main looper is advanced by set times to run the
 * page's delayed re-check. clickButton is public because UnbindWechatTest uses it too.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.host.HostApplication;
import com.fenvolin.jalbelor.host.WechatService;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.dialog.LightenQRCodeDialog;
import com.qualator.framework.Framework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatProfileTest {
    /**
     * Live wechat state in Backend, which the page's actions change and the assertions read.
     */
    private final JSONObject wechat = Backend.get().state().getJSONObject("wechat");

    /**
     * Runs before each test; the third test also calls it directly to switch back to "installed"
     * partway through.
     */
    @Before
    public void wechatInstalled() {
        RuntimeEnvironment.getApplication().getSharedPreferences(WechatService.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(WechatService.KEY_INSTALLED, true).putString(WechatService.KEY_NICKNAME, "晓晓").commit();
    }

    /**
     * Starts the activity through resume and idles so its first load is done before anything is
     * checked.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page a push (code 22) opens, as the host opens it. */
    private static LightenQualatorStatusActivity openProfileFromPush() throws Exception {
        HostApplication.onPush(RuntimeEnvironment.getApplication(), "22", Collections.<String, String>emptyMap());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SMWechatProfilePage", started.getAction());
        return open(LightenQualatorStatusActivity.class, started);
    }

    /**
     * Looks up the service by the name "wx_service"; WeChat's answers are handed to the page
     * through it.
     */
    private static WechatService wechatApp() {
        return (WechatService) Framework.service("wx_service");
    }

    /**
     * The off and on views each hold a button with the same id, so the lookup starts from the
     * given container to reach the right one.
     */
    private static void click(Activity activity, int lightenView, int button) {
        activity.findViewById(lightenView).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileLightsTheShopAndSharesItsQrCode() throws Exception {
        LightenQualatorStatusActivity activity = openProfileFromPush();
        View off = activity.findViewById(R.id.lighten_off_view);
        assertEquals(View.VISIBLE, off.getVisibility());
        // The off view's tip names the bound nickname taken from the prefs.
        assertEquals("已绑定微信号\"晓晓\"，需与当前登录微信为同一个，才能开通点亮服务",
                ((TextView) off.findViewById(R.id.tip_open_lighten)).getText().toString());

        // Lighting sends cmd=0 for the shop's WeChat id as a deep link; a success answer (code 0)
        // adds 2000001 to lit_shops.
        click(activity, R.id.lighten_off_view, R.id.opera_btn);
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wechat-stand-in://light?cmd=0&shop=wx-shop-2000001", toWechat.getDataString());
        wechatApp().onLightResp(0, null);
        assertTrue(wechat.getJSONArray("lit_shops").contains("2000001"));

        // the secretary's delayed re-check (message 0) shows the lit view after 3 s
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        // The off view stays visible at 2999 ms and is gone 1 ms later, so the re-check fires at
        // 3000 ms and then shows the lit view, the nickname and the success toast.
        assertEquals(View.VISIBLE, off.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, off.getVisibility());
        assertEquals("晓晓", ((TextView) activity.findViewById(R.id.lighten_on_view).findViewById(R.id.wx_nickname)).getText().toString());
        assertEquals("点亮微店成功", ShadowToast.getTextOfLatestToast());

        // The lit view's button opens a LightenQRCodeDialog; its qrCodeUrl field, read by
        // reflection, holds a QR link that carries the URL-encoded link of shop 2000001.
        click(activity, R.id.lighten_on_view, R.id.opera_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LightenQRCodeDialog && dialog.isShowing());
        assertEquals("https://qr.example.com/?text=https%3A%2F%2Fshop.example.com%2F2000001",
                ReflectionHelpers.getField(dialog, "qrCodeUrl"));
        assertEquals("晓晓", ((TextView) dialog.findViewById(R.id.wx_nickname)).getText().toString());
    }

    /** Clicks the dialog's button with this text. */
    public static void clickButton(Dialog dialog, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void closingTheLightIsConfirmedAndTheRecheckShowsTheOffView() throws Exception {
        // The shop starts lit, so the page opens on the lit view.
        wechat.getJSONArray("lit_shops").add("2000001");
        LightenQualatorStatusActivity activity = openProfileFromPush();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lighten_on_view).getVisibility());

        click(activity, R.id.lighten_on_view, R.id.close_wx_lighten);
        clickButton(ShadowDialog.getLatestDialog(), "关闭该服务");
        // Confirming the close sends cmd=1 for the shop to WeChat.
        assertEquals("cmd=1&shop=wx-shop-2000001",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQuery());
        wechatApp().onLightResp(0, null);
        assertFalse(wechat.getJSONArray("lit_shops").contains("2000001"));
        // After the success answer the shop is no longer lit, and the 3000 ms re-check switches
        // the page back to the off view with its toast.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lighten_off_view).getVisibility());
        assertEquals("已关闭点亮微店", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWechatNothingIsAskedAndAFailedAnswerChangesNothing() throws Exception {
        // With WeChat marked not installed, the open button starts nothing and a dialog is shown
        // instead.
        RuntimeEnvironment.getApplication().getSharedPreferences(WechatService.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(WechatService.KEY_INSTALLED, false).commit();
        LightenQualatorStatusActivity activity = openProfileFromPush();
        click(activity, R.id.lighten_off_view, R.id.opera_btn);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Restores "installed" through the @Before method and tries again.
        wechatInstalled();
        click(activity, R.id.lighten_off_view, R.id.opera_btn);
        // A failure answer (-2 with a message) shows that message as a toast, adds no lit shop,
        // and after the 3000 ms re-check the page still shows the off view.
        wechatApp().onLightResp(-2, "用户取消");
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(wechat.getJSONArray("lit_shops").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lighten_off_view).getVisibility());
    }
}
