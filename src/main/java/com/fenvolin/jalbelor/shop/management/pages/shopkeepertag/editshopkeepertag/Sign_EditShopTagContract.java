/*
 * Maps the contract name to its viewer class. getName returns the same contract name the flyer
 * reports, and getViewer resolves a null, empty or "EditshopTag" name to EditShopTagViewer.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_EditShopTagContract implements IContractSign {

    public Sign_EditShopTagContract(ContractInternal internal) {
        // A null internal is rejected at construction.
        if(internal == null) throw new RuntimeException();
    }

    @Override
    public Class<? extends IViewer> getViewer(String viewerName) {
        // Any other viewer name yields null, e.g. "Other" returns null while "" returns
        // EditShopTagViewer.
        if (viewerName != null && !"".equals(viewerName) && !"EditshopTag".equals(viewerName)) return null;
        return EditShopTagViewer.class;
    }

    @Override
    public String getName() {
        return "shop_management/editshoptag";
    }
}
