/*
 * Robolectric tests for the router services that create a shop or take over one made elsewhere.
 * Each call starts a named service from a plain activity, idles, and counts the result callbacks.
 * The tests check the backend's new shop record, the stored shop id and flags, and the page each
 * service opens next.
 */
package com.fenvolin.jalbelor.shop.management.service;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.idle;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateShopServicesTest {
    /**
     * A bare activity that the services are started from and that holds the preferences checked
     * below.
     */
    private final Activity top = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A one-slot array so the anonymous callback can count results; each call adds one.
     */
    private final int[] results = new int[1];
    private final IRouteResultCallback callback = new IRouteResultCallback() {
        @Override
        public void onResult(RouteIntent intent, int resultCode, Bundle data) {
            results[0]++;
        }
    };

    private void call(String name, Bundle extras) {
        KDRouter.service(name).putExtras(extras).setResultCallback(callback).action(top);
        idle();
    }

    @Test
    public void autoCreateMakesTheDefaultShopAndOpensHostHome() {
        call("AutoCreateShopService", null);
        JSONArray own = Backend.get().seller().getJSONArray("shop_ids");
        // The newest shop is last in the seller's shop_ids, and auto-creation names it "我的小店".
        assertEquals("我的小店", Backend.get().shop(own.getString(own.size() - 1)).getJSONObject("info").getString("shop_name"));
        assertEquals("LAHomePage", nextStarted().getAction());
        assertEquals(1, results[0]);

        // a refused creation sends the seller to the creation page instead
        Backend.get().failNext("wdshop", "shop.base.add", 500, "busy");
        call("AutoCreateShopService", null);
        assertEquals("SMShopCreationPage", nextStarted().getAction());
        assertEquals(2, results[0]);
    }

    @Test
    public void webCreatedShopIsSignedIntoOrNewUserGoesThroughTheGuide() {
        Bundle attended = new Bundle();
        // Type 3 with a shop id signs into that existing shop and marks it as attended.
        attended.putInt("shopType", 3);
        attended.putString("shopId", "2000002");
        call("WDSCreateShopService", attended);
        assertEquals("2000002", ServiceLocator.getUnitAccountService().loadShopId());
        assertTrue(ShopService.getShopStorage().loadAttendShop());
        assertEquals("LAHomePage", nextStarted().getAction());

        Bundle newUser = new Bundle();
        // isNewUser 1 clears the attended flag and turns on the main mask preference before
        // opening home.
        newUser.putInt("isNewUser", 1);
        call("WDSCreateShopService", newUser);
        assertEquals(false, ShopService.getShopStorage().loadAttendShop());
        assertTrue(WDPreferenceUtils.loadBoolean(top, "sp_key_show_main_mask", false));
        assertEquals("LAHomePage", nextStarted().getAction());
    }
}
