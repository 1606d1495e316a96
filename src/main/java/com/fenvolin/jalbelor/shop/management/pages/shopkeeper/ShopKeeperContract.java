/*
 * Declares the MVP contract for the shopkeeper info page. The presenter loads verification, Weibo,
 * WeChat official-account, shop-tag and risk data, and handles clicks on the authentication and
 * credential cells. The view has one show method per result, plus dialogs, the logo and the cell
 * texts. Both sides extend the shared shop-info contract, and they add temp-image and
 * image-cropping roles.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.pages.ImageCropper;
import com.fenvolin.jalbelor.shop.management.pages.ShopInfoContract;
import com.fenvolin.jalbelor.shop.management.pages.TempImageProvider;
import com.fenvolin.jalbelor.shop.management.pages.auth.model.WXOfficialAccountsStatus;
import com.fenvolin.jalbelor.verification.api.IVerificationService;

import java.util.List;

public interface ShopKeeperContract {


    /**
     * Presenter side: the loads of each status the page shows, a click handler for each auth cell,
     * and the list of risk items.
     */
    interface ShopKeeperPresenter extends TempImageProvider,ShopInfoContract.Presenter {
        /**
         * The flag says whether the load also queries task info along with the verification.
         */
        void loadVerification(boolean isQueryTaskInfo);

        void onAuthenticationClick();

        void onCredentialClick();

        void refreshWeibo();

        void loadWxOfficialStatus();

        void loadShopTags();

        /**
         * Returns the risk items held by the presenter, unlike the load methods, which only
         * trigger a fetch.
         */
        List<RiskItem> getRiskItems();

        void loadRiskInfo();
    }

    interface ShopKeeperView extends ShopInfoContract.View,ImageCropper {

        /**
         * Renders results the presenter delivers; each show method pairs with one presenter load
         * or click.
         */
        void showVerification(Verification verification);

        void showWeiboInfo(WeiboInfo weiboInfo);

        void showWxOfficialStatus(WXOfficialAccountsStatus status);

        /**
         * Takes the verification service together with the URL the dialog should use.
         */
        void showVerifyDialog(IVerificationService iVerificationService, final String url);

        void showErrorDialog(String alert);

        void showShopTags(List<ShopTag> myFilterList);

        void showLogo(String url);

        void showAuthenticationText(String string);

        void showCredentinalText(String authenentication);
    }
}
