/*
 * Declares the two sides of the personal-info page: a presenter that loads shop info and three
 * account statuses, and a view that gets each status result or failure keyed by an identifier
 * string.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.pages.ImageCropper;
import com.fenvolin.jalbelor.shop.management.pages.ShopInfoContract;
import com.fenvolin.jalbelor.shop.management.pages.TempImageProvider;

import java.util.List;

public interface PersonalInfoContract {

    interface PersonalPresenter extends ShopInfoContract.Presenter, TempImageProvider {

        // modifyPhone
        void loadPhoneBindStatus(boolean refresh);

        void loadWxBindStatus(boolean refresh);

        void loadCancelStatus(boolean refresh);

        void loadShopInfo();

        /**
         * Read by the view only after getShopInfo returns non-null.
         */
        List<RiskItem> getRiskItems();
    }

    interface PersonalView extends ShopInfoContract.View, ImageCropper {

        void showMessage(String message);

        void onStatusLoaded(String identifier, String data);

        /**
         * Receives the same identifier the successful case would, so the view can blank the
         * matching row.
         */
        void onStatusFailed(String identifier, String errCode, String message);
    }

}
