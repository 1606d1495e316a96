/*
 * Presenter for the shopkeeper page. It passes image picking, cropping and upload results to the
 * view, and after an avatar upload it calls the user-info update API, then either reloads the shop
 * info or restores the saved logo. It also loads verification, Weibo, WeChat official account
 * status, shop tags and risk info with async requests, and each callback hands its result to the
 * view. The verification field, filled by loadVerificationInfo, decides what the authentication
 * and credential clicks do. Risk items are kept for getRiskItems, which returns null until a load
 * succeeds.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.RiskInfoWrap;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTagWrap;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.pages.ShopImageEditPresenter;
import com.fenvolin.jalbelor.shop.management.pages.auth.model.WXOfficialAccountsStatus;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店长
 */
public class ShopkeeperPresenterImpl extends ShopImageEditPresenter<ShopKeeperContract.ShopKeeperView> implements ShopKeeperContract.ShopKeeperPresenter {
    /**
     * Result of the last verification request. onAuthenticationClick and onCredentialClick act on
     * it. Null means it has not loaded yet, and a successful request that returns null also stores
     * null here.
     */
    private Verification verification;
    /**
     * Set by loadRiskInfo only when the response is non-null. It stays null before the first
     * success, and a failure leaves the previous list in place.
     */
    private List<RiskItem> riskItems = null;


    //*************************************************************** 图片

    @Override
    public void cropImage(Uri resultUri, int requestCode, int action, Uri srcUri, int bottomMargin) {
        // Cropping is left entirely to the view, and every argument is passed through unchanged.
        getViewer().cropImage(resultUri, requestCode, action, srcUri, bottomMargin);
    }

    //*************************************************************** 头像

    @Override
    public void onImageSelected(String srcPath) {
        // Shows the picked local picture as the logo right away, before the upload finishes.
        // onHeadUpdateFailed puts the saved logo back if the profile update fails.
        getViewer().showLogo(srcPath);
    }

    @Override
    public void onImageUploadFailed(String filePath) {
        getViewer().showErrorDialog(filePath);
    }

    @Override
    public void onShopInfoLoaded(ShopInfo shopInfo) {
        getViewer().showShopInfo(shopInfo);
    }

    @Override
    public void loadVerification(boolean isQueryTaskInfo) {
        // -1 matches neither follow-up action (1 or 2), so this only fetches and shows the
        // verification.
        loadVerificationInfo(isQueryTaskInfo, -1);
    }

    @Override
    public void refreshWeibo() {
        loadWeiboInfo();
    }

