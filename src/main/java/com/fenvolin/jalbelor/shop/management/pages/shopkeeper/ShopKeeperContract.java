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

/**
 * Pairs the presenter and the view of the shopkeeper page. The presenter also provides temporary
 * images, and the view also crops images.
 */
public interface ShopKeeperContract {


    /**
     * Presenter side: refresh, a click handler for each auth cell, the logo and the card, and the
     * list of risk items.
     */
    interface ShopKeeperPresenter extends TempImageProvider,ShopInfoContract.Presenter {
        void refresh(boolean refreshToRefreshInfo);

        void onAuthenticationClick();

        void onCredentialClick();

        void onWeiboAuthClick();

        void onWxOAAuthClick();

        void onLogoClick();

        List<RiskItem> getRiskItems();

        void onCardClick();
    }

    /**
     * View side: display methods for verification, Weibo, official account, tags and logo, plus
     * alerts and the auth cell texts.
     */
    interface ShopKeeperView extends ShopInfoContract.View2,ImageCropper {

        void showVerification(Verification verification);

        void showWeiboStatus(WeiboInfo weiboInfo);

        void showOfficialAccountStatus(WXOfficialAccountsStatus status);

        void showVerifyDialog(IVerificationService iVerificationService, final String url);

        void showAlert(String alert);

        void showTags(List<ShopTag> myFilterList);

        void showLogo(String url);

        void setAuthenticationText(String string);

        void setCredentialText(String authenentication);
    }
}
