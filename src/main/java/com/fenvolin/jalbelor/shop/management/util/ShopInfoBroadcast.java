package com.fenvolin.jalbelor.shop.management.util;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.qualator.framework.Framework;

/**
 * Tells the open pages that the shop info changed: the local broadcast the shop-info screens
 * listen for.
 */
public final class ShopInfoBroadcast {
    public static final String ACTION_SHOP_INFO_CHANGED = "com.fenvolin.jalbelor.action.shopInfoHasChanged";

    private ShopInfoBroadcast() {
    }

    public static void sendShopInfoChanged() {
        WDLocalBroadcastUitl.sendBroadcast(Framework.appContext(), ACTION_SHOP_INFO_CHANGED);
    }
}
