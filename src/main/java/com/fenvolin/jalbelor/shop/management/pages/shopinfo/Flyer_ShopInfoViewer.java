/*
 * Pairs the viewer name "ShopInfo" and contract "shop_management/shopinfo" with one
 * ShopInfoPresenterImpl made per flyer, which getPresenter returns on every call.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_ShopInfoViewer implements IViewerFlyer<ShopInfoContract.ShopInfoPresenter> {
  private ShopInfoContract.ShopInfoPresenter mPresenter = new ShopInfoPresenterImpl();

  public Flyer_ShopInfoViewer() {
  }

  @Override
  public ShopInfoContract.ShopInfoPresenter getPresenter() {
    return this.mPresenter;
  }

  public String getContractName() {
    return "shop_management/shopinfo";
  }

  public String getViewerName() {
    return "ShopInfo";
  }
}
