/*
 * Links the shopkeeper viewer to the contract "shop_management/shopkeeper" with an empty viewer
 * name. It supplies a ShopkeeperPresenterImpl that is created once per flyer and returned on every
 * getPresenter call.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_ShopKeeperViewer implements IViewerFlyer<ShopKeeperContract.ShopKeeperPresenter> {

    @Override
    public ShopKeeperContract.ShopKeeperPresenter getPresenter() {
        return mPresenter;
    }

    public String getContractName() {
        return "shop_management/shopkeeper";
    }

    public String getViewerName() {
        return "";
    }

    /**
     * Initialised when the flyer is constructed, so getPresenter never returns null.
     */
    private ShopKeeperContract.ShopKeeperPresenter mPresenter = new ShopkeeperPresenterImpl();
}
