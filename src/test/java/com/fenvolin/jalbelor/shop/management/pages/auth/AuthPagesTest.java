/*
 * Tests the Weibo binding page and the WeChat official-account page, both opened by name through
 * Screens.open. The outside sign-in is steered by values the tests write to named preference
 * files, and the results are checked in backend shop "2000001" and in the views each page shows.
 * The binding writes its result into the shop's weibo JSON. The official-account page reloads the
 * account when it is resumed.
 */
package com.fenvolin.jalbelor.shop.management.pages.auth;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.click;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.open;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** SMWeiboAuthenPage and SMWXOfficialAccountsPage. */
@RunWith(RobolectricTestRunner.class)
public class AuthPagesTest {

    /**
     * Writes one value and commits it at once: a Boolean is stored as a boolean, and anything else
     * is cast to String and stored as a string.
     */
    private static void setting(String prefs, String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value).commit();
        } else {
            editor.putString(key, (String) value).commit();
        }
    }

    private static JSONObject shop() {
        return Backend.get().shop("2000001");
    }

    @Test
    public void authorizedWeiboUserIsBoundToTheShop() {
        // Resetting weibo to is_certify "0" makes the page open on its not-authorized view.
        shop().put("weibo", JSON.parseObject("{\"is_certify\":\"0\"}"));
        // A set uid lets the sign-in succeed as that user.
        setting("weibo_stand_in", "uid", "5188002");
        Activity page = open("SMWeiboAuthenPage", null).get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.weibo_not_auth).getVisibility());

        click(page.findViewById(R.id.weibo_auth_bt));
        JSONObject weibo = shop().getJSONObject("weibo");
        // Binding writes is_certify "1" and the user's id as blog_id into the shop, then shows the
        // nickname and a message that the binding worked.
        assertEquals("1", weibo.getString("is_certify"));
        assertEquals("5188002", weibo.getString("blog_id"));
        assertEquals("当前微博：果酱小铺日常", text(page.getWindow().getDecorView(), R.id.weibo_nick_name));
        assertEquals("绑定成功，你的微博未加V认证", ShadowToast.getTextOfLatestToast());

        // the shop's Weibo info now reads as bound
        Activity again = open("SMWeiboAuthenPage", null).get();
        // Reopening the page after binding shows the bound view with the same nickname.
        assertEquals(View.VISIBLE, again.findViewById(R.id.weibo_has_auth).getVisibility());
        assertEquals("当前微博：果酱小铺日常", text(again.getWindow().getDecorView(), R.id.weibo_nick_name));
    }

    @Test
    public void failedSignInOrUnknownUserShowsTheMessageAndBindsNothing() {
        // A snapshot of the weibo JSON, compared at the end to show that neither failed attempt
        // changed it.
        String before = shop().getJSONObject("weibo").toJSONString();
        Activity page = open("SMWeiboAuthenPage", null).get();
        click(page.findViewById(R.id.weibo_auth_bt));
        // No uid is set, so the sign-in fails and the message carries the error's text.
        assertEquals("Auth exception : 没有登录的微博账号", ShadowToast.getTextOfLatestToast());

        setting("weibo_stand_in", "uid", "404");
        click(page.findViewById(R.id.weibo_auth_bt));
        // The uid "404" signs in but names an unknown user, and the page shows the not-found
        // message.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shop().getJSONObject("weibo").toJSONString());
    }

    @Test
    public void officialAccountBindingOpensTheAuthorisationPageAndShowsTheAccountOnReturn() {
        // The installed setting is true before the page opens.
        setting("wechat_stand_in", "installed", true);
        ActivityController<Activity> controller = open("SMWXOfficialAccountsPage", null);
        Activity page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_certified).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.certified).getVisibility());

        click(page.findViewById(R.id.go_auth));
        // The authorize address carries the signed-in shop's id; it is read from the application's
        // record of started activities.
        assertEquals("https://mp.example.com/authorize?shop_id=2000001",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        shop().put("wx_official_account", JSON.parseObject("{\"flag\":0,\"nickName\":\"晓晓果酱铺\"}"));
        // The backend now holds an account with flag 0 and a nickname; pausing and resuming makes
        // the page reload it and switch to the certified view.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.certified).getVisibility());
        assertEquals("公众号认证      晓晓果酱铺", text(page.getWindow().getDecorView(), R.id.official_accounts_name));
    }
}
