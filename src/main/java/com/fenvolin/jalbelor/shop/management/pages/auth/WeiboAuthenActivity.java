/*
 * Shows, links, refreshes and removes the Weibo account tied to a shop. On create it installs the
 * Weibo SDK, builds the bottom-sheet cancel dialog, and fetches the current link through
 * getWeiboAuthInfo; the result becomes mWeiboInfo and drives showWeiboAuthInfo. Tapping the auth
 * button starts SSO authorization. The SDK result returns through onActivityResult to
 * WeiboAuthCallback, which stores the token and requests the user profile. mGetUserInfoListener
 * then hands the parsed user to updateWeiboInfo, which sends an add or update call. The sheet's
 * confirm button calls delWeiboInfo; a successful delete and every update reply broadcast a
 * shop-info-changed action.
 */
package com.fenvolin.jalbelor.shop.management.pages.auth;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.weibo.api.WeiboTokenKeeper;
import com.fenvolin.weibo.api.WeiboUsersApi;
import com.fenvolin.weibo.api.model.WeiboErrorInfo;
import com.fenvolin.weibo.api.model.WeiboUser;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.UpdateWeiboInfoResult;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.fenvolin.jalbelor.ui.dialog.LoadingDialog;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.util.HashMap;
import java.util.Map;

public class WeiboAuthenActivity extends BaseActivity {
    /**
     * Values of the "type" parameter sent to setBlogAuthInfo: remove the link, update an existing
     * link, add a new link.
     */
    private static final String WEIBO_AUTU_OPREATE_DEL = "3";
    private static final String WEIBO_AUTU_OPREATE_UPDATE = "2";
    private static final String WEIBO_AUTU_OPREATE_ADD = "1";
    private static final int REQUEST_CODE_TALENT_AUTH = 1000;
    /**
     * Link state from the server, or rebuilt from the user after a successful update. It is null
     * until getWeiboAuthInfo returns. is_certify "1" means linked and "0" means not linked.
     */
    private WeiboInfo mWeiboInfo;
    @BindView(R.id.weibo_head_img)
    RoundedImageView mWeiboHeadImg;
    @BindView(R.id.weibo_nick_name)
    TextView mWeiboNicknameTV;
    @BindView(R.id.weibo_auth_info)
    TextView mWeiboAuthInfoTV;
    @BindView(R.id.weibo_auth_bt)
    TextView mWeiboAuthBT;
    @BindView(R.id.weibo_not_auth_tip)
    TextView mNoAuthTip;
    @BindView(R.id.weibo_has_auth)
    View mWeiboInfoView;
    @BindView(R.id.weibo_not_auth)
    View mNoWeiboInfoView;
    @BindView(R.id.no_weibo_auth_info_tip)
    TextView mNoWeiboInfoTipView;
    @BindView(R.id.weibo_auth_img)
    View mWeiboAuthImg;

    //SDK
    /**接收到sdk微博用户信息*/
    private WeiboUser mWeiboUser;
    /** sso 授权*/
    private SsoHandler mSsoHandler;
    /**接口类*/
    private WeiboUsersApi mUsersAPI;
    private LoadingDialog mOperateDialog = null;
    private AuthInfo mAuthInfo;
    /**请求用户微博信息回调，获取用户基本信息*/
    private RequestListener mGetUserInfoListener = new RequestListener() {
        public void onComplete(String response) {
            // An empty response is ignored without feedback; a non-empty one that does not parse
            // as a user is shown raw in a toast.
            if (!TextUtils.isEmpty(response)) {
                WeiboUser user = WeiboUser.parse(response);
                if (user != null) {
                    mWeiboUser = user;
                    // mWeiboUser is set before the call because the update's success handler
                    // rebuilds mWeiboInfo from it.
                    updateWeiboInfo(mWeiboUser);
                } else {
                    WDToastUtils.show(Framework.appContext(), response);
                }
            }
        }

        public void onWeiboException(WeiboException e) {
            // Tries to read a structured error from the exception message, and otherwise falls
            // back to a fixed network-error message.
            WeiboErrorInfo error = WeiboErrorInfo.parse(e.getMessage());
            if (error != null) {
                WDToastUtils.show(Framework.appContext(), error.errorMessage);
            } else {
                WDToastUtils.show(Framework.appContext(), "网络异常，请重新尝试");
            }
        }
    };
    /**
     * Set on every authorization result. Its uid and tokens go into the update request only when
     * it is non-null.
     */
    private Oauth2AccessToken mAccessToken;
    private Dialog mApplyTypeDlg;
    private Dialog mCancelWeiboDialog;

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    public void onReload() {
        super.onReload();
        // Refetches the link state when the load-status view asks for a reload.
        getWeiboAuthInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_weibo_authen_activity);
        ButterKnife.bind(this);
        //创建授权认证信息
        WbSdk.install(Framework.appContext(), new AuthInfo(Framework.appContext(), "YOUR_WEIBO_APP_KEY", "http://shop.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // onActivityResult forwards authorization results to this handler, so it must exist before
        // the first tap.
        mSsoHandler = new SsoHandler(this);
        // initView runs before the fetch so that the cancel dialog exists by the time
        // showWeiboAuthInfo adds the menu that opens it.
        initView();
        getWeiboAuthInfo();
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_weibo_auth);
    }

