/*
 * Registers the business-setting viewer under the contract name "shop_management/businesssetting"
 * and the viewer name "BusinessSetting". The presenter is created together with the flyer, so
 * every getPresenter call on one instance returns the same presenter.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_BusinessSettingViewer implements IViewerFlyer<BusinessSettingContract.BusinessSettingPresenter> {

    private BusinessSettingContract.BusinessSettingPresenter mPresenter = new BusinessSettingPresenterImpl();

    @Override
    public BusinessSettingContract.BusinessSettingPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "shop_management/businesssetting";
    }

    @Override
    public String getViewerName() {
        return "BusinessSetting";
    }

}