    @Override
    public void onAuthenticationClick() {
        Verification verification = this.verification;
        if (verification != null) {
            String verifyStatus = verification.verifyStatus;
            // The log is sent only when the verification is already cached.
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020279, null, null, new String[0]);
            processImagePath(verifyStatus);
        } else {
            // Nothing is cached yet, so this loads with the loading indicator and type 1. Once
            // data arrives, onSuccess opens the verify page.
            loadVerificationInfo(true, 1);
        }
    }

    /**
     * Opens the verification service's verify URL in a web page with an empty title. The status
     * argument does not change the URL.
     */
    private void processImagePath(String verifyStatus) {
        IVerificationService verificationService = ServiceLocator.getVerificationService();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url", verificationService.getVerifyUrl());
        WDWebPageHelper.openWebPage(getContext(), bundle);
    }

    @Override
    public void onCredentialClick() {
        Verification verification = this.verification;
        // Unlike onAuthenticationClick, this does nothing while no verification has loaded.
        if (verification != null) {
            String verifyStatus = verification.verifyStatus;
            uploadImage(verifyStatus);
        }
    }

    @Override
    public void loadWxOfficialStatus() {
        // A failed request still calls showWxOfficialStatus, passing null, so the view is updated
        // on both outcomes.
        ApiExecManager
                .getInstance()
                .asyncThorRequest("weixinofficialaccounts", "wx.authStatus", "1.0",
                        new Callback.DefaultCommonCallback<WXOfficialAccountsStatus>() {
                            @Override
                            public void onSuccess(WXOfficialAccountsStatus wxOfficialAccountsStatus) {
                                getViewer().showWxOfficialStatus(wxOfficialAccountsStatus);
                            }

                            @Override
                            public void onFail(IRequestError requestError) {
                                getViewer().showWxOfficialStatus(null);
                            }
                        });
    }

    @Override
    public int getChooseImageRequestCode() {
        // Fixed request code for the image chooser result.
        return 1358;
    }

    @Override
    public void onImageUploaded(String headUrl) {
        //上传头像成功后，更新用户资料
        updateHeadUrl(headUrl);
    }


    /**
     * Branches on the status string. "0" shows the verify dialog. "2" or "3" opens the verify page
     * when the certType is non-null and not "IC", and otherwise shows the dialog. "1" opens the
     * cert page. Any other value does nothing. For example, status "3" with certType "IC" shows
     * the dialog.
     */
    private void uploadImage(String certStatus) {
        String certNo5 = "";
        String certType = "";
        if (verification != null) {
            certType = verification.certType;
            certNo5 = verification.certType;
        } else {
            return;
        }
        // This service is looked up by name from Framework, while processImagePath gets its
        // service from ServiceLocator.
        IVerificationService verificationService = (IVerificationService) Framework.service("VerificaitonService");
        if ("0".equals(certStatus)) {
            getViewer().showVerifyDialog(verificationService, certStatus);
        } else if ("2".equals(certStatus) || "3".equals(certStatus)) {
            if (certNo5 != null && !"IC".equals(certNo5)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("url", verificationService.getVerifyUrl());
                WDWebPageHelper.openWebPage(getContext(), bundle);
            } else {
                getViewer().showVerifyDialog(verificationService, certStatus);
            }
        } else if ("1".equals(certStatus)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", verificationService.getCertUrl());
            WDWebPageHelper.openWebPage(getContext(), bundle);
        }
    }

    /**
     * 请求微博认证信息
     */
    private void loadWeiboInfo() {
        // A null result and every failure are ignored, so the view keeps what it last showed.
        ServiceLocator.getShopManagerService().requestWeiboInfo(new Callback.CommonCallback<WeiboInfo>() {
            @Override
            public void onSuccess(WeiboInfo weiboInfo) {
                if (weiboInfo != null) {
                    getViewer().showWeiboInfo(weiboInfo);
                }
            }

            @Override
            public void onFail(IRequestError error) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 请求WD认证信息
     *
     * @param isQueryTaskInfo
     * @param type            加载完成后的操作：1 打开认证页面；2 处理认证状态
     */
    private void loadVerificationInfo(final boolean isQueryTaskInfo, final int type) {
        // isQueryTaskInfo controls three things together: showing and hiding the loading
        // indicator, reporting errors, and running the follow-up action.
        if (isQueryTaskInfo) {
            showLoading();
        }
        ServiceLocator.getVerificationService().requestVerificationInfo(new Callback.CommonCallback<Verification>() {
            @Override
            public void onSuccess(Verification verification) {
                // The result is stored before the null check, so a null result also clears an
                // earlier cached value.
                ShopkeeperPresenterImpl.this.verification = verification;
                if (isQueryTaskInfo) {
                    hideLoading();
                }
                if (verification != null) {
                    getViewer().showVerification(verification);
                    if (isQueryTaskInfo) {
                        if (ShopkeeperPresenterImpl.this.verification != null) {
                            // Type 1 comes from onAuthenticationClick when nothing was cached. The
                            // page opens only after the data has loaded.
                            if (1 == type) {
                                String verifyStatus = ShopkeeperPresenterImpl.this.verification.verifyStatus;
                                processImagePath(verifyStatus);
                            } else if (2 == type) {
                                String certStatus = ShopkeeperPresenterImpl.this.verification.verifyStatus;
                                uploadImage(certStatus);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(IRequestError error) {
                // On failure both texts are blanked and the cached verification stays as it was.
                // The error message is shown only for loads started with isQueryTaskInfo.
                getViewer().showAuthenticationText("");
                getViewer().showCredentinalText("");
                if (isQueryTaskInfo) {
                    hideLoading();
                    showRequestError(error, getContext().getString(R.string.sm_myshop_userauthentication_failed));
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * update user's head
     *
     * @param headUrl
     */
    private void updateHeadUrl(String headUrl) {// 直接调用接口更新用户头像
        Map<String, String> params = new HashMap<String, String>();
        params.put("headUrl", headUrl);
        // Sent with the new avatar URL to the user basic-info update API.
        params.put("source", "vshop_app");
        ApiExecManager.getInstance().asyncThorRequest(
                "udccore",
                "udc.user.updateBasicInfo",
                "1.0",
                params,
                new Callback.DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String mWDUserInfo) {//更新用户信息成功
                        // On success this refreshes the IM contact, shows a toast, then reloads
                        // the shop info through onHeadUpdated.
                        IMHelper.getInstance().forceUpdateContact();
                        hideLoading();
                        WDToastUtils.show(Framework.appContext(), R.string.sm_com_uploading_img_success);//提示设置头像成功
                        onHeadUpdated();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                        String errMsg = null;
                        // Only an API error supplies a message. Other errors fall back to the
                        // network-failure text below.
                        if (error.isApiError()) {
                            errMsg = error.getErrorMsg();
                        }
                        //关闭虚拟菊花
                        hideLoading();
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = getContext().getString(R.string.sm_myshop_error_net_fail);
                        }
                        // Only API error code 80023 goes back to the view as an upload failure.
                        // Any other error shows a toast with the API message, or with the
                        // network-failure text when there is none. Every error calls
                        // onHeadUpdateFailed.
                        if (error.isApiError() && 80023 == error.getApiErrorCode()) {
                            // For this code the view gets the raw API message, even when it is
                            // empty.
                            getViewer().showErrorDialog(error.getErrorMsg());
                        } else if (!TextUtils.isEmpty(errMsg)) {
                            WDToastUtils.show(Framework.appContext(), errMsg);
                        }
                        // Reached for every error, so the picked picture is always reverted on
                        // failure.
                        onHeadUpdateFailed();
                    }

                    @Override
                    public void onFinished() {
                        // onFinished and onCancel also hide the indicator, so every exit path
                        // clears it.
                        hideLoading();
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                }
        );
    }

    /**
     * The new avatar is the seller logo of the shop info: reload it.
     */
    private void onHeadUpdated() {
        refreshShopInfo();
    }

    /**
     * The picked picture shown by onImageSelected goes back to the saved logo.
     */
    private void onHeadUpdateFailed() {
        ShopInfo shopInfo = getShopInfo();
        // With no shop info, showLogo receives null.
        getViewer().showLogo(shopInfo == null ? null : shopInfo.getSeller_logo());
    }

    @Override
    public void loadShopTags() {
        //商家标签获取
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.tag.getTagListByID", "1.0", new Callback.DefaultCommonCallback<ShopTagWrap>() {
            @Override
            public void onSuccess(ShopTagWrap result) {
                // A null result and failures are ignored, leaving the tags shown as they were.
                if (result != null) {
                    getViewer().showShopTags(result.my_tags);
                }
            }

            @Override
            public void onFail(IRequestError requestError) {
            }
        });
    }

    @Override
    public void loadRiskInfo() {
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.risk.getFkRiskCheckInfo", "1.0", new Callback.DefaultCommonCallback<RiskInfoWrap>() {
            @Override
            public void onSuccess(RiskInfoWrap riskInfoWrap) {
                // A null response keeps the previous list.
                if (riskInfoWrap!=null){
                    riskItems = riskInfoWrap.risk_info;
                }
            }

            @Override
            public void onFail(IRequestError requestError) {
                // Failure shows a toast, and riskItems keeps its old value.
                showToast(requestError);
            }
        });
    }

    @Override
    public List<RiskItem> getRiskItems() {
        // The list is returned as stored and may be null.
        return riskItems;
    }
}
