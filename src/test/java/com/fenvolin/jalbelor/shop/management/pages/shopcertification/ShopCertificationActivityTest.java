/*
 * Checks the certification screen: the labels it derives from the backend shop record, the page
 * each row opens, rows hidden by backend flags, and the fallback link used when the entity-shop
 * status call fails. It also calls the ShopAuthService router service, which chooses a
 * certification page by the seller's identity type and uses a fixed page when the user type lookup
 * fails. Each test edits nested backend objects before building the screen or calling the service,
 * since these read the values at that point.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcertification;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.lib.router.KDRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCertificationActivityTest {

    private static JSONObject shop() {
        // Shop 2000001's record; tests change nested objects inside it before starting the screen.
        return Backend.get().shop("2000001");
    }

    private static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is started by its class, the same way in both screen tests.
        return Screens.launch(new Intent(app, ShopCertificationActivity.class)).get();
    }

    @Test
    public void showsEachCertificationStateAndOpensItsPage() {
        // Setting is_seven_refund to 1 before start makes the seven-day refund row show its
        // on-state label.
        shop().getJSONObject("info").put("is_seven_refund", 1);
        Activity activity = start();

        assertEquals("已认证", Screens.text(activity.getWindow().getDecorView(), R.id.shop_info_brand_certify));
        assertEquals("未认证", Screens.text(activity.getWindow().getDecorView(), R.id.shop_auth));
        // The brand row shows the count of registered brands from the backend.
        assertEquals("已登记2个品牌", Screens.text(activity.getWindow().getDecorView(), R.id.shop_info_brand));
        assertEquals("保障中", Screens.text(activity.getWindow().getDecorView(), R.id.shop_info_insurance));
        assertEquals("已开启", Screens.text(activity.getWindow().getDecorView(), R.id.shop_info_sevenday_refund));

        // Each tap checks the web address that row opens, read from the screen's last started
        // activity.
        Screens.click(activity.findViewById(R.id.shop_info_brand_certify));
        assertEquals("https://cert.storefront.example/brand", Screens.openedUrl(activity));
        Screens.click(activity.findViewById(R.id.shop_auth));
        assertEquals("https://cert.storefront.example/entity-shop", Screens.openedUrl(activity));
        Screens.click(activity.findViewById(R.id.shop_info_brand));
        assertEquals("https://asset.storefront.example/brands", Screens.openedUrl(activity));
        Screens.click(activity.findViewById(R.id.shop_info_insurance));
        assertEquals("https://insurance.storefront.example/entry", Screens.openedUrl(activity));
        Screens.click(activity.findViewById(R.id.shop_info_sevenday_refund));
        // Unlike the other rows, the refund row opens an in-app page by name instead of a web
        // address.
        Screens.assertOpened(activity, "SMRefundIn7DaysPage");
    }

    @Test
    public void hiddenEntriesAndTheStoreFallbackLink() {
        // Three backend changes, each with its own effect: white_shop false hides the insurance
        // row, entranceDisplay 0 hides the brand row, and a failed entity-shop status call
        // switches the auth row to its fallback link.
        shop().getJSONObject("certification").getJSONObject("insurance").put("white_shop", false);
        Backend.get().state().getJSONObject("shop_profile").getJSONObject("2000001")
                .getJSONObject("asset_state").put("entranceDisplay", 0);
        Backend.get().failNext("wdappser", "shop.entityShopStatus", 500, "busy");
        Activity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.shop_info_insurance).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_info_brand).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_info_wd_guarantee).getVisibility());
        Screens.click(activity.findViewById(R.id.shop_auth));
        assertEquals("https://h5.store.example/m/physical-store-certify/", Screens.openedUrl(activity));
    }

    @Test
    public void authServiceOpensTheCertificationPageOfTheSellersType() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is called with the application context and its lookup finishes on the main
        // looper, so the started intent is read from the application's shadow, not from an
        // activity.
        KDRouter.service("ShopAuthService").action(app);
        ShadowLooper.idleMainLooper();
        assertEquals("https://cert.storefront.example/personal", shadowOf(app).getNextStartedActivity().getDataString());

        // With identity set to "1" the service opens the enterprise page instead of the personal
        // page the default record gives.
        shop().getJSONObject("info").put("identity", "1");
        KDRouter.service("ShopAuthService").action(app);
        ShadowLooper.idleMainLooper();
        assertEquals("https://cert.storefront.example/enterprise", shadowOf(app).getNextStartedActivity().getDataString());

        // When the user type lookup fails, the fixed fallback page opens instead.
        Backend.get().failNext("wdappser", "shop.getUserTypeStatus", 500, "busy");
        KDRouter.service("ShopAuthService").action(app);
        ShadowLooper.idleMainLooper();
        assertEquals("https://h5.shop.example/m/shop-certify/index.html", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