    /**
     * Builds a linked record (is_certify "1") from the user, turning the boolean verified into "1"
     * or "0". With a null user, no fields are set, so showWeiboAuthInfo would change nothing.
     */
    private WeiboInfo getWeiboInfoByUser(WeiboUser user) {
        WeiboInfo weiboinfo = new WeiboInfo();
        if (user != null) {
            weiboinfo.setIs_certify("1");
            weiboinfo.setProfile_image_url(user.profileImageUrl);
            weiboinfo.setScreen_name(user.screenName);
            weiboinfo.setVerified(user.verified ? "1" : "0");
            weiboinfo.setVerified_reason(user.verifiedReason);

        }
        return weiboinfo;
    }

    @OnClick(R.id.weibo_auth_bt)
    void weiboAuthBtClick() {
        // The statistics event depends on whether the shop is already linked; with no state
        // loaded, only the authorization starts.
        if (mWeiboInfo != null) {
            if ("1".equals(mWeiboInfo.getIs_certify())) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023233, null, null, new String[0]);
            } else if ("0".equals(mWeiboInfo.getIs_certify())) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023231, null, null, new String[0]);
            }
        }
        // The result arrives asynchronously in WeiboAuthCallback once onActivityResult forwards
        // it.
        mSsoHandler.authorize(new WeiboAuthCallback());
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Built once and reused. It slides in at the bottom as a full-width, content-high sheet.
        mCancelWeiboDialog = new Dialog(this, com.fenvolin.jalbelor.R.style.myDialogTheme);
        mCancelWeiboDialog.setContentView(R.layout.sm_cancel_weibo_dialog);
        mCancelWeiboDialog.getWindow().setWindowAnimations(com.fenvolin.jalbelor.R.style.menuAnimation);
        mCancelWeiboDialog.getWindow().setGravity(Gravity.BOTTOM);
        mCancelWeiboDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button cancelWeiboBt = (Button) mCancelWeiboDialog.findViewById(R.id.cancel_weibo_auth);
        cancelWeiboBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023234, null, null, new String[0]);
                // The sheet closes right after the delete request starts, without waiting for the
                // reply.
                delWeiboInfo();
                mCancelWeiboDialog.dismiss();
            }
        });
        Button cancel = (Button) mCancelWeiboDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelWeiboDialog.dismiss();
            }
        });
    }

    /**
     * 显示微博授权信息
     */
    private void showWeiboAuthInfo(WeiboInfo weiboInfo) {
        // Only "1" and "0" are handled; any other value leaves the screen as it was.
        if ("1".equals(weiboInfo.getIs_certify())) {
            mWeiboInfoView.setVisibility(View.VISIBLE);
            mNoWeiboInfoView.setVisibility(View.GONE);
            // Image loading is skipped once the activity is finishing, because the loader is bound
            // to this activity.
            if (!this.isFinishing()) {
                ShopService.getImageHunter().with(this).decodeFormat(Format.RGB_565).load(weiboInfo.getProfile_image_url()).into(mWeiboHeadImg);
            }
            mWeiboNicknameTV.setText(getString(R.string.sm_myshop_current_weibo) + weiboInfo.getScreen_name());
            if ("1".equals(weiboInfo.getVerified())) {
                mWeiboAuthImg.setVisibility(View.VISIBLE);
                mWeiboAuthInfoTV.setText(weiboInfo.getVerified_reason());
                mNoWeiboInfoTipView.setVisibility(View.GONE);
            } else {
                mWeiboAuthImg.setVisibility(View.GONE);
                mWeiboAuthInfoTV.setText(getString(R.string.sm_myshop_no_weibo_certify));
                mNoWeiboInfoTipView.setVisibility(View.VISIBLE);
            }
            mWeiboAuthBT.setText(getString(R.string.sm_myshop_refresh_weibo_info));
            // The title-bar menu is the only way to open the cancel sheet, so it exists only while
            // linked; the "0" branch removes it.
            getDecorViewDelegate().addRightImageView(R.drawable.sm_menu_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancelWeiboDialog.show();
                }
            });
        } else if ("0".equals(weiboInfo.getIs_certify())) {
            mWeiboInfoView.setVisibility(View.GONE);
            mNoWeiboInfoView.setVisibility(View.VISIBLE);
            mWeiboAuthBT.setText(getString(R.string.sm_myshop_rightnow_weibo_info));
            getDecorViewDelegate().removeRightView();
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            try {
                // Exceptions from the SDK callback are caught and logged rather than propagated.
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            } catch (Exception e) {
                logger.e("mSsoHandler",e);
            }
        }
    }

    /**
     * 取消授权，清除微博信息
     */
    private void delWeiboInfo() {
        // Both callbacks dismiss this loading dialog.
        getDecorViewDelegate().showLoadingDialog(true, false);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("type", WEIBO_AUTU_OPREATE_DEL);
        // No null check is made here: this path is reached only from the cancel sheet, and its
        // menu is added only after mWeiboInfo was shown as linked.
        requestParams.put("profile_image_url", mWeiboInfo.getProfile_image_url());
        requestParams.put("verified", mWeiboInfo.getVerified());
        requestParams.put("verified_reason", mWeiboInfo.getVerified_reason());
        requestParams.put("blog_id", "");
        requestParams.put("screen_name", mWeiboInfo.getScreen_name());
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.verify.setBlogAuthInfo", "1.0", requestParams, new Callback.DefaultCommonCallback<UpdateWeiboInfoResult>() {
            @Override
            public void onSuccess(UpdateWeiboInfoResult weiboInfo) {
                getDecorViewDelegate().dismissLoadingDialog();
                if (!"1".equals(weiboInfo.getIs_success())) {
                    getDecorViewDelegate().showErrorByToast(WeiboAuthenActivity.this.getString(R.string.sm_myshop_weibo_auth_fail_str));
                    return;
                }
                // On success the local state is set to unlinked and the not-linked layout is shown
                // directly, without refetching.
                mWeiboInfo.setIs_certify("0");
                mWeiboInfoView.setVisibility(View.GONE);
                mNoWeiboInfoView.setVisibility(View.VISIBLE);
                mNoWeiboInfoTipView.setVisibility(View.GONE);
                mWeiboAuthBT.setText(getString(R.string.sm_myshop_rightnow_weibo_info));
                Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                WDLocalBroadcastUitl.sendBroadcast(WeiboAuthenActivity.this, intent);

                getDecorViewDelegate().removeRightView();
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false, true, error);
            }
        });
    }

    private void updateWeiboInfo(WeiboUser user) {
        // Avoids stacking a second loading dialog if one is already showing, and skips showing one
        // while the activity is finishing.
        if (!getDecorViewDelegate().isLoading() && !isFinishing()) {
            getDecorViewDelegate().showLoadingDialog(true, false);
        }
        Map<String, Object> requestParams = new HashMap<>();
        // A request is sent only when the link state is loaded. is_certify "1" sends an update and
        // "0" sends an add; any other value sends no type key.
        if (mWeiboInfo != null) {
            if ("1".equals(mWeiboInfo.getIs_certify())) {
                requestParams.put("type", WEIBO_AUTU_OPREATE_UPDATE);
            } else if ("0".equals(mWeiboInfo.getIs_certify())) {
                requestParams.put("type", WEIBO_AUTU_OPREATE_ADD);
            }
            requestParams.put("profile_image_url", user.profileImageUrl);
            requestParams.put("verified", user.verified ? "1" : "0");
            requestParams.put("verified_reason", user.verifiedReason);
            requestParams.put("blog_id", user.id);
            requestParams.put("screen_name", user.screenName);
            // Token fields come only from the latest authorization; with a null token, the profile
            // is sent alone.
            if (mAccessToken != null) {
                requestParams.put("wb_uid", mAccessToken.getUid());
                requestParams.put("wb_refresh_token", mAccessToken.getRefreshToken());
                requestParams.put("wb_access_token", mAccessToken.getToken());
            }
            ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.verify.setBlogAuthInfo", "1.0", requestParams, new Callback.DefaultCommonCallback<UpdateWeiboInfoResult>() {
                @Override
                public void onSuccess(UpdateWeiboInfoResult weiboInfo) {
                    if (requestParams == null) {
                        return;
                    }
                    getDecorViewDelegate().dismissLoadingDialog();
                    if ("1".equals(weiboInfo.getIs_success())) {
                        // On success mWeiboInfo is replaced by a record built from mWeiboUser,
                        // which the profile listener set just before this request.
                        mWeiboInfo = getWeiboInfoByUser(mWeiboUser);
                        if ("1".equals(mWeiboInfo.getVerified())) {
                            WDToastUtils.show(WeiboAuthenActivity.this, getString(R.string.sm_myshop_weibo_has_verified));
                        } else {
                            WDToastUtils.show(WeiboAuthenActivity.this, getString(R.string.sm_myshop_weibo_no_verified));
                        }
                        showWeiboAuthInfo(mWeiboInfo);
                        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023232, null, null, new String[0]);
                    } else {
                        getDecorViewDelegate().showErrorByToast(WeiboAuthenActivity.this.getString(R.string.sm_myshop_weibo_auth_fail_str));
                    }
                    // The broadcast goes out after any server reply, whether is_success is "1" or
                    // not.
                    Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                    WDLocalBroadcastUitl.sendBroadcast(WeiboAuthenActivity.this, intent);
                }

                @Override
                public void onFail(IRequestError error) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    getDecorViewDelegate().showRequestError(false, true, error);
                }
            });
        } else {
            // This dismisses the loading dialog shown at the top of the method.
            getDecorViewDelegate().dismissLoadingDialog();
            getDecorViewDelegate().showErrorByToast(getString(R.string.sm_myshop_weibo_auth_fail_str));
        }
    }

    private void getWeiboAuthInfo() {
        getDecorViewDelegate().showLoadingDialog(true, true);
        ShopService.getShopApi().requestWeiboInfo(new Callback.DefaultCommonCallback<WeiboInfo>() {
            @Override
            public void onSuccess(WeiboInfo weiboInfo) {
                getDecorViewDelegate().dismissLoadingDialog();
                // A null result is stored as well; updateWeiboInfo then refuses to send until a
                // later fetch returns a record.
                mWeiboInfo = weiboInfo;
                if (weiboInfo != null) {
                    showWeiboAuthInfo(mWeiboInfo);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false, true, error);
            }
        });
    }

    private void createOperateDialog() {
        mOperateDialog = new LoadingDialog(this, getString(R.string.sm_myshop_userauthentication_tip));
        mOperateDialog.setCancelable(true);
        // 点击对话框外部时不取消
        mOperateDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 微博授权回调。
     */
    class WeiboAuthCallback implements WbAuthListener {

        public void onSuccess(final Oauth2AccessToken token) {
            mAccessToken = token;
            // mAccessToken is already replaced even if the session is invalid. Only a valid
            // session is saved and used to fetch the profile.
            if (mAccessToken.isSessionValid()) {
                WeiboTokenKeeper.writeAccessToken(WeiboAuthenActivity.this, mAccessToken);
                // 授权成功
                WDToastUtils.show(Framework.appContext(), getString(R.string.sm_weibosdk_toast_auth_success));
                //获取用户名等信息
                mUsersAPI = new WeiboUsersApi(WeiboAuthenActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
                // The token's uid string is parsed into the numeric id that the user-info request
                // takes; the reply goes to mGetUserInfoListener.
                long uid = Long.parseLong(mAccessToken.getUid());
                mUsersAPI.requestUserInfo(uid, mGetUserInfoListener);
            } else {
                String code = getString(R.string.sm_weibosdk_toast_auth_failed);
                String message = code;
                WDToastUtils.show(Framework.appContext(), message);
            }

        }

        /**
         * A cancelled authorization does nothing, and the screen stays as it was.
         */
        public void cancel() {
        }

        public void onFailure(WbConnectErrorMessage errorMessage) {
            WDToastUtils.show(Framework.appContext(), "Auth exception : " + errorMessage.getErrorMessage());
        }

    }
}
