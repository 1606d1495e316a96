/*
 * Declares both sides of the shop info page's contract, each extending the general page contract
 * of the same name in the parent package. The view adds display calls for the category, logo,
 * tags, Weibo info and alerts, plus image cropping. The presenter adds loaders for those items and
 * supplies temporary images. Risk items are fetched by loadRiskInfo and read back later through
 * getRiskItems.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.pages.ImageCropper;
import com.fenvolin.jalbelor.shop.management.pages.TempImageProvider;

import java.util.List;

public interface ShopInfoContract {
    interface ShopInfoView extends com.fenvolin.jalbelor.shop.management.pages.ShopInfoContract.View, ImageCropper {

        void showCategory(ShopCategory category);
        void showShopLogo(String logoUrl);
        void showTags(List<ShopTag> tags);
        void showWeiboInfo(WeiboInfo weiboInfo);
        void showAlert(String message);
    }

    interface ShopInfoPresenter extends com.fenvolin.jalbelor.shop.management.pages.ShopInfoContract.Presenter, TempImageProvider {

        void loadCategory();
        void loadRiskInfo();
        /**
         * In ShopInfoPresenterImpl this returns null until a loadRiskInfo request has succeeded.
         */
        List<RiskItem> getRiskItems();
        void loadTags();
        void loadWeiboInfo();
    }
}
