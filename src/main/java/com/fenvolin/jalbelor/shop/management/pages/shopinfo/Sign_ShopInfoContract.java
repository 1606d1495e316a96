/*
 * Registers the shop info contract under the name "shop_management/shopinfo" and resolves viewer
 * names to the ShopInfoViewer class.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_ShopInfoContract implements IContractSign {
    public Sign_ShopInfoContract(ContractInternal p) {
        super();
        // A null ContractInternal is rejected with an exception.
        if (p == null) {
            throw new RuntimeException();
        }
    }

    public Class<? extends IViewer> getViewer(String n) {
        // Null, empty or "ShopInfo" all resolve to ShopInfoViewer; any other name gives null.
        return n == null || "".equals(n) || "ShopInfo".equals(n) ? ShopInfoViewer.class : null;
    }

    public String getName() {
        return "shop_management/shopinfo";
    }
}
