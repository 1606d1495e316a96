/*
 * Registers the shopkeeper contract under a route name and resolves its viewer class from an
 * index.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_ShopKeeperContract implements IContractSign {

    public Sign_ShopKeeperContract(ContractInternal contractInternal) {
        // Refuses to build without a ContractInternal.
        if (contractInternal == null)
        throw new RuntimeException();
    }

    public Class<? extends IViewer>  getViewer(String index) {
        // Only a null or empty index maps to ShopKeeperViewer; any other index gets null.
        if (index == null || "".equals(index) || "".equals(index)) {
            return ShopKeeperViewer.class;
        }
        return null;
    }

    public String getName() {
        return "shop_management/shopkeeper";
    }
}
