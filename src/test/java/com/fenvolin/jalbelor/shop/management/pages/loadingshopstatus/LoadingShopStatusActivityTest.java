/*
 * Tests for the launcher page, which asks the backend for the seller's shops and routes onward.
 * Each test builds the activity from an explicit intent and idles so the shop list request
 * completes. It then either checks which page action was started and that the launcher finished,
 * or checks the retry view. Backend state is changed before launch to choose the route or to fail
 * the request.
 */
package com.fenvolin.jalbelor.shop.management.pages.loadingshopstatus;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingShopStatusActivityTest {

    /**
     * setup() takes the activity through resume, and idling runs what was posted to the main
     * looper during start, including the handling of the shop list answer.
     */
    private LoadingShopStatusActivity launch(Intent intent) {
        ActivityController<LoadingShopStatusActivity> controller = Robolectric.buildActivity(LoadingShopStatusActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static Intent launcherIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), LoadingShopStatusActivity.class);
    }

    /** The page the launcher started, and the launcher finished. */
    private static void assertRoutedTo(LoadingShopStatusActivity activity, String page) {
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(page, started.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sellerWithShopGoesToShopSelection() {
        // With Backend's seller state as it stands, the launcher routes to shop selection.
        assertRoutedTo(launch(launcherIntent()), "SMSelectShopPage");
    }

    @Test
    public void sellerWithoutShopGoesToShopCreation() {
        // With both shop_ids and sub_account_shops empty, the launcher routes to shop creation
        // instead of selection.
        Backend.get().seller().put("shop_ids", new JSONArray());
        Backend.get().seller().put("sub_account_shops", new JSONArray());
        assertRoutedTo(launch(launcherIntent()), "SMShopCreationPage");
    }

    @Test
    public void backendErrorShowsRetryWhoseButtonAsksAgain() {
        // A failure is set up for the next shopInfo.queryShopList call on wdappser (status 500,
        // "busy"), so the launch shows the retry view and the retry tap that follows reaches shop
        // selection.
        Backend.get().failNext("wdappser", "shopInfo.queryShopList", 500, "busy");
        LoadingShopStatusActivity activity = launch(launcherIntent());
        Button next = activity.findViewById(R.id.sm_loading_shop_status_next);
        assertEquals("还没获取到店铺信息", ((TextView) activity.findViewById(R.id.sm_loading_shop_status_getfail_title)).getText().toString());
        assertTrue(next.isEnabled());

        next.performClick();
        ShadowLooper.idleMainLooper();
        assertRoutedTo(activity, "SMSelectShopPage");
    }

    @Test
    public void reloadExtraShowsRetryAtOnce() {
        // The reload extra "1" shows the retry button at once: nothing is started and the launcher
        // does not finish.
        LoadingShopStatusActivity activity = launch(launcherIntent().putExtra("reload", "1"));
        assertEquals("获取店铺信息", ((Button) activity.findViewById(R.id.sm_loading_shop_status_next)).getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
