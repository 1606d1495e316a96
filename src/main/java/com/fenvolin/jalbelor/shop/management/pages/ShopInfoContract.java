/*
 * Pairs the view that shows a ShopInfo with the presenter that loads, reloads and refreshes it and
 * exposes the last result.
 */
package com.fenvolin.jalbelor.shop.management.pages;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;

public interface ShopInfoContract {

    public interface View extends IBaseViewer {
        void showShopInfo(ShopInfo shopInfo);
    }

    interface Presenter extends IBasePresenter {
        void initialize();
        void reloadShopInfo();
        void refreshShopInfo();
        ShopInfo getShopInfo();
    }
}
