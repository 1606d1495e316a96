/*
 * Shows two verification states for the current user, a personal verification status and a
 * credential status, and sends taps on either row to a verification web page, a confirmation
 * dialog or a certificate page. onCreate binds the views and fills them from the verification
 * service's cached info. onResume then asks the service for fresh info. Every successful result
 * goes through setStatus, which stores certType, certStatus and verifyStatus in fields and then
 * redraws both labels. The click handlers read those fields, so until a result arrives mStatus can
 * be empty and a tap only starts another request.
 */
package com.fenvolin.jalbelor.shop.management.pages.wdauthen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.RedHintUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

/**
 * 店铺-身份认证页面
 */
public class IdentityAuthenActivity extends BaseActivity {
    private TextView tvUserAuthenticationStatus;//个人认证状态
    private TextView tvUserCredentialStatus;// 个人资质认证状态

    /**
     * Raw certStatus code from the last Verification passed to setStatus; it uses a different code
     * table from mStatus, so "0" means in review here but not started there.
     */
    private String mCredentialState;//个人资质认证状态
    /**
     * Raw verifyStatus code; empty or null until setStatus has run with a non-null Verification.
     * Both click handlers treat empty as "not loaded yet".
     */
    private String mStatus;
    /**
     * certType from the last Verification. onCredentinalClick compares it against "IC" to choose
     * between opening the page directly and asking first.
     */
    private String mCertType;


    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return "\u8eab\u4efd\u8ba4\u8bc1";
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_identity_authen_activity);
        initView();
    }

    /**
     * Runs once from onCreate, after the layout is set, because every findViewById here needs the
     * inflated views.
     */
    private void initView() {
        // The red dot uses the same pair of preference keys that the click handler passes to
        // updateLocalTime, so the two calls must keep identical keys for the dot to stay
        // dismissed.
        boolean isRedHintShowing = RedHintUtil.isShowRedHint(
                "sp_key_redpoint_server_time_realname_auth",
                "sp_key_redpoint_local_time_realname_auth");
        if (isRedHintShowing) {
            findViewById(R.id.userauthentication_red_icon).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.userauthentication_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedHintUtil.updateLocalTime("sp_key_redpoint_server_time_realname_auth",
                        "sp_key_redpoint_local_time_realname_auth");
                IdentityAuthenActivity.this.findViewById(R.id.userauthentication_red_icon).setVisibility(View.GONE);
                // With no status loaded yet, the tap shows a loading dialog and refreshes; the web
                // page is not opened afterwards, so the user has to tap again once the status is
                // filled in.
                if (TextUtils.isEmpty(mStatus)) {
                    IdentityAuthenActivity.this.getDecorViewDelegate().showLoadingDialog();
                    requestVerification();
                } else {
                    // Logs the tap as a statistic before opening the verify URL. This happens for
                    // any non-empty status, including success.
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020279, null, null);
                    IVerificationService verificationService = (IVerificationService)Framework.service("VerificaitonService");
                    Bundle data = new Bundle();
                    data.putString("title", "");
                    data.putString("url", verificationService.getVerifyUrl());
                    WDWebPageHelper.openWebPage(IdentityAuthenActivity.this, data);
                }
            }
        });

        tvUserAuthenticationStatus = (TextView) findViewById(R.id.userauthentication_status_text);

        RelativeLayout credentinalView = (RelativeLayout) findViewById(R.id.credentinalAuth_file);
        credentinalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the first row: an empty mStatus turns the tap into a refresh
                // instead of an action.
                if (TextUtils.isEmpty(mStatus)) {
                    IdentityAuthenActivity.this.getDecorViewDelegate().showLoadingDialog();
                    requestVerification();
                } else {
                    // Passes the personal verification status, not mCredentialState, so the
                    // credential row's action depends on the first row's state.
                    onCredentinalClick(mStatus);
                }
            }
        });
        tvUserCredentialStatus = (TextView) findViewById(R.id.credentinalAuth_status_text);

        // Fills the labels at once from the service's cached info. If that returns null, setStatus
        // leaves the labels and fields untouched until onResume's request succeeds.
        IVerificationService service = (IVerificationService) Framework.service("VerificaitonService");
        Verification info = service.getVerificationInfo(null);
        setStatus(info);
    }


    /**
     * Maps verifyStatus codes to text and color: "0" not verified, "2" in review, "1" verified,
     * "3" failed, which is drawn in the fail color. Any other code, including null, leaves both
     * the text and the color as they were.
     */
    private void setTvUserAuthenticationStatus(String status) {
        String txtStatus = null;
        int wordColor = getResources().getColor(R.color.wd_color_203);
        int failColor = getResources().getColor(R.color.sm_shop_status_fail);
        if ("0".equals(status)) {
            tvUserAuthenticationStatus.setTextColor(wordColor);
            txtStatus = getString(R.string.sm_myshop_userauthentication_status_no);
        } else if ("2".equals(status)) {
            tvUserAuthenticationStatus.setTextColor(wordColor);
            txtStatus = getString(R.string.sm_myshop_userauthentication_status_doing);
        } else if ("1".equals(status)) {
            tvUserAuthenticationStatus.setTextColor(wordColor);
            txtStatus = getString(R.string.sm_myshop_userauthentication_status_success);
        } else if ("3".equals(status)) {
            tvUserAuthenticationStatus.setTextColor(failColor);
            txtStatus = getString(R.string.sm_myshop_userauthentication_status_fail);
        }
        if (!TextUtils.isEmpty(txtStatus)) {
            if (tvUserAuthenticationStatus != null) {
                tvUserAuthenticationStatus.setText(txtStatus);
            }
        }
    }


    /**
     * Does nothing when mCredentialState is empty. Otherwise it saves the raw code to preferences
     * before mapping it, so even an unrecognised code is stored while the label stays unchanged.
     */
    private void setTvUserCredentialStatus() {
        if (!TextUtils.isEmpty(mCredentialState)) {

            //将资质认证状态保存到preference中
            WDPreferenceUtils.saveString(Framework.appContext(), "SP_KEY_USER_CREDENTINAL_STATE", mCredentialState);

            int failColor = getResources().getColor(R.color.sm_shop_status_fail);
            int wordColor = getResources().getColor(R.color.wd_color_203);
            String txtStatus = null;

            // Credential codes differ from verifyStatus codes: "3" not verified, "0" in review,
            // "1" verified, "2" failed. "4" about to expire and "5" overdue also use the fail
            // color. For example, a certStatus of "4" shows the expiry warning in red-styled fail
            // color.
            if ("3".equals(mCredentialState)) {
                tvUserCredentialStatus.setTextColor(wordColor);
                txtStatus = getString(R.string.sm_myshop_userauthentication_status_no);
            } else if ("0".equals(mCredentialState)) {
                tvUserCredentialStatus.setTextColor(wordColor);
                txtStatus = getString(R.string.sm_myshop_userauthentication_status_doing);
            } else if ("1".equals(mCredentialState)) {
                tvUserCredentialStatus.setTextColor(wordColor);
                txtStatus = getString(R.string.sm_myshop_userauthentication_status_success);
            } else if ("2".equals(mCredentialState)) {
                tvUserCredentialStatus.setTextColor(failColor);
                txtStatus = getString(R.string.sm_myshop_userauthentication_status_fail);
            } else if ("4".equals(mCredentialState)) {
                tvUserCredentialStatus.setTextColor(failColor);
                txtStatus = getString(R.string.sm_myshop_status_about_to_expire);
            } else if ("5".equals(mCredentialState)) {
                tvUserCredentialStatus.setTextColor(failColor);
                txtStatus = getString(R.string.sm_myshop_status_over_due);
            }


            if (!TextUtils.isEmpty(txtStatus)) {
                if (tvUserCredentialStatus != null) {
                    tvUserCredentialStatus.setText(txtStatus);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from the verification web page redraws both
        // labels. No loading dialog is shown here, but the callbacks still call
        // dismissLoadingDialog.
        requestVerification();
    }

    /**
     * Codes here follow the verifyStatus table. Any code other than "0", "1", "2" or "3" does
     * nothing on tap.
     */
    private void onCredentinalClick(String status) {
        final IVerificationService verificationService = (IVerificationService) Framework.service("VerificaitonService");
        // Status "0" (not verified) asks for confirmation first; only the positive button opens
        // the verify URL.
        if ("0".equals(status)) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(IdentityAuthenActivity.this);
            builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip));
            builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
            builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle data = new Bundle();
                    data.putString("title", "");
                    data.putString("url", verificationService.getVerifyUrl());
                    WDWebPageHelper.openWebPage(IdentityAuthenActivity.this, data);
                }
            });
            builder.show();
        } else if ("2".equals(status) || "3".equals(status)) {
            // For "2" or "3", a known certType other than "IC" opens the verify URL directly. A
            // null certType or "IC" falls through to the same confirmation dialog used for "0".
            if (mCertType != null && !"IC".equals(mCertType)) {

                Bundle data = new Bundle();
                data.putString("title", "");
                data.putString("url", verificationService.getVerifyUrl());
                WDWebPageHelper.openWebPage(IdentityAuthenActivity.this, data);
            } else {
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(IdentityAuthenActivity.this);
                builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip));
                builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
                builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        data.putString("title", "");
                        data.putString("url", verificationService.getVerifyUrl());
                        WDWebPageHelper.openWebPage(IdentityAuthenActivity.this, data);
                    }
                });
                builder.show();
            }
        } else if ("1".equals(status)) {
            // Verified users are routed to the certificate URL through KDRouter instead of a web
            // page.
            KDRouter.uri(verificationService.getCertUrl()).action(this);
        }
    }


    /**
     * Asynchronous; the results arrive in the callbacks below and change state only through
     * setStatus or the failure branch.
     */
    private void requestVerification() {
        IVerificationService verificationService = (IVerificationService) Framework.service("VerificaitonService");
        verificationService.requestVerificationInfo(new Callback.CommonCallback<Verification>() {
            @Override
            public void onSuccess(Verification verification) {
                // Dismissed on both success and failure, because the click handlers show a loading
                // dialog before calling this method.
                IdentityAuthenActivity.this.getDecorViewDelegate().dismissLoadingDialog();
                setStatus(verification);
            }

            @Override
            public void onFail(IRequestError error) {
                IdentityAuthenActivity.this.getDecorViewDelegate().dismissLoadingDialog();
                // On failure only the personal status text is cleared. The credential label and
                // all three fields keep their previous values.
                tvUserAuthenticationStatus.setText("");
                // Uses the server's message only for API errors with non-empty text; every other
                // failure shows the generic failure string. For example, a network error gives a
                // null strMsg, so the fallback string is shown.
                String strMsg = error.isApiError() ? error.getErrorMsg() : null;
                String text = (TextUtils.isEmpty(strMsg)) ? getString(R.string.sm_myshop_userauthentication_failed) : strMsg;
                if (!TextUtils.isEmpty(text)) {
                    WDToastUtils.show(IdentityAuthenActivity.this, text);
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
     * A null result is ignored, so an earlier good state survives. The fields are assigned before
     * both label updates, because setTvUserCredentialStatus reads mCredentialState rather than
     * taking a parameter.
     */
    private void setStatus(Verification verification) {
        if (verification == null) {
            return;
        }
        mCertType = verification.certType;
        mCredentialState = verification.certStatus;
        mStatus = verification.verifyStatus;

        setTvUserAuthenticationStatus(mStatus);
        setTvUserCredentialStatus();
    }
}
