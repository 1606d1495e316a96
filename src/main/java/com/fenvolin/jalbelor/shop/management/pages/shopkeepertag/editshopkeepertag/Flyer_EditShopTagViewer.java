/*
 * Supplies the tag-editing viewer with its presenter and registration names. Each instance creates
 * its own ShopTagEditPresenter in an initializer, and the two names match the halves of the
 * activity's content key.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_EditShopTagViewer implements IViewerFlyer<EditShopTagContract.EditShopTagPresenter> {
    private EditShopTagContract.EditShopTagPresenter mPresenter;

    {
        mPresenter = new ShopTagEditPresenter();
    }

    @Override
    public EditShopTagContract.EditShopTagPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "shop_management/editshoptag";
    }

    @Override
    public String getViewerName() {
        return "EditshopTag";
    }
}
