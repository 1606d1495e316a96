package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * Contract registration for shop_management/shopmanagement. A null ContractInternal fails
 * construction at once.
 */
public final class Sign_ShopManagementContract implements IContractSign {
    public Sign_ShopManagementContract(ContractInternal contractInternal) {
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    public Class<? extends IViewer> getViewer(String name) {
        // Only a null or empty name maps to ShopManagementViewer; any other name returns null.
        return name == null || "".equals(name) ? ShopManagementViewer.class : null;
    }

    public String getName() {
        return "shop_management/shopmanagement";
    }
}
