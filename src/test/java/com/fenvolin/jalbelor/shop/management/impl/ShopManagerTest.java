/*
 * Tests the shop manager service that ServiceLocator hands out, against the in-process Backend,
 * where each test reads and edits shop "2000001". Requests go out asynchronously, and their
 * callbacks run only after ShadowLooper.idleMainLooper drains the main looper, so every check of a
 * callback result comes after an idle. The tests cover four things: the requested ShopInfo is kept
 * and later read back without the server, Weibo info is answered from a cache while it is
 * refreshed, the stored string flags round-trip, and the chain-store type is taken from the shop's
 * flag info.
 */
package com.fenvolin.jalbelor.shop.management.impl;

import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopManagerTest {
    /**
     * Fetched when the test instance is built; JUnit builds a fresh instance for every test
     * method.
     */
    private final IShopManagerService manager = ServiceLocator.getShopManagerService();

    @Test
    public void requestedShopInfoIsKeptAndReloadedFromPreferences() {
        // A one-element array lets the anonymous callback hand its result back, since captured
        // locals must be effectively final.
        final ShopInfo[] answered = new ShopInfo[1];
        // Starts with nothing cached in memory, so the name checked below has to come from the
        // request.
        manager.saveShopInfo("");
        manager.requestShopInfo(new Callback.DefaultCommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo shopInfo) {
                answered[0] = shopInfo;
            }
        });
        // The callback has not run yet; draining the main looper delivers the backend's answer to
        // it.
        ShadowLooper.idleMainLooper();
        assertEquals("晓晓的小店", answered[0].getShopName());
        // getShopInfo takes no callback and still gives the same name, so the request also stored
        // what it received.
        assertEquals("晓晓的小店", manager.getShopInfo().getShopName());

        manager.saveShopInfo("");   // drops only the in-memory copy
        Backend.get().shop("2000001").getJSONObject("info").put("shop_name", "changed on server");
        // The server now holds a different name, yet the old one comes back, so getShopInfo reads
        // stored data rather than asking the backend.
        assertEquals("晓晓的小店", manager.getShopInfo().getShopName());
    }

    @Test
    public void weiboInfoAnswersCachedCopyAndRefreshes() {
        final WeiboInfo[] fresh = new WeiboInfo[1];
        Callback.DefaultCommonCallback<WeiboInfo> callback = new Callback.DefaultCommonCallback<WeiboInfo>() {
            @Override
            public void onSuccess(WeiboInfo info) {
                fresh[0] = info;
            }
        };
        // With no cached copy the call returns null at once, and only the callback receives the
        // info once the looper runs.
        assertNull(manager.getWeiboInfo(callback));
        ShadowLooper.idleMainLooper();
        assertEquals("晓晓果酱", fresh[0].getScreen_name());

        Backend.get().shop("2000001").getJSONObject("weibo").put("screen_name", "new name");
        // The server changed, but the call answers the cached old name straight away; the same
        // call starts a refresh whose callback brings the new name after the next idle.
        assertEquals("晓晓果酱", manager.getWeiboInfo(callback).getScreen_name());
        ShadowLooper.idleMainLooper();
        assertEquals("new name", fresh[0].getScreen_name());
    }

    @Test
    public void flagsRoundTrip() {
        assertFalse(manager.loadHasShop());
        // The flag is parsed from the string: "TRUE" reads as true but "yes" reads as false, so a
        // non-empty value is not enough.
        manager.saveUserHasShop("TRUE");
        assertTrue(manager.loadHasShop());
        manager.saveUserHasShop("yes");
        assertFalse(manager.loadHasShop());

        manager.saveAttendShop("true");
        assertTrue(manager.loadAttendShop());

        assertEquals("0", manager.loadUserIdentity());
        // A null callback is accepted; the request still runs, and the identity for this shop
        // stays "0".
        manager.requestShopInfo(null);
        ShadowLooper.idleMainLooper();
        assertEquals("0", manager.loadUserIdentity());
        manager.clearUserIdentity();
        manager.clearUserHasShop();
        // Clearing the has-shop flag brings it back to its default, false.
        assertFalse(manager.loadHasShop());
    }

    @Test
    public void shopFlagInfoStoresChainType() {
        manager.getShopFlagInfo();
        ShadowLooper.idleMainLooper();
        // With neither the master nor the branch flag set, the type is 0 and the shop is not a
        // chain store.
        assertEquals(0, manager.chainStoreType());
        assertFalse(manager.isChainStore());

        Backend.get().shop("2000001").getJSONObject("flags").put("is_master_shop", 1);
        manager.getShopFlagInfo();
        ShadowLooper.idleMainLooper();
        assertEquals(1, manager.chainStoreType());
        assertTrue(manager.isChainStore());

        // The master flag is still 1 here, so the type 2 seen next shows that the branch flag
        // decides when both flags are set.
        Backend.get().shop("2000001").getJSONObject("flags").put("is_branch_shop", 1);
        manager.getShopFlagInfo();
        ShadowLooper.idleMainLooper();
        assertEquals(2, manager.chainStoreType());

        // A failed flag request (status 500) leaves the type stored from the last good answer, 2,
        // in place.
        Backend.get().failNext("wdshop", "shop.base.getShopFlagInfo", 500, "busy");
        manager.getShopFlagInfo();
        ShadowLooper.idleMainLooper();
        assertEquals(2, manager.chainStoreType());
    }
}
