/*
 * Shows whether the shop has a Weibo account bound, lets the user bind one through Weibo SSO,
 * refresh it or unbind it, and in a second talent mode uses the binding to submit a talent
 * identity. onCreate loads the current record from the server into weiboInfo and renders it with
 * refreshAuthView. A button click either takes the talent shortcut or starts SSO. The SSO result
 * comes back through onActivityResult to WeiboAuthCallback, then the user profile is fetched and
 * submitWeiboAuth posts it and re-renders the views. The talent_cert_info extra switches on talent
 * mode, and the views must exist before any request callback arrives.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.weibo.api.WeiboTokenKeeper;
import com.fenvolin.weibo.api.WeiboUsersApi;
import com.fenvolin.weibo.api.model.WeiboErrorInfo;
import com.fenvolin.weibo.api.model.WeiboUser;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ResultValue;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.UpdateWeiboInfoResult;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.fenvolin.jalbelor.verification.model.TalentCertInfo;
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

/**
 * 微博授权页面。
 */

public class WeiboAuthenActivity extends BaseActivity {

	private RoundedImageView headImage;
	private TextView nickNameText;
	private TextView authInfoText;
	private TextView authButton;
	private TextView notAuthTip;

	private View hasAuthView;
	private View notAuthView;
	private TextView noAuthInfoTip;
	/**
	 * Bottom sheet that confirms unbinding; it is opened only from refreshView.
	 */
	private Dialog cancelDialog;
	/**
	 * Title-bar button that refreshAuthView adds while an account is bound and removes otherwise;
	 * tapping it opens cancelDialog.
	 */
	private View refreshView;

	private SsoHandler ssoHandler;
	/**
	 * Server-side binding record. It stays null until getBlogAuthInfo returns one and is replaced
	 * after a successful submit. The click handlers, cancelWeiboAuth and submitWeiboAuth all read
	 * it.
	 */
	private WeiboInfo weiboInfo;

	// 记录达人身份信息
	private TalentCertInfo talentCertInfo;
	/**
	 * Created only in talent mode; handleVerifiedAuth shows it only when talentCertInfo is
	 * non-null.
	 */
	private Dialog applyTypeDialog;
	private View talentChooseOtherView;
	// 提交达人身份时的进度对话框
	private Dialog uploadDialog = null;
	/**
	 * Assigned only in initUploadDialog, so showUploadProgress relies on talent mode having run
	 * that method.
	 */
	private TextView uploadPicText;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before the title and views are built because its presence changes the title, button
		// texts and click handling across the page.
		this.talentCertInfo = (TalentCertInfo) getIntent().getSerializableExtra("talent_cert_info");
		this.setContentView(R.layout.sm_weibo_authen_activity);
		// The same app key is passed again to WeiboUsersApi after authorization, so the two values
		// must stay in step.
		this.authInfo = new AuthInfo(
				this,
				"YOUR_WEIBO_APP_KEY", "http://shop.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
		);
		// Must exist before the first click and before onActivityResult, which forwards SSO
		// results to it.
		ssoHandler = new SsoHandler(this, this.authInfo);
		// Views are bound before the load starts because its callback calls refreshAuthView, which
		// writes to them.
		this.initViews();
		this.loadWeiboAuthInfo();

