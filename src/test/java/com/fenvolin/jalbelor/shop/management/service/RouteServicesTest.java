/*
 * Robolectric tests for the router services that answer shop data to other modules. call starts a
 * service against the application, idles the main looper, and returns the Bundle its callback got,
 * or null if none came. The tests check the JSON shop info, including when the backend fails, and
 * the chain shop flags before and after the backend marks the shop as a branch.
 */
package com.fenvolin.jalbelor.shop.management.service;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RouteServicesTest {
    /**
     * Holds the latest answer; call clears it first so a missing callback shows as null instead of
     * a stale Bundle.
     */
    private final Bundle[] answer = new Bundle[1];
    private final IRouteResultCallback callback = new IRouteResultCallback() {
        @Override
        public void onResult(RouteIntent intent, int resultCode, Bundle data) {
            // -1 is Activity.RESULT_OK; every answer must report success.
            assertEquals(-1, resultCode);
            answer[0] = data;
        }
    };

    private Bundle call(String name) {
        answer[0] = null;
        KDRouter.service(name).setResultCallback(callback).action(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        return answer[0];
    }

    @Test
    public void shopInfoServiceAnswersTheShopAsJson() {
        ShopInfo shop = JSON.parseObject(call("ShopInfoService").getString("shopInfo"), ShopInfo.class);
        assertEquals("晓晓的小店", shop.getShopName());

        ServiceLocator.getShopManagerService().saveShopInfo("");
        // Makes the next shop.service.getInfo call to the backend fail with 500 "busy".
        Backend.get().failNext("wdshop", "shop.service.getInfo", 500, "busy");
        // the stored copy answers while the backend fails
        assertEquals("晓晓的小店", JSON.parseObject(call("ShopInfoService").getString("shopInfo"), ShopInfo.class).getShopName());
    }

    @Test
    public void shopInfoServicesAnswersTheChainFlags() {
        Bundle plain = call("ShopInfoServices");
        assertFalse(plain.getBoolean("isChainShop"));
        // A shop with no chain flags reports type 0.
        assertEquals(0, plain.getInt("chainShopType"));

        // Marks the shop as a branch in the backend, then refetches the flags so the service
        // answers from fresh data; a branch reports chain type 2.
        Backend.get().shop("2000001").getJSONObject("flags").put("is_branch_shop", 1);
        ServiceLocator.getShopManagerService().getShopFlagInfo();
        ShadowLooper.idleMainLooper();
        Bundle branch = call("ShopInfoServices");
        assertTrue(branch.getBoolean("isChainShop"));
        assertTrue(branch.getBoolean("isBranchShop"));
        assertFalse(branch.getBoolean("isMasterShop"));
        assertEquals(2, branch.getInt("chainShopType"));
    }
}
