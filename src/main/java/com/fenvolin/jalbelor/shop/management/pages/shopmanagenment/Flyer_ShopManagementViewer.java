/*
 * Supplies one ShopManagementPresenter, created with the flyer, under the contract name
 * "shop_management/shopmanagement" and an empty viewer name.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_ShopManagementViewer implements IViewerFlyer<ShopManagementContract.Presenter> {
    private ShopManagementContract.Presenter mPresenter = new ShopManagementPresenter();

    @Override
    public ShopManagementContract.Presenter getPresenter() {
        return this.mPresenter;
    }

    public String getContractName() {
        return "shop_management/shopmanagement";
    }

    /**
     * Empty, so the key ShopManagementActivity opens is the contract name followed by "$" alone:
     * "shop_management/shopmanagement$".
     */
    public String getViewerName() {
        return "";
    }
}
