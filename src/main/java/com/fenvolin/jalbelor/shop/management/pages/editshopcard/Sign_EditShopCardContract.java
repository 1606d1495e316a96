/*
 * Registers the edit shop card contract under its name and maps viewer types to classes. A null
 * delegate is rejected with a RuntimeException. A null or empty type maps to EditShopCardViewer,
 * and any other type maps to null.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_EditShopCardContract implements IContractSign {
  public Sign_EditShopCardContract(ContractInternal delegate) {
    if(delegate == null) {
      throw new RuntimeException();
    }
  }

  @Override
  public String getName() {
    return "shop_management/editshopcard";
  }

  @Override
  public Class<? extends IViewer> getViewer(String type) {
    if (type == null || "".equals(type) || "".equals(type)) {
      return EditShopCardViewer.class;
    }
    return null;
  }
}
