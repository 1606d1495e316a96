/*
 * Declares the shop management screen's presenter and view roles, adding sub-account and
 * decoration-link calls to the shared shop info contract.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import com.fenvolin.jalbelor.shop.management.pages.ShopInfoContract;

public interface ShopManagementContract {
    interface Presenter extends ShopInfoContract.Presenter{
        void requestShopInfo2();
        void onSubAccountClick();
    }

    interface View2 extends ShopInfoContract.View{
        void showDecorateUrl(String decorUrl);
    }
}
