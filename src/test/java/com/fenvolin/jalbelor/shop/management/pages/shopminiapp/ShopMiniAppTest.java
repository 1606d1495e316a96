/*
 * Robolectric tests cover the shop mini-program page and its invitations page, driven by the
 * mini_app and invitation data of shop 2000001 in Backend. Tests change backend data, if at all,
 * before calling Screens.loadShopInfo, and open the page only after that, so the page sees the new
 * shop info. The status view is the first child of vip_mini_layout, and the vip status picks which
 * view class fills it. Opening with from=serviceMarket is used where the tab strip is expected to
 * be hidden. Share tests write real PNG files for the logo and cover, then check the chooser
 * intent or the failure toast.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.AuthorizeFailView;
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.NonactivatedView;
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.OrderSkuView;
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.RenewalFeeView;
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.UnderReviewFailView;
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.UnderReviewView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopMiniAppTest {

    /**
     * Returns the live object inside backend state, so puts on it change what the next
     * loadShopInfo returns.
     */
    private static JSONObject vip() {
        return Backend.get().shop("2000001").getJSONObject("mini_app").getJSONObject("vip");
    }

    private static Bundle fromServiceMarket() {
        Bundle extras = new Bundle();
        extras.putString("from", "serviceMarket");
        return extras;
    }

    /**
     * Returns null when the layout has no child yet, so instanceof checks fail instead of
     * throwing.
     */
    private static View statusView(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.vip_mini_layout);
        return layout.getChildCount() == 0 ? null : layout.getChildAt(0);
    }

    /**
     * Writes an 8 by 8 PNG into the cache directory and returns its path, giving the share code a
     * real image to load.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void openedMiniAppShowsTabsWithItsRenewalPage() {
        Screens.loadShopInfo();
        Activity activity = Screens.open("SMShopMiniAppPage", null).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_sliding_layout).getVisibility());
        // Tab 1 is titled 共享版; with the default data the status view is the renewal view, showing
        // the shop name and expiry date.
        assertEquals("共享版", ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getPageTitle(1));
        View page = statusView(activity);
        assertTrue(page instanceof RenewalFeeView);
        assertEquals("晓晓的小店", Screens.text(page, R.id.shop_name));
        assertEquals("有效期至:2030-12-31", Screens.text(page, R.id.mini_app_time));
    }

    @Test
    public void eachStatusShowsItsPageOnTheExclusiveLayout() {
        Class<?>[] pages = {NonactivatedView.class, UnderReviewView.class, UnderReviewFailView.class, AuthorizeFailView.class};
        // Status i maps to pages[i]: 0 nonactivated, 1 under review, 2 review failed, 3 authorize
        // failed. Each round reloads shop info and opens a new activity.
        for (int status = 0; status < pages.length; status++) {
            vip().put("status", status);
            vip().put("fail_reason", "类目不符");
            Screens.loadShopInfo();
            Activity activity = Screens.open("SMShopMiniAppPage", fromServiceMarket()).get();
            assertEquals(View.GONE, activity.findViewById(R.id.tab_sliding_layout).getVisibility());
            assertTrue(pages[status].getSimpleName(), pages[status].isInstance(statusView(activity)));
        }
        Screens.loadShopInfo();
        // After the loop the status is still 3, so this fifth open shows fail_reason in the sub
        // title after its prefix.
        assertEquals("原因：类目不符", Screens.text(statusView(Screens.open("SMShopMiniAppPage", fromServiceMarket()).get()), R.id.sub_title));

        // opened but expired: the order page with the expiry
        vip().put("status", 4);
        // With status 4 and a past expire_day the order view appears, its description starts with
        // that date, and its sku list holds three entries.
        vip().put("expire_day", "2020-01-01");
        Screens.loadShopInfo();
        View order = statusView(Screens.open("SMShopMiniAppPage", fromServiceMarket()).get());
        assertTrue(order instanceof OrderSkuView);
        assertTrue(Screens.text(order, R.id.status_sub_des).startsWith("小程序已于2020-01-01到期，已过期"));
        assertEquals(3, ((RecyclerView) order.findViewById(R.id.sku_list)).getAdapter().getItemCount());
    }

    @Test
    public void statusErrorShowsRetryThatLoadsAgain() {
        // Only the first status call fails, which hides the viewpager; the retry button sends the
        // call again, and this time it succeeds and shows the renewal view.
        Backend.get().failNext("wxapp", "miniapp.status", 500, "系统繁忙");
        Screens.loadShopInfo();
        Activity activity = Screens.open("SMShopMiniAppPage", null).get();
        assertEquals(View.GONE, activity.findViewById(R.id.viewpager).getVisibility());

        Screens.button(activity.getWindow().getDecorView(), "重新加载").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(statusView(activity) instanceof RenewalFeeView);
    }

    @Test
    public void shareCardCarriesBackRateAndGoesToWechat() throws Exception {
        JSONObject info = Backend.get().shop("2000001").getJSONObject("info");
        // Logo and cover point at local PNG files so image loading can succeed; the next test
        // keeps the seeded values and expects the share to fail.
        info.put("shop_logo", picture("logo"));
        info.put("front_cover", picture("cover"));
        RuntimeEnvironment.getApplication().getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("installed", true).commit();
        Screens.loadShopInfo();
        Activity activity = Screens.open("SMShopMiniAppPage", null).get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.shop_mini_app_share).performClick();
        ShadowLooper.idleMainLooper();

        // The card shows a return rate of 12.5%; a single chooser starts, wrapping a text intent
        // that begins with the shop name, a newline and the shop URL.
        assertEquals("回头率12.5%", Screens.text(activity.findViewById(R.id.shop_miniapp_view), R.id.shop_return_rate));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("晓晓的小店\nhttps://shop.example.com/2000001"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareStopsWhenTheShopPictureCannotLoad() {
        Screens.loadShopInfo();
        Activity activity = Screens.open("SMShopMiniAppPage", null).get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.shop_mini_app_share).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.sm_shop_share_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On failure the share card view is hidden again and nothing starts.
        assertEquals(View.GONE, activity.findViewById(R.id.shop_miniapp_view).getVisibility());
    }

    @Test
    public void invitationsPageFiveAtATimeAndLinkTheRules() {
        Screens.loadShopInfo();
        Activity home = Screens.open("SMShopMiniAppPage", null).get();
        // The invite button on the renewal view starts SMMiniInvitePage, which is launched from
        // that same intent.
        statusView(home).findViewById(R.id.invite).performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals("SMMiniInvitePage", invite.getAction());
        Activity activity = Screens.launch(invite).get();
        RecyclerView list = activity.findViewById(R.id.invite_record);

        // Seven invitations in all: five show at first, then invite_more loads the other two and
        // is hidden.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("已成功邀请4名朋友,共获得120天专享版小程序使用期", Screens.text(activity.getWindow().getDecorView(), R.id.invite_des));
        activity.findViewById(R.id.invite_more).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.invite_more).getVisibility());

        activity.findViewById(R.id.detail).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        // The rules link opens as an ACTION_VIEW intent with this fixed URL.
        assertEquals("https://pages.shop.example/gaia/30182/ffd2e9c1.html", rules.getDataString());
    }

    @Test
    public void noInvitationsShowTheEmptyNote() {
        // An empty mini_invites array set before the load and open makes the page show the
        // no-record view instead of the list.
        Backend.get().shop("2000001").put("mini_invites", new JSONArray());
        Screens.loadShopInfo();
        Activity activity = Screens.open("SMMiniInvitePage", null).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_record).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.invite_record).getVisibility());
    }
}
