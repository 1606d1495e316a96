/*
 * Tests for unbinding the WeChat account. Pages are opened by action name and confirmUnbind takes
 * the unbind page through its confirm dialog. After that the tests read Backend's wechat state,
 * the toast, the page result and the profile page. When a shop is still lit, the unbind first
 * sends a switch-off command to WeChat. The account stays bound until WeChat answers and about 2 s
 * of main-looper time have passed.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.host.WechatService;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.qualator.framework.Framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnbindWechatTest {
    /**
     * The live wechat object in Backend; assertions read it after each step to see the changes the
     * pages made.
     */
    private final JSONObject wechat = Backend.get().state().getJSONObject("wechat");

    /**
     * The intent's action is the page name; setup() takes the activity through resume, and idling
     * finishes any work posted during start.
     */
    private static <T extends Activity> T open(Class<T> type, String page) {
        T activity = Robolectric.buildActivity(type, new Intent(page)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Shared by both tests: checks the bound nickname, taps unbind, then confirms with the dialog
     * button whose text is "解除绑定".
     */
    private static UNBindWeixinActivity confirmUnbind() {
        UNBindWeixinActivity activity = open(UNBindWeixinActivity.class, "SMUnbindWechatPage");
        assertEquals("晓晓", ((TextView) activity.findViewById(R.id.weixin_name)).getText().toString());
        activity.findViewById(R.id.un_bind_file).performClick();
        ShadowLooper.idleMainLooper();
        WechatProfileTest.clickButton(ShadowDialog.getLatestDialog(), "解除绑定");
        return activity;
    }

    @Test
    public void unbindingShowsTheBoundAccountAndLeavesItUnbound() {
        UNBindWeixinActivity activity = confirmUnbind();
        assertFalse(wechat.getBooleanValue("bound"));
        assertEquals("已解除微信绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        LightenQualatorStatusActivity profile = open(LightenQualatorStatusActivity.class, "SMWechatProfilePage");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.lighten_off_view).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.tip_open_lighten).getVisibility());
        // A freshly opened unbind page now shows an empty nickname, since no account is bound.
        assertEquals("", ((TextView) open(UNBindWeixinActivity.class, "SMUnbindWechatPage").findViewById(R.id.weixin_name)).getText().toString());
    }

    @Test
    public void aLitShopIsSwitchedOffInWechatBeforeTheUnbind() {
        // Marks WeChat as installed under the WechatService prefs key and lists shop 2000001 as
        // lit, so the unbind first has to switch the light off.
        RuntimeEnvironment.getApplication().getSharedPreferences(WechatService.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(WechatService.KEY_INSTALLED, true).commit();
        wechat.getJSONArray("lit_shops").add("2000001");
        confirmUnbind();
        // The first outgoing intent is the switch-off command, cmd=1, for the shop's WeChat id.
        assertEquals("cmd=1&shop=wx-shop-2000001",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQuery());
        ((WechatService) Framework.service("wx_service")).onLightResp(0, null);
        assertTrue(wechat.getJSONArray("lit_shops").isEmpty());
        assertTrue(wechat.getBooleanValue("bound"));
        // After 2000 ms of main-looper time the delayed unbind has run and the account is no
        // longer bound.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(wechat.getBooleanValue("bound"));
    }
}
