package com.fenvolin.jalbelor.shop.management.util;

import android.content.Intent;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.qualator.framework.Framework;

/**
 * Tells the open pages that the shop info changed, with the local broadcast they listen for.
 */
public final class ShopInfoBroadcast {
    public static final String ACTION_SHOP_INFO_CHANGED = "com.fenvolin.jalbelor.action.shopInfoHasChanged";

    private ShopInfoBroadcast() {
    }

    public static void sendShopInfoChanged() {
        WDLocalBroadcastUitl.sendBroadcast(Framework.appContext(), new Intent(ACTION_SHOP_INFO_CHANGED));
    }
}
