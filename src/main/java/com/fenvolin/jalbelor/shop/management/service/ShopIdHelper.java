/*
 * Reads the current shop id from account storage and returns an empty string when none is stored.
 */
package com.fenvolin.jalbelor.shop.management.service;

import com.fenvolin.jalbelor.framework.SharedStorage;

public class ShopIdHelper {
    public static String getShopId() {
        return SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", "");
    }
}