		// The talent dialogs are built only here; every path that uses them first checks
		// talentCertInfo.
		if (talentCertInfo != null) {
			this.initApplyTypeDialog();
			this.initUploadDialog();
		}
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
		// Talent mode puts the identity title from the extra into the page title.
		if (talentCertInfo != null) {
			return this.getString(R.string.talent_weibo_auth_title, talentCertInfo.getTalent_identity_title());
		} else {
			return this.getString(R.string.sm_myshop_weibo_auth);
		}
    }

	@Override
	public void onReload() {
		// Retry from the load status view fetches the binding record again.
		super.onReload();
		this.loadWeiboAuthInfo();
	}

	private AuthInfo authInfo;

	private Oauth2AccessToken authToken;
	private WeiboUsersApi weiboUserFetcher;
	private WeiboUser weiboUser;

	/**
	 * For a non-null user it marks the record bound ("1") and maps the verified boolean to "1" or
	 * "0". A null user gives an empty WeiboInfo whose null is_certify matches neither branch of
	 * refreshAuthView, so the views stay unchanged.
	 */
	private WeiboInfo toWeiboInfo(WeiboUser user) {

		WeiboInfo ret = new WeiboInfo();
		if (user != null) {
			ret.setIs_certify("1");
			ret.setProfile_image_url(user.profileImageUrl);
			ret.setScreen_name(user.screenName);
			ret.setVerified(user.verified ? "1" : "0");
			ret.setVerified_reason(user.verifiedReason);
		}
		return ret;
	}

	private void initViews() {

		this.headImage = (RoundedImageView)this.findViewById(R.id.weibo_head_img);
		this.nickNameText = (TextView) this.findViewById(R.id.weibo_nick_name);
		this.authInfoText = (TextView) this.findViewById(R.id.weibo_auth_info);
		this.authButton = (TextView) this.findViewById(R.id.weibo_auth_bt);
		// The talent shortcut runs first and, when it handles the click, SSO is skipped. Otherwise
		// the click is logged by state and authorization starts; its result arrives through
		// onActivityResult.
		this.authButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (handleVerifiedAuth()) {
					return;
				}

				// When the record has not loaded yet, logging is skipped but authorization still
				// starts.
				if (weiboInfo != null) {

					if ("1".equals(weiboInfo.getIs_certify())) {
						SendStatisticsLog.sendUserLog(R.string.flurry_023233, null, null);
					} else if ("0".equals(weiboInfo.getIs_certify())) {

						if (talentCertInfo == null) {
							SendStatisticsLog.sendUserLog(R.string.flurry_023231, null, null);
						} else {
							SendStatisticsLog.sendUserLog(R.string.flurry_023254, null, null, getString(R.string.weibo_talent_auth_go));
						}
					}
				}
				ssoHandler.authorize(new WeiboAuthCallback());
			}
		});

		this.notAuthTip = (TextView) this.findViewById(R.id.weibo_not_auth_tip);
		this.hasAuthView = this.findViewById(R.id.weibo_has_auth);
		this.noAuthInfoTip = (TextView) this.findViewById(R.id.no_weibo_auth_info_tip);
		this.notAuthView = this.findViewById(R.id.weibo_not_auth);
		// Built once and reused; it is anchored to the bottom with full width.
		this.cancelDialog = new Dialog(this, com.fenvolin.jalbelor.R.style.myDialogTheme);
		this.cancelDialog.setContentView(R.layout.sm_cancel_weibo_dialog);
		cancelDialog.getWindow().setWindowAnimations(com.fenvolin.jalbelor.R.style.menuAnimation);
		cancelDialog.getWindow().setGravity(Gravity.BOTTOM);
		cancelDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Button cancelBt = (Button) this.cancelDialog.findViewById(R.id.cancel_weibo_auth);
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes right away and does not wait for the unbind request; that
				// request shows its own loading dialog.
				SendStatisticsLog.sendUserLog(R.string.flurry_023234, null, null);
				cancelWeiboAuth();
				cancelDialog.dismiss();
			}
		});
		Button cancelDialogBt = (Button) this.cancelDialog.findViewById(R.id.cancel);
		cancelDialogBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();
			}
		});

		// A throwaway parent with attach false lets the layout params resolve without attaching
		// the view; refreshAuthView attaches it to the title bar later.
		refreshView = LayoutInflater.from(this).inflate(com.fenvolin.jalbelor.lib.base.R.layout.ui_comp_refresh_view, new RelativeLayout(this), false);
		refreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDialog.show();
			}
		});

		// Opens the talent type selection page through the page router. refreshAuthView makes it
		// visible only for a bound but unverified account in talent mode.
		this.talentChooseOtherView = findViewById(R.id.talent_choose_other);
		this.talentChooseOtherView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IBoostbusService boostbus = (IBoostbusService) Framework.service("boostbus_service");
				boostbus.openPage(WeiboAuthenActivity.this, "ACTalentTypeSelectPage");
			}
		});
	}

	/**
	 * Chooses the layout from is_certify: "1" is bound, "0" is unbound, and any other value leaves
	 * the views as they are. For example, in talent mode with is_certify "1" and verified "0", the
	 * button reads "change method", the tip is hidden, choose-other is shown and the refresh
	 * button is removed.
	 */
	private void refreshAuthView(WeiboInfo info) {

		if ("1".equals(info.getIs_certify())) {
			this.hasAuthView.setVisibility(View.VISIBLE);
			this.notAuthView.setVisibility(View.GONE);
			// Skips image loading once the activity is finishing, because the loader is bound to
			// this activity.
			if (!isFinishing()) {
				IImageService image = (IImageService) Framework.service("image_service");
				image.with(this).decodeFormat(Format.RGB_565).load(info.getProfile_image_url()).into(this.headImage);
			}
			this.nickNameText.setText(this.getString(R.string.sm_myshop_current_weibo) + info.getScreen_name());
			if ("1".equals(info.getVerified())) {
				findViewById(R.id.weibo_auth_img).setVisibility(View.VISIBLE);
				this.authInfoText.setText(info.getVerified_reason());
				this.noAuthInfoTip.setVisibility(View.GONE);
			} else {
				findViewById(R.id.weibo_auth_img).setVisibility(View.GONE);
				this.authInfoText.setText(this.getString(R.string.sm_myshop_no_weibo_certify));
				this.noAuthInfoTip.setVisibility(View.VISIBLE);
			}
			this.authButton.setText(this.getString(R.string.sm_myshop_refresh_weibo_info));
			this.getDecorViewDelegate().addRightView(this.refreshView);

			// Talent mode removes the refresh button it just added, so unbinding is not offered
			// there, and it overrides the button text set above.
			if (talentCertInfo != null) {
				this.getDecorViewDelegate().removeRightView();
				if ("1".equals(info.getVerified())) {
					this.authButton.setText(this.getString(R.string.sm_com_commit));
					this.talentChooseOtherView.setVisibility(View.GONE);
					this.noAuthInfoTip.setVisibility(View.VISIBLE);
					this.noAuthInfoTip.setText(R.string.weibo_talent_auth_commit_tip);
				} else {
					this.authButton.setText(this.getString(R.string.weibo_talent_auth_change_method));
					this.noAuthInfoTip.setVisibility(View.GONE);
					this.talentChooseOtherView.setVisibility(View.VISIBLE);
				}
			}
		} else if ("0".equals(info.getIs_certify())) {
			// Unbound state: hide the profile, show the bind prompt and drop the refresh button.
			this.hasAuthView.setVisibility(View.GONE);
			this.notAuthView.setVisibility(View.VISIBLE);
			this.talentChooseOtherView.setVisibility(View.GONE);
			this.authButton.setText(this.getString(R.string.sm_myshop_rightnow_weibo_info));
			this.getDecorViewDelegate().removeRightView();

			if (talentCertInfo != null) {
				this.authButton.setText(R.string.weibo_talent_auth_go);
				this.notAuthTip.setText(R.string.weibo_talent_auth_tip);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (ssoHandler != null) {
			// Without this forwarding the SSO flow never reaches WeiboAuthCallback.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Receives the SSO outcome. Only a valid token is saved and used to fetch the user profile; an
	 * invalid token, cancellation or an exception only shows a toast.
	 */
	class WeiboAuthCallback implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			authToken = Oauth2AccessToken.parseAccessToken(values);
			if (authToken.isSessionValid()) {

				// 保存 Token
				WeiboTokenKeeper.save(WeiboAuthenActivity.this, authToken);
				WDToastUtils.show(Framework.appContext(), getString(R.string.sm_weibosdk_toast_auth_success));
				weiboUserFetcher = new WeiboUsersApi(WeiboAuthenActivity.this, "YOUR_WEIBO_APP_KEY", authToken);
				// The uid comes as a string and is parsed to a long for fetchUser, whose reply
				// goes to weiboRequestListener.
				long uid = Long.parseLong(authToken.getUid());
				weiboUserFetcher.fetchUser(uid, weiboRequestListener);
			} else {
				String message = getString(R.string.sm_weibosdk_toast_auth_failed);
				WDToastUtils.show(Framework.appContext(), message);
			}
		}

		@Override
		public void onCancel() {
			String message = getString(R.string.sm_weibosdk_toast_auth_canceled);
			WDToastUtils.show(Framework.appContext(), message);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			WDToastUtils.show(Framework.appContext(), "Auth exception : " + e.getMessage());
		}
	}

	/**
	 * Sends type "3" with an empty blog_id and the rest of the fields copied from the current
	 * weiboInfo. It is reached only through cancelDialog, whose trigger refreshView is added only
	 * after refreshAuthView has rendered a loaded record.
	 */
	private void cancelWeiboAuth() {

		this.getDecorViewDelegate().showLoadingDialog(true, false);
		Map<String , String> params = new HashMap<>();
		params.put("type", "3");
		params.put("profile_image_url", this.weiboInfo.getProfile_image_url());
		params.put("verified", this.weiboInfo.getVerified());
		params.put("verified_reason", this.weiboInfo.getVerified_reason());
		params.put("blog_id", "");
		params.put("screen_name", this.weiboInfo.getScreen_name());
		ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/verify/setBlogAuthInfo"), params, new Callback.DefaultCommonCallback<UpdateWeiboInfoResult>(){
			@Override
			public void onSuccess(UpdateWeiboInfoResult result) {
				// The local state is set to unbound without reloading from the server, and the
				// views are switched to match.
				getDecorViewDelegate().dismissLoadingDialog();
				weiboInfo.setIs_certify("0");
				hasAuthView.setVisibility(View.GONE);
				notAuthView.setVisibility(View.VISIBLE);
				authButton.setText(getString(R.string.sm_myshop_rightnow_weibo_info));
				if (talentCertInfo != null) {
					authButton.setText(R.string.weibo_talent_auth_go);
				}
				// Local broadcast so other screens can reload shop info.
				Intent intent1 = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
				WDLocalBroadcastUitl.sendBroadcast(WeiboAuthenActivity.this, intent1);
				getDecorViewDelegate().removeRightView();
			}

			@Override
			public void onFail(IRequestError requestError) {
				getDecorViewDelegate().dismissLoadingDialog();
				getDecorViewDelegate().showRequestError(false, true, requestError);
			}
		});
	}

	/**
	 * Parses the profile JSON. A parsed user is stored in the weiboUser field and then submitted;
	 * unparsable text is shown raw in a toast; an empty reply is ignored.
	 */
	private RequestListener weiboRequestListener = new RequestListener() {
		@Override
		public void onComplete(String s) {
			if (!TextUtils.isEmpty(s)) {
				WeiboUser weiboUser = WeiboUser.parse(s);
				if (weiboUser != null) {
					WeiboAuthenActivity.this.weiboUser = weiboUser;
					submitWeiboAuth(weiboUser);
				} else {
					WDToastUtils.show(Framework.appContext(), s);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Only errors that WeiboErrorInfo can parse are shown; any others pass silently.
			WeiboErrorInfo authError = WeiboErrorInfo.parse(e.getMessage());
			if (authError != null) {
				WDToastUtils.show(Framework.appContext(), authError.toString());
			}
		}
	};

	/**
	 * The type is picked from the current record: "2" when is_certify is "1", "1" when it is "0",
	 * and no type for any other value. Without a loaded weiboInfo nothing is sent.
	 */
	private void submitWeiboAuth(final WeiboUser user) {

		// The loading dialog may already be up from an earlier step, so it is shown only when
		// nothing is loading, the activity is still alive and a request will be sent.
		if (this.weiboInfo != null && !this.getDecorViewDelegate().isLoading() && !this.isFinishing()) {
			this.getDecorViewDelegate().showLoadingDialog(true, false);
		}
		final Map<String , String> requestParams = new HashMap<>();
		if (this.weiboInfo != null) {

			if ("1".equals(this.weiboInfo.getIs_certify())) {
				requestParams.put("type", "2");
			} else if ("0".equals(this.weiboInfo.getIs_certify())) {
				requestParams.put("type", "1");
			}
			requestParams.put("profile_image_url", user.profileImageUrl);
			requestParams.put("verified", user.verified ? "1" : "0");
			requestParams.put("verified_reason", user.verifiedReason);
			requestParams.put("blog_id", user.id);
			requestParams.put("screen_name", user.screenName);
			ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/verify/setBlogAuthInfo"), requestParams, new Callback.DefaultCommonCallback<UpdateWeiboInfoResult>(){
				@Override
				public void onSuccess(UpdateWeiboInfoResult result) {
					if (requestParams != null) {
						getDecorViewDelegate().dismissLoadingDialog();
						if ("1".equals(result.getIs_success())) {
							// Rebuilds from the weiboUser field, which weiboRequestListener set to
							// this same user just before calling submitWeiboAuth.
							weiboInfo = toWeiboInfo(weiboUser);

							if ("1".equals(weiboInfo.getVerified())) {
								WDToastUtils.show(WeiboAuthenActivity.this, getString(R.string.sm_myshop_weibo_has_verified));
							} else {
								WDToastUtils.show(WeiboAuthenActivity.this, getString(R.string.sm_myshop_weibo_no_verified));
							}
							refreshAuthView(weiboInfo);
							SendStatisticsLog.sendUserLog(R.string.flurry_023232, null, null);
						} else {
							getDecorViewDelegate().showErrorByToast(getString(R.string.sm_myshop_weibo_auth_fail_str));
						}
						// The broadcast goes out whether or not the server reported success.
						Intent intent1 = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
						WDLocalBroadcastUitl.sendBroadcast(WeiboAuthenActivity.this, intent1);
					}
				}

				@Override
				public void onFail(IRequestError requestError) {
					getDecorViewDelegate().dismissLoadingDialog();
					getDecorViewDelegate().showRequestError(false, true, requestError);
				}
			});
		}
	}

	/**
	 * Sends no parameters. A null result is still stored in weiboInfo but leaves the views
	 * untouched, so the bind flow then sends nothing.
	 */
	private void loadWeiboAuthInfo() {

		this.getDecorViewDelegate().showLoadingDialog(true, true);
		HashMap<String , String> params = new HashMap<>();
		ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/verify/getBlogAuthInfo"), params, new Callback.DefaultCommonCallback<WeiboInfo>(){
			@Override
			public void onSuccess(WeiboInfo result) {
				getDecorViewDelegate().dismissLoadingDialog();
				weiboInfo = result;
				if (result != null) {
					refreshAuthView(weiboInfo);
				}
			}

			@Override
			public void onFail(IRequestError requestError) {
				getDecorViewDelegate().dismissLoadingDialog();
				getDecorViewDelegate().showRequestError(false, true, requestError);
			}
		});
	}


	// 申请类型
	private void initApplyTypeDialog() {

		// Bottom sheet whose two options map to apply types 1 and 2; cancel only closes it.
		this.applyTypeDialog = new Dialog(this, com.fenvolin.jalbelor.R.style.myDialogTheme);
		this.applyTypeDialog.setContentView(R.layout.talent_select_apply_type);
		this.applyTypeDialog.getWindow().setWindowAnimations(com.fenvolin.jalbelor.R.style.menuAnimation);
		this.applyTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
		this.applyTypeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.applyTypeDialog.findViewById(R.id.talent_apply_type_prof).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApplyPage(1);
				applyTypeDialog.dismiss();
			}
		});

		this.applyTypeDialog.findViewById(R.id.talent_apply_type_occupation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApplyPage(2);
				applyTypeDialog.dismiss();
			}
		});

		this.applyTypeDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyTypeDialog.dismiss();
			}
		});
	}

	private void openApplyPage(int applyType) {

		// Only types 1 and 2 act; any other value does nothing.
		switch (applyType) {
			case 1:
			case 2:
				// The chosen type is written into the shared talentCertInfo before it is passed
				// on, so the apply page receives it.
				talentCertInfo.setApply_type(applyType);
				Bundle bundle = new Bundle();
				bundle.putSerializable("talent_cert_info", talentCertInfo);
				IBoostbusService boostbus = (IBoostbusService) Framework.service("boostbus_service");
				boostbus.openPageForResult(this, "ACTalentApplyPage", bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1000);
				// This page finishes after starting the apply page with CLEAR_TOP and request code
				// 1000.
				finish();
				break;

			default: break;
		}
	}

	public void submitTalentIdentity(final String weiboApplyRes) {

		// Sends the identity type, the apply type and the given text; handleVerifiedAuth passes
		// the account's verified_reason as that text.
		this.showUploadProgress(this.getString(R.string.sm_myshop_userauthentication_tip));
		HashMap<String, String> params = new HashMap<>();
		params.put("talent_identity_type", String.valueOf(talentCertInfo.getTalent_identity_type()));
		params.put("apply_type", String.valueOf(talentCertInfo.getApply_type()));
		params.put("weibo_apply_res", weiboApplyRes);

		ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/audit/talentIdentity/setTalentIdentityInfo"), params, "1.1.0", new Callback.DefaultCommonCallback<ResultValue>(){
			@Override
			public void onSuccess(ResultValue result) {

				if ((uploadDialog != null && uploadDialog.isShowing())) {
					uploadDialog.dismiss();
				}

				// On success it opens the cert info page, sets RESULT_OK and finishes.
				IBoostbusService boostbus = (IBoostbusService) Framework.service("boostbus_service");
				boostbus.openPage(WeiboAuthenActivity.this, "ACTalentCertInfoPage");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(IRequestError requestError) {

				if ((uploadDialog != null) && uploadDialog.isShowing()) {
					uploadDialog.dismiss();
				}

				// Falls back to the generic network message when the server gives none.
				String msg = requestError.getErrorMsg();
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.sm_error_net_fail);
				}
				WDToastUtils.show(Framework.appContext(), msg);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCancel() {

			}
		});
	}

	// 上传申请
	private void initUploadDialog() {

		// Inflated with no parent because the dialog takes over the view.
		View loadingView = LayoutInflater.from(this).inflate(R.layout.sm_upload_pic_view, null);
		this.uploadDialog = new AlertDialog.Builder(this).setView(loadingView).create();
		// The back key may close it, but a touch outside may not.
		this.uploadDialog .setCancelable(true);
		this.uploadDialog .setCanceledOnTouchOutside(false);
		this.uploadPicText = (TextView) loadingView .findViewById(R.id.upload_pic_text);
	}

	private void showUploadProgress(String text) {
		// Shows the dialog only if it is not already up; the text is updated in both cases.
		if (this.uploadDialog != null && !this.uploadDialog.isShowing()) {
			this.uploadDialog.show();
		}
		this.uploadPicText.setText(text);
	}

	// 处理已经授权的情况
	private boolean handleVerifiedAuth() {

		// Only in talent mode with a loaded record. A verified account submits the identity
		// directly; a bound but unverified account opens the apply type dialog. Otherwise it
		// returns false and the caller starts SSO. For example, verified "0" with is_certify "0"
		// returns false.
		boolean handled = false;
		if (talentCertInfo != null && weiboInfo != null) {

			if ("1".equals(weiboInfo.getVerified())) {
				handled = true;
				SendStatisticsLog.sendUserLog(R.string.flurry_023254, null, null, getString(R.string.sm_com_commit));
				this.submitTalentIdentity(weiboInfo.getVerified_reason());
			} else if ("1".equals(weiboInfo.getIs_certify())) {
				handled = true;
				SendStatisticsLog.sendUserLog(R.string.flurry_023254, null, null, getString(R.string.weibo_talent_auth_change_method));
				this.applyTypeDialog.show();
			}
		}
		return handled;
	}

}
