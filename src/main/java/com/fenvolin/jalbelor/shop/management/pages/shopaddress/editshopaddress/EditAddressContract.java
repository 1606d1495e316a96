/*
 * Declares the two sides of the shop address editing screen: the presenter loads, tracks and saves
 * the address, and the view shows fields, dialogs and loading state while reporting the current
 * text back to the presenter.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.editshopaddress;

import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;

public interface EditAddressContract {

    interface EditAddressPresenter {

        void handleBack();
        void save();
        void loadShopInfo();
        void setSelectedPoi(UserPOI poi);
        UserPOI getSelectedPoi();
        void loadBriefAddress();
    }

    interface EditAddressView {

        void setGPSAddress(String address);

        void setDetailAddress(String address);

        void showRiskControlDlg(String msg);

        void showErorr(IRequestError error);

        void showLoading();

        void dismissLoading();

        void hideInputMedthod();

        void showConformExitDialog();

        /**
         * Read back by the presenter when leaving, to compare with the values loaded at start.
         */
        String getDetailAddress();

        String getGPSAddress();

        void sendBroadcast();

        void done();

        void updateBriefAddress(String address);
    }
}
