/*
 * Registers PersonalInfoViewer under the contract name "shop_management/personal" for the mvp
 * library. getViewer maps a null or empty client name to that viewer and returns null for any
 * other name.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_PersonalInfoContract implements IContractSign {

    public Sign_PersonalInfoContract(ContractInternal contractInternal) {
        // A null ContractInternal is rejected at construction with a bare RuntimeException.
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String clientName) {
        if (clientName == null || "".equals(clientName)) {
            return PersonalInfoViewer.class;
        }
        if ("".equals(clientName)) {
            return PersonalInfoViewer.class;
        }
        return null;
    }

    @Override
    public String getName() {
        return "shop_management/personal";
    }
}
