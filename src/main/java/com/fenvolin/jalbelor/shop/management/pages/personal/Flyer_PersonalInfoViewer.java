/*
 * Connects the personal-info MVP contract to its presenter. Each flyer creates one
 * PersonalInfoPresenterImpl when constructed and always returns that same instance.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_PersonalInfoViewer implements IViewerFlyer<PersonalInfoContract.PersonalPresenter> {

    private PersonalInfoContract.PersonalPresenter mPresenter;

    public Flyer_PersonalInfoViewer() {
        mPresenter = new PersonalInfoPresenterImpl();
    }

    @Override
    public PersonalInfoContract.PersonalPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * PersonalInfoActivity passes this name, followed by "$", to setContentView.
     */
    public String getContractName() {
        return "shop_management/personal";
    }

    public String getViewerName() {
        return "";
    }
}
