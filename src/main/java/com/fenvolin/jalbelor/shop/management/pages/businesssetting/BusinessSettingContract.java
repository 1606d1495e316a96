/*
 * Declares the view and presenter pair for the business settings screen. Each presenter load or
 * check call starts one request, and its outcome comes back through the matching show method on
 * the view. Both sides extend the shop-info contract, which supplies the shop data display.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.jalbelor.shop.management.model.ConfirmGoodsTimes;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.PaySettingResult;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.WXPaySettingResult;
import com.fenvolin.jalbelor.shop.management.pages.ShopInfoContract;

import java.util.List;

public interface BusinessSettingContract {

    interface BusinessSettingView extends ShopInfoContract.View {

        void showDeadlineDay(String deadLineDay);

        void showWxPaySetting(WXPaySettingResult wxPaySettingResult);

        void showConfirmGoodsTimes(ConfirmGoodsTimes times);

        void showPaySettings(List<PaySettingResult> results);

        void showWhiteShop(boolean whiteShop);

        void showAbTest(boolean isAb);

        void showBranchShop(boolean isBranchShop);

        /**
         * showBranchShop reflects the store type in the branch-shop setting, while this one
         * reflects that the shop is not a master shop; the presenter fills both from separate
         * parts of one response.
         */
        void showIsBranchShop(boolean isBranchShop);

        void showUserBehavior(boolean isUserBehavior);
    }

    interface BusinessSettingPresenter extends ShopInfoContract.Presenter {

        void loadConfirmGoodsTimes(boolean showTips);

        void loadPaySettings();

        void checkWhiteShop(String rid);

        void loadAbTest(String rid);

        void loadBranchShopSetting();

        void loadUserBehaviorSetting();

        void loadWeixinEnter();
    }
}
