/*
 * Shows two verification states, the user's identity authentication and their credential
 * authentication, and turns taps on either row into the matching next step. onCreate calls
 * initViews, which wires both rows, reads verification info from the service looked up as
 * "VerificaitonService" and renders it at once; onResume then requests fresh info asynchronously.
 * Every result goes through handleVerificationInfo, which stores status, certStatus and verifyType
 * in fields and repaints both status texts. The click handlers depend on those fields: while
 * status is still empty, a tap only shows a loading dialog and refetches, and the user must tap
 * again to navigate.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.RedHintUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.shop.management.model.VerifyDetail;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

@Deprecated
public class IdentityAuthenActivity extends BaseActivity {
    /**
     * Decimal text of the detail's status code, such as "1"; null until handleVerificationInfo has
     * seen a non-null detail. The click handlers use an empty value to mean that no info has
     * loaded yet.
     */
    private String status;
    /**
     * Decimal text of the credential status code; it is also saved to preferences and picks the
     * credential page when status is "1".
     */
    private String certStatus;
    /**
     * Verification type from the detail; handleCredentialAction asks for confirmation first when
     * this is null or "IC".
     */
    private String verifyType;
    private TextView userAuthStatusText;
    private TextView credentialStatusText;

    /**
     * Hooks read by BaseActivity: this screen asks for a title bar, a load-status view and its own
     * title string.
     */
    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected String getCustomerTitle() {
        return this.getString(R.string.sm_identity_authen_title);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sm_identity_authen_activity);
        this.initViews();
    }

    private void initViews() {
        // The red dot is shown when RedHintUtil compares the server-time and local-time keys and
        // reports a hint; tapping the row updates the local time and hides the dot.
        if(RedHintUtil.isShowRedHint("sp_key_redpoint_server_time_realname_auth", "sp_key_redpoint_local_time_realname_auth")) {
            this.findViewById(R.id.userauthentication_red_icon).setVisibility(View.VISIBLE);
        }

        this.findViewById(R.id.userauthentication_file).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                RedHintUtil.updateLocalTime("sp_key_redpoint_server_time_realname_auth", "sp_key_redpoint_local_time_realname_auth");
                IdentityAuthenActivity.this.findViewById(R.id.userauthentication_red_icon).setVisibility(View.GONE);
                // An empty status means the info has not loaded yet, so the tap starts a fetch
                // instead of navigating. loadVerificationInfo dismisses the loading dialog on both
                // success and failure.
                if(TextUtils.isEmpty(IdentityAuthenActivity.this.status)) {
                    IdentityAuthenActivity.this.getDecorViewDelegate().showLoadingDialog();
                    IdentityAuthenActivity.this.loadVerificationInfo();
                } else {
                    // Once status is known, this row logs a statistics event and opens the
                    // member-certify web page whatever the status value is.
                    SendStatisticsLog.sendUserLog(R.string.flurry_020279, null, null, new String[0]);
                    IVerificationService verificationService = (IVerificationService)Framework.service("VerificaitonService");
                    Bundle params = new Bundle();
                    params.putString("title", "");
                    params.putString("url", verificationService.getMemberCertifyUrl());
                    WDWebPageHelper.openWebPage(IdentityAuthenActivity.this, params);
                }

            }
        });
        this.userAuthStatusText = (TextView)this.findViewById(R.id.userauthentication_status_text);
        RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.credentinalAuth_file);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same loaded-or-not gate as the identity row; once status is known,
                // handleCredentialAction decides where to go.
                if(TextUtils.isEmpty(IdentityAuthenActivity.this.status)) {
                    IdentityAuthenActivity.this.getDecorViewDelegate().showLoadingDialog();
                    IdentityAuthenActivity.this.loadVerificationInfo();
                } else {
                    IdentityAuthenActivity.this.handleCredentialAction(IdentityAuthenActivity.this.status);
                }

            }
        });
        this.credentialStatusText = (TextView)this.findViewById(R.id.credentinalAuth_status_text);
        // Both TextViews are looked up before this first render, because the update methods call
        // setTextColor on them.
        IVerificationService verificationService = (IVerificationService)Framework.service("VerificaitonService");
        Verification verification = verificationService.getVerificationInfo(null);
        this.handleVerificationInfo(verification);
    }

    /**
     * Maps the identity status code to text: "0" not verified, "2" in progress, "1" success (all
     * in the normal color), "3" failed in the fail color. For any other code the text is left
     * unchanged.
     */
    private void updateUserAuthStatus(String status) {
        int COLOR_NORMAL = this.getResources().getColor(R.color.wd_color_203);
        int COLOR_FAIL = this.getResources().getColor(R.color.sm_shop_status_fail);
        String userAuthStatusTxt = null;
        if("0".equals(status)) {
            this.userAuthStatusText.setTextColor(COLOR_NORMAL);
            userAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_no);
        } else if("2".equals(status)) {
            this.userAuthStatusText.setTextColor(COLOR_NORMAL);
            userAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_doing);
        } else if("1".equals(status)) {
            this.userAuthStatusText.setTextColor(COLOR_NORMAL);
            userAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_success);
        } else if("3".equals(status)) {
            this.userAuthStatusText.setTextColor(COLOR_FAIL);
            userAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_fail);
        }

        if(!TextUtils.isEmpty(userAuthStatusTxt) && this.userAuthStatusText != null) {
            this.userAuthStatusText.setText(userAuthStatusTxt);
        }

    }

    /**
     * Credential codes map differently from identity codes: "3" not verified, "0" in progress, "1"
     * success, "2" failed in the fail color. For example certStatus "0" shows the in-progress text
     * here, while status "0" means not verified. The raw value is saved before mapping, even when
     * the code is unknown.
     */
    private void updateCredentialStatus() {
        if(!TextUtils.isEmpty(this.certStatus)) {
            WDPreferenceUtils.saveString(Framework.appContext(), "SP_KEY_USER_CREDENTINAL_STATE", this.certStatus);
            int COLOR_NORMAL = this.getResources().getColor(R.color.wd_color_203);
            int COLOR_FAIL = this.getResources().getColor(R.color.sm_shop_status_fail);
            String credentialAuthStatusTxt = null;
            if("3".equals(this.certStatus)) {
                this.credentialStatusText.setTextColor(COLOR_NORMAL);
                credentialAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_no);
            } else if("0".equals(this.certStatus)) {
                this.credentialStatusText.setTextColor(COLOR_NORMAL);
                credentialAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_doing);
            } else if("1".equals(this.certStatus)) {
                this.credentialStatusText.setTextColor(COLOR_NORMAL);
                credentialAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_success);
            } else if("2".equals(this.certStatus)) {
                this.credentialStatusText.setTextColor(COLOR_FAIL);
                credentialAuthStatusTxt = this.getString(R.string.sm_myshop_userauthentication_status_fail);
            }

            if(!TextUtils.isEmpty(credentialAuthStatusTxt) && this.credentialStatusText != null) {
                this.credentialStatusText.setText(credentialAuthStatusTxt);
            }
        }

    }

    /**
     * Refetches each time the screen returns to the foreground, for example after the
     * certification web page closes, so both rows show the latest state.
     */
    protected void onResume() {
        super.onResume();
        this.loadVerificationInfo();
    }

    /**
     * The argument is the identity status. "0" asks for confirmation, then opens the certify web
     * page. "2" or "3" does the same when verifyType is null or "IC" and otherwise opens the page
     * directly. "1" opens an in-app credential page chosen by certStatus.
     */
    private void handleCredentialAction(String status) {
        final IVerificationService verificationService = (IVerificationService)Framework.service("VerificaitonService");
        Bundle params;
        if("0".equals(status)) {
            TextAlertDialog.Builder dialog1 = new TextAlertDialog.Builder(this);
            dialog1.setMessage(this.getString(R.string.sm_myshop_to_userauthentication_tip));
            dialog1.setNegativeButton(this.getString(R.string.sm_myshop_cancel), null);
            dialog1.setPositiveButton(this.getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Bundle params1 = new Bundle();
                    params1.putString("title", "");
                    params1.putString("url", verificationService.getMemberCertifyUrl());
                    WDWebPageHelper.openWebPage(IdentityAuthenActivity.this, params1);
                }
            });
            dialog1.show();
        } else if("2".equals(status) || "3".equals(status)) {
            // Testing for null first lets a missing type take the confirmation path; the "IC"
            // comparison is written so that a null type cannot throw.
            if(this.verifyType == null || "IC".equals(this.verifyType)) {
                TextAlertDialog.Builder dialog = new TextAlertDialog.Builder(this);
                dialog.setMessage(this.getString(R.string.sm_myshop_to_userauthentication_tip));
                dialog.setNegativeButton(this.getString(R.string.sm_myshop_cancel), null);
                dialog.setPositiveButton(this.getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle params = new Bundle();
                        params.putString("title", "");
                        params.putString("url", verificationService.getMemberCertifyUrl());
                        WDWebPageHelper.openWebPage(IdentityAuthenActivity.this, params);
                    }
                });
                dialog.show();
            } else {
                params = new Bundle();
                params.putString("title", "");
                params.putString("url", verificationService.getMemberCertifyUrl());
                WDWebPageHelper.openWebPage(this, params);
            }
        } else if("1".equals(status)) {
            // With identity verified, certStatus "3" (not yet submitted) opens the commit page;
            // "0", "1" or "2" open the info page. Any other value, or an empty one, does nothing.
            if(!TextUtils.isEmpty(this.certStatus)) {
                if("3".equals(this.certStatus)) {
                    IBoostbusService boostbusService1 = (IBoostbusService)Framework.service("boostbus_service");
                    boostbusService1.openPage(this.getApplicationContext(), "ACUserCredentCommitPage");
                } else if("0".equals(this.certStatus) || "1".equals(this.certStatus) || "2".equals(this.certStatus)) {
                    IBoostbusService boostbusService = (IBoostbusService)Framework.service("boostbus_service");
                    boostbusService.openPage(this.getApplicationContext(), "ACUserCredentInfoPage");
                }
            }
        }

    }

    /**
     * Asynchronous fetch; its results arrive through the callback below. The loading dialog is
     * dismissed even when onResume started the fetch and no dialog was shown.
     */
    private void loadVerificationInfo() {
        IVerificationService verificationService = (IVerificationService)Framework.service("VerificaitonService");
        verificationService.requestVerificationInfo(new Callback.CommonCallback<Verification>() {
            public void onSuccess(Verification result) {
                IdentityAuthenActivity.this.getDecorViewDelegate().dismissLoadingDialog();
                IdentityAuthenActivity.this.handleVerificationInfo(result);
            }

            public void onFail(IRequestError errorMsg) {
                IdentityAuthenActivity.this.getDecorViewDelegate().dismissLoadingDialog();
                // Only the identity text is cleared on failure. The credential text and all stored
                // fields keep their last values, so later taps still navigate using the old
                // status.
                IdentityAuthenActivity.this.userAuthStatusText.setText("");
                String errorInfo = null;
                // Only API errors supply their own message; other failures, or an API error with
                // an empty message, fall back to the generic failure string.
                if(errorMsg.isApiError()) {
                    errorInfo = errorMsg.getErrorMsg();
                }

                if(TextUtils.isEmpty(errorInfo)) {
                    errorInfo = IdentityAuthenActivity.this.getString(R.string.sm_myshop_userauthentication_failed);
                }

                if(!TextUtils.isEmpty(errorInfo)) {
                    WDToastUtils.show(IdentityAuthenActivity.this, errorInfo);
                }

            }

            public void onFinished() {
            }

            public void onCancel() {
            }
        });
    }

    /**
     * A null result or a null detail is ignored, so the fields and texts keep their previous
     * values. Otherwise the numeric codes become strings; for example status 2 and cert status 3
     * render as identity "in progress" and credential "not verified".
     */
    private void handleVerificationInfo(Verification result) {
        if(result != null) {
            VerifyDetail vd = result.getVerify_detail();
            if(vd != null) {
                this.verifyType = vd.getType();
                this.certStatus = Integer.toString(vd.getCert_status());
                this.status = Integer.toString(vd.getStatus());
                this.updateUserAuthStatus(this.status);
                this.updateCredentialStatus();
            }

        }
    }
}
