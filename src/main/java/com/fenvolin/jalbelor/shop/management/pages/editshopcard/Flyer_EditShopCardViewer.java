/*
 * Supplies the viewer framework with the contract name and a presenter for the edit shop card
 * page. Each instance creates one ShopCardPresenterImpl at construction and returns that same
 * object on every getPresenter call.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.EditShopCardContract.ShopCardPresenter;

public final class Flyer_EditShopCardViewer implements IViewerFlyer<ShopCardPresenter> {
  private ShopCardPresenter mPresenter;

  public Flyer_EditShopCardViewer() {
    mPresenter = new ShopCardPresenterImpl();
  }

  @Override
  public String getContractName() {
    return "shop_management/editshopcard";
  }

  @Override
  public String getViewerName() {
    return "";
  }

  @Override
  public ShopCardPresenter getPresenter() {
    return mPresenter;
  }
}
