package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * Hands the MVP layer the business-setting presenter with fixed contract and viewer names.
 */
public final class Flyer_BusinessSettingViewer implements IViewerFlyer<BusinessSettingContract.Presenter> {

    /**
     * Created once per flyer, so every getPresenter call returns the same instance.
     */
    private BusinessSettingContract.Presenter mPresenter = new BusinessSettingPresenterImpl();

    @Override
    public BusinessSettingContract.Presenter getPresenter() {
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
