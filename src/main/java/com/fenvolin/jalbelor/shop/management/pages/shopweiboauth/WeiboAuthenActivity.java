/*
 * Shows the shop's linked Weibo account and lets the owner link, refresh or unlink it. On creation
 * it loads the stored status from the shop API into mWeiboInfo and draws one of two panels from
 * its is_certify flag. The auth button starts Weibo SSO. The result comes back through
 * onActivityResult to AuthListener, which saves the token and asks Weibo for the user's profile;
 * mGetUserInfoListener then sends that profile and token to shop.verify.setBlogAuthInfo as an add
 * or an update. Unlinking starts from a bottom-sheet dialog and sends a delete to the same
 * endpoint. mWeiboInfo is the shared state that each step reads and rewrites, so linking only
 * works after the status request has succeeded.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopweiboauth;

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
import com.fenvolin.lib.router.annotation.RouteActivity;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.UpdateWeiboInfoResult;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.ui.dialog.LoadingDialog;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.util.HashMap;
import java.util.Map;

@RouteActivity(name = "SMWeiboAuthenPage")
public class WeiboAuthenActivity extends BaseActivity {
	// 微博操作码，1是添加，2是更新 , 3是删除
    private final static String WEIBO_AUTU_OPREATE_ADD = "1";
    private final static String WEIBO_AUTU_OPREATE_UPDATE = "2";
    private final static String WEIBO_AUTU_OPREATE_DEL = "3";
    private static final int REQUEST_CODE_TALENT_AUTH = 1000;
    /** 微博认证信息 */
    private AuthInfo mAuthInfo;
    /**
     * Created in onCreate and kept for the activity's lifetime, because the instance that starts
     * authorization is also the one given authorizeCallBack in onActivityResult.
     */
    private SsoHandler mSsoHandler;
    /** 用于获取微博用户信息的API */
    private WeiboUsersApi mUsersAPI;
    /** 当前 Token 信息 */
    private Oauth2AccessToken mAccessToken;
    @BindView(R.id.weibo_head_img)
    RoundedImageView mWeiboHeadImg;
    @BindView(R.id.weibo_nick_name)
    TextView mWeiboNicknameTV;
    @BindView(R.id.weibo_auth_info)
    TextView mWeiboAuthInfoTV;

    @BindView(R.id.weibo_auth_bt)
    TextView mWeiboAuthBT;
    //未认证title
    @BindView(R.id.weibo_not_auth_tip)
    TextView mNoAuthTip;
    
    @BindView(R.id.weibo_has_auth)
    View mWeiboInfoView;
    
    @BindView(R.id.weibo_not_auth)
    View mNoWeiboInfoView;

    @BindView(R.id.no_weibo_auth_info_tip)
    TextView mNoWeiboInfoTipView;
    //微博认证标志.
    @BindView(R.id.weibo_auth_img)
    View mWeiboAuthImg;

    /**
     * Profile last parsed from Weibo. It is set just before updateWeiboInfo so that method's
     * success callback can rebuild mWeiboInfo from it.
     */
    private WeiboUser mWeiboUser;
    private Dialog mCancelWeiboDialog;
    private Dialog mApplyTypeDlg;
	private LoadingDialog mOperateDialog = null;
    /**
     * Current link status from the server, or null until getWeiboAuthInfo succeeds; is_certify "1"
     * means linked and "0" means not linked. The click handler, update and delete all read it, and
     * a successful update or delete rewrites it locally instead of reloading it.
     */
    private WeiboInfo mWeiboInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView and getWeiboAuthInfo touch them, and mSsoHandler
        // must exist before the auth button can be clicked.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_weibo_authen_activity);
        ButterKnife.bind(this);
        // Pairs the app key and redirect URL with the comma-separated list of permission scopes
        // requested at login.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://shop.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(WeiboAuthenActivity.this, mAuthInfo);
        initView();
        getWeiboAuthInfo();
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_weibo_auth);
    }

    @Override
    public void onReload() {
        // Reloads the status so that mWeiboInfo and the panels are rebuilt from the server.
        super.onReload();
        getWeiboAuthInfo();
    }

    /**
     * Builds a local status that mirrors what was just saved on the server, so the page can be
     * redrawn without a reload. A non-null user always gives is_certify "1", with verified set to
     * "1" or "0" from the boolean. A null user gives a WeiboInfo with no fields set.
     */
    private WeiboInfo getWeiboInfoByUser(WeiboUser user){
        WeiboInfo info = new WeiboInfo();
        if(user != null){
            info.setIs_certify("1");
            info.setProfile_image_url(user.profileImageUrl);
            info.setScreen_name(user.screenName);
            info.setVerified(user.verified ? "1" : "0");
            info.setVerified_reason(user.verifiedReason);
        }
        return info;
    }

    @OnClick(R.id.weibo_auth_bt)
    void weiboAuthBtClick(){
        // The same button links or refreshes. The statistics event depends on the current
        // is_certify, and no event is sent while mWeiboInfo is null. Authorization starts in every
        // case.
        if(mWeiboInfo != null){
            if("1".equals(mWeiboInfo.getIs_certify())){
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023233, null, null);
            }else if("0".equals(mWeiboInfo.getIs_certify())){
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023231, null, null);
            }
        }
        mSsoHandler.authorize(new AuthListener());
    }

    private void initView() {
        // Builds the unlink confirmation once, as a full-width sheet anchored to the bottom of the
        // screen. It is shown later from the title bar's more button.
        mCancelWeiboDialog = new Dialog(this, com.fenvolin.jalbelor.R.style.myDialogTheme);
        mCancelWeiboDialog.setContentView(R.layout.sm_cancel_weibo_dialog);
        mCancelWeiboDialog.getWindow().setWindowAnimations(com.fenvolin.jalbelor.R.style.menuAnimation);
        mCancelWeiboDialog.getWindow().setGravity(Gravity.BOTTOM);
        mCancelWeiboDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        Button cancelBtn = (Button) mCancelWeiboDialog.findViewById(R.id.cancel_weibo_auth);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the event and starts the delete, then closes the sheet at once. Progress
                // and errors then appear through the decor view's loading dialog and error
                // display.
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023234, null, null);
                delWeiboInfo();
                mCancelWeiboDialog.dismiss();
            }
        });
        Button dismisBtn = (Button) mCancelWeiboDialog.findViewById(R.id.cancel);
        dismisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelWeiboDialog.dismiss();
            }
        });
    }

    //显示微博认证信息
    private void showWeiboAuthInfo(WeiboInfo info) {
        // Handles two states. "1" shows the account panel and adds the title-bar more button that
        // opens the unlink dialog; "0" shows the empty panel and removes that button. Any other
        // value leaves the page unchanged. info must not be null.
        if("1".equals(info.getIs_certify())){
            mWeiboInfoView.setVisibility(View.VISIBLE);
            mNoWeiboInfoView.setVisibility(View.GONE);
            // Image loading is skipped once the activity is finishing, because this method also
            // runs from network callbacks.
            if (!isFinishing()){
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the
                // avatar bitmap's memory.
                com.fenvolin.jalbelor.shop.management.service.ShopService.getImageHunter().with(this)
                        .decodeFormat(Format.RGB_565)
                        .load(info.getProfile_image_url())
                        .into(mWeiboHeadImg);
            }
            mWeiboNicknameTV.setText(getString(R.string.sm_myshop_current_weibo)+info.getScreen_name());
            // A verified account shows the badge, Weibo's verified reason, and no tip. Any other
            // account shows the no-certification text and the tip.
            if("1".equals(info.getVerified())){
                mWeiboAuthImg.setVisibility(View.VISIBLE);
                mWeiboAuthInfoTV.setText(info.getVerified_reason());
                mNoWeiboInfoTipView.setVisibility(View.GONE);
            }else{
                mWeiboAuthImg.setVisibility(View.GONE);
                mWeiboAuthInfoTV.setText(getString(R.string.sm_myshop_no_weibo_certify));
                mNoWeiboInfoTipView.setVisibility(View.VISIBLE);
            }
            mWeiboAuthBT.setText(getString(R.string.sm_myshop_refresh_weibo_info));
            getDecorViewDelegate().addRightImageView(R.drawable.sm_menu_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCancelWeiboDialog.show();
                }
            });
        }else if("0".equals(info.getIs_certify())){
            mWeiboInfoView.setVisibility(View.GONE);
            mNoWeiboInfoView.setVisibility(View.VISIBLE);
            mWeiboAuthBT.setText(getString(R.string.sm_myshop_rightnow_weibo_info));
            getDecorViewDelegate().removeRightView();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity still sees every result. The result is then
        // forwarded whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 删除微博信息
     */
    private void delWeiboInfo() {
        // Both callbacks dismiss this loading dialog.
        getDecorViewDelegate().showLoadingDialog(true,false);
        Map<String, Object> requestParams = new HashMap<>();
        // Sends type "3" with the stored profile fields and an empty blog_id. mWeiboInfo is
        // non-null here, because the unlink sheet is only reachable from the more button, which
        // showWeiboAuthInfo adds after mWeiboInfo has been assigned.
        requestParams.put("type", WEIBO_AUTU_OPREATE_DEL);
        requestParams.put("profile_image_url", mWeiboInfo.getProfile_image_url());
        requestParams.put("verified", mWeiboInfo.getVerified());
        requestParams.put("verified_reason", mWeiboInfo.getVerified_reason());
        requestParams.put("blog_id", "");
        requestParams.put("screen_name", mWeiboInfo.getScreen_name());
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.verify.setBlogAuthInfo", "1.0",
                requestParams, new Callback.DefaultCommonCallback<UpdateWeiboInfoResult>() {
                    @Override
                    public void onSuccess(UpdateWeiboInfoResult info) {
                        // The page switches to the unlinked panel locally, and is_certify becomes
                        // "0" so that a later auth click sends an add rather than an update. The
                        // broadcast tells receivers of that action that shop info changed.
                        getDecorViewDelegate().dismissLoadingDialog();
                        mWeiboInfoView.setVisibility(View.GONE);
                        mNoWeiboInfoView.setVisibility(View.VISIBLE);
                        mNoWeiboInfoTipView.setVisibility(View.GONE);
                        mWeiboAuthBT.setText(getString(R.string.sm_myshop_rightnow_weibo_info));
                        Intent monitor = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                        WDLocalBroadcastUitl.sendBroadcast(WeiboAuthenActivity.this, monitor);
                        getDecorViewDelegate().removeRightView();
                        mWeiboInfo.setIs_certify("0");
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        // On failure, mWeiboInfo and the panels stay as they were.
                        getDecorViewDelegate().showRequestError(false,true,error);
                    }
                });
    }
    
    /**
    * 更新微博信息
    */
    private void updateWeiboInfo(WeiboUser user) {
		// Skips the dialog when one is already showing or the activity is finishing, since this
		// runs from a Weibo SDK callback.
		if(!getDecorViewDelegate().isLoading() && !this.isFinishing())getDecorViewDelegate().showLoadingDialog(true,false);
    	
    	 final Map<String, Object> requestParams = new HashMap<>();
         // With no stored status (the status request has not returned, or failed), no request is
         // sent and the authorization is reported as failed.
         if(mWeiboInfo != null ){
             // The type follows the stored status: "2" (update) when already linked and "1" (add)
             // when not.
             if("1".equals(mWeiboInfo.getIs_certify())){
                 requestParams.put("type", WEIBO_AUTU_OPREATE_UPDATE);
             }else if ("0".equals(mWeiboInfo.getIs_certify())){
                 requestParams.put("type", WEIBO_AUTU_OPREATE_ADD);
             }

             requestParams.put("profile_image_url", user.profileImageUrl);
             requestParams.put("verified", user.verified ? "1" : "0");
             requestParams.put("verified_reason", user.verifiedReason);
             requestParams.put("blog_id", user.id);
             requestParams.put("screen_name", user.screenName);
             // Token fields are added only after AuthListener has parsed a token. They carry the
             // Weibo uid plus the refresh and access tokens.
             if(mAccessToken != null){
                 requestParams.put("wb_uid", mAccessToken.getUid());
                 requestParams.put("wb_refresh_token", mAccessToken.getRefreshToken());
                 requestParams.put("wb_access_token", mAccessToken.getToken());
             }
             ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.verify.setBlogAuthInfo", "1.0",
                     requestParams, new Callback.DefaultCommonCallback<UpdateWeiboInfoResult>() {
                         @Override
                         public void onSuccess(UpdateWeiboInfoResult info) {
                             if(requestParams != null){
                                 getDecorViewDelegate().dismissLoadingDialog();
								 // The request can succeed while is_success is something other
								 // than "1". In that case only an error toast is shown and
								 // mWeiboInfo is kept.
								 if("1".equals(info.getIs_success())){
                                         // Rebuilds the status from mWeiboUser, which
                                         // mGetUserInfoListener set to this same user, so
                                         // is_certify is "1" and the linked panel is drawn. For
                                         // example, user.verified true gives verified "1", the
                                         // has-verified toast and the badge.
                                         mWeiboInfo = getWeiboInfoByUser(mWeiboUser);
                                     if("1".equals(mWeiboInfo.getVerified())){
                                         WDToastUtils.show(WeiboAuthenActivity.this,getString(R.string.sm_myshop_weibo_has_verified));
                                     }else{
                                         WDToastUtils.show(WeiboAuthenActivity.this,getString(R.string.sm_myshop_weibo_no_verified));
                                     }
                                     showWeiboAuthInfo(mWeiboInfo);
									 SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023232, null, null);
                                 }else{
									 getDecorViewDelegate().showErrorByToast(getString(R.string.sm_myshop_weibo_auth_fail_str));
								 }
                                 // The change broadcast is sent whether or not is_success was "1".
                                 Intent monitor = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                                 WDLocalBroadcastUitl.sendBroadcast(WeiboAuthenActivity.this, monitor);
                             }
                         }
                         @Override
                         public void onFail(IRequestError error) {
                        	 getDecorViewDelegate().dismissLoadingDialog();
                        	 getDecorViewDelegate().showRequestError(false,true,error);
                         }
                     });
         }else{
             getDecorViewDelegate().dismissLoadingDialog();
             getDecorViewDelegate().showErrorByToast(getString(R.string.sm_myshop_weibo_auth_fail_str));
         }
    }

    private void getWeiboAuthInfo() {
        getDecorViewDelegate().showLoadingDialog(true,true);
		com.fenvolin.jalbelor.shop.management.service.ShopService.getShopApi().requestWeiboInfo(new Callback.DefaultCommonCallback<WeiboInfo>() {
            @Override
            public void onSuccess(WeiboInfo info) {
                getDecorViewDelegate().dismissLoadingDialog();
                // A null body is stored as-is and nothing is drawn. Later link attempts then end
                // in the failure toast until a reload succeeds.
                mWeiboInfo = info;
                if(info != null)showWeiboAuthInfo(mWeiboInfo);
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false,true,error);
            }
        });
    }

    // 创建加载对话框
    private void createOperateDialog() {
        mOperateDialog = new LoadingDialog(this, getString(R.string.sm_myshop_userauthentication_tip));
        mOperateDialog.setCancelable(true);
        mOperateDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 微博认证授权回调类。
     * SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // Parses the token from the bundle the SDK returns. Only a valid session is saved and
            // then used to build the users API and fetch the profile.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                WeiboTokenKeeper.writeAccessToken(WeiboAuthenActivity.this, mAccessToken);
                WDToastUtils.show(Framework.appContext(),getString(R.string.sm_weibosdk_toast_auth_success));
                mUsersAPI = new WeiboUsersApi(WeiboAuthenActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
                // The uid arrives as a decimal string and is parsed to the long the profile
                // request takes; for example, "1234567" becomes 1234567L.
                long uid = Long.parseLong(mAccessToken.getUid());
                mUsersAPI.requestUserInfo(uid, mGetUserInfoListener);
            } else {
                String message = getString(R.string.sm_weibosdk_toast_auth_failed);
                WDToastUtils.show(Framework.appContext(),message);
            }
        }

        @Override
        public void onCancel() {
            WDToastUtils.show(Framework.appContext(),WeiboAuthenActivity.this.getString(R.string.sm_weibosdk_toast_auth_canceled));
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Shows the exception message as-is after a fixed prefix.
            WDToastUtils.show(Framework.appContext(),"Auth exception : " + e.getMessage());
        }
    }

    /**
     * This is the second step of the chain: it turns Weibo's JSON reply into a WeiboUser and
     * passes it on to the shop server. An empty reply is ignored with no feedback, and a reply
     * that does not parse is shown raw in a toast.
     */
    private RequestListener mGetUserInfoListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                // 将JSON串解析成微博用户对象
                WeiboUser weiboUser = WeiboUser.parse(response);
                if (weiboUser != null) {
                    // Stored before the request so that updateWeiboInfo's success callback can
                    // read it.
                    mWeiboUser = weiboUser;
                    updateWeiboInfo(weiboUser);
                } else {
                    WDToastUtils.show(Framework.appContext(),response);
                }
            }
        }
        @Override
        public void onWeiboException(WeiboException e) {
            // Tries to read Weibo's structured error from the message. If that gives null, a fixed
            // network-error text is shown instead.
            WeiboErrorInfo info = WeiboErrorInfo.parse(e.getMessage());
            if (info != null) {
                WDToastUtils.show(Framework.appContext(),info.errorMessage);
            }else{
                WDToastUtils.show(Framework.appContext(),"网络异常，请重新尝试");
            }
        }
    };
}
