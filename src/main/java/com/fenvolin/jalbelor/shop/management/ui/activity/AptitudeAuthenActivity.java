/*
 * Shows a shop's certification rows (physical store, weibo, integrity, talent and special
 * industry), each opening a web page or a routed page when tapped, with status labels filled from
 * three sources. The physical-store status comes from an intent extra at creation, while the weibo
 * and talent statuses are refreshed on every onResume through service callbacks. The
 * talentCertStatus field is shared between the talent row's click handler and the fetch callback.
 * A tap before any successful fetch starts a visible fetch, and its success handler calls
 * openTalentAuth again so the tap completes once the status is known.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.fenvolin.jalbelor.verification.model.TalentCertInfo;
import com.qualator.framework.Framework;

@Deprecated
public class AptitudeAuthenActivity extends BaseActivity {
    /**
     * Talent certification status from the last successful fetch; -1 means no fetch has succeeded
     * yet, which makes openTalentAuth fetch before navigating. Only onSuccess in
     * loadTalentCertInfo assigns it.
     */
    private int talentCertStatus = -1;
    private TextView weiboStatusText;
    private TextView talentStatusText;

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
        return getString(R.string.sm_aptitude_authen_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_aptitude_authen_activity);

        initViews();
    }

    private void initViews() {
        ((RelativeLayout) findViewById(R.id.physical_store_file)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal address is the default handed to the config lookup; the opened page
                // uses whatever address that lookup returns for the h5/url/real_store_auth path.
                String url = "https://shop.example/info_center/item.html?notice_id=650";
                String aptitudeUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), url, new String[]{"h5", "url","real_store_auth"});
                Bundle aptitudeUrlBundle = new Bundle();
                aptitudeUrlBundle.putString("title", getString(R.string.sm_myshop_physical_store_web));
                aptitudeUrlBundle.putString("url", aptitudeUrl);
                WDWebPageHelper.openWebPage(getApplicationContext(), aptitudeUrlBundle);
            }
        });
        TextView tStatus= (TextView) findViewById(R.id.physical_store_status_text);
        // Only a state of exactly 1 counts as certified; a missing extra reads as 0, so it shows
        // the not-certified text like any other value.
        if (getIntent().getIntExtra("real_shop_certify_state", 0) == 1) {
            tStatus.setText(getString(R.string.sm_myshop_userauthentication_status_success));
        } else {
            tStatus.setText(getString(R.string.sm_myshop_userauthentication_status_no));
        }
        // The weibo red dot shows until the row is tapped once; the tap hides it and stores true
        // under the same key, so later visits start with it hidden.
        if (WDPreferenceUtils.loadBoolean(Framework.appContext(),"sp_key_redpoint_weibo",false)) {
            this.findViewById(R.id.weiboAuth_red_icon).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.weiboAuth_red_icon).setVisibility(View.VISIBLE);
        }
        ((RelativeLayout) findViewById(R.id.weiboAuth_file)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SendStatisticsLog.sendUserLog(R.string.flurry_023230,null,null);
                findViewById(R.id.weiboAuth_red_icon).setVisibility(View.GONE);
                WDPreferenceUtils.saveBoolean(Framework.appContext(), "sp_key_redpoint_weibo", true);
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(getApplicationContext(), "SMWeiboAuthenPage");
            }
        });
        weiboStatusText = (TextView) findViewById(R.id.weiboAuth_status_text);

        findViewById(R.id.integrity_cert_file).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     String integrityHost = "https://shop.example/vas-h5/integrity/cxlm.html";
                     String integrityUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), integrityHost,new String[]{"h5", "url", "integrity_url"});
                     Bundle integrityUrlBundle = new Bundle();
                     integrityUrlBundle.putString("title", getString(R.string.sm_myshop_integrity_cert));
                     integrityUrlBundle.putString("url", integrityUrl);
                     WDWebPageHelper.openWebPage(getApplicationContext(),integrityUrlBundle);
                 }
         });
        findViewById(R.id.talent_auth_file).setOnClickListener(new View
            .OnClickListener() {
            @Override
            public void onClick(View view) {
                openTalentAuth();
            }
        });
        this.talentStatusText = (TextView) findViewById(R.id.talent_auth_status_text);
        findViewById(R.id.special_industry_cert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023260, null, null);
                // Unlike the other two web rows, this lookup passes no default address, so the
                // page opens with whatever the config holds for h5/url/special_industry_url.
                String speUrl = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "special_industry_url"});
                Bundle speUrlBundle = new Bundle();
                speUrlBundle.putString("title", getString(R.string.sm_special_industry_cert));
                speUrlBundle.putString("url", speUrl);
                WDWebPageHelper.openWebPage(getApplicationContext(), speUrlBundle);
            }
        });
    }

    /**
     * Routes a talent-row tap by talentCertStatus. A value of -1 triggers a visible fetch instead
     * of navigating. A value of 0 opens the type-selection page, and any other value opens the
     * info page for result with request code 1000. Returning from either page runs onResume, which
     * refetches the status.
     */
    private void openTalentAuth() {
        if (this.talentCertStatus == -1) {
            this.loadTalentCertInfo(true);
        } else {
            // The tap event is logged only when navigation actually happens; a tap that first
            // needs a fetch logs when openTalentAuth re-enters from the callback.
            SendStatisticsLog.sendUserLog(R.string.flurry_023247, null, null);
            if (this.talentCertStatus == 0) {
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(this, "ACTalentTypeSelectPage");
            } else {
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPageForResult(this, "ACTalentCertInfoPage", 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Silent refresh: no dialog is shown and a failure is ignored, so the labels keep their
        // previous text.
        loadTalentCertInfo(false);

        IShopManagerService shopService = (IShopManagerService) Framework.service("ShopManagerService");
        // The weibo status can arrive twice: getWeiboInfo returns a WeiboInfo directly and also
        // takes a callback whose onSuccess may deliver one later. Both paths apply the same rule,
        // so whichever comes last sets the label.
        final WeiboInfo weiboInfo = shopService.getWeiboInfo(new Callback.CommonCallback<WeiboInfo>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(WeiboInfo response) {
                if (response != null) {
                    // Verified must be the string "1" to show certified; any other value,
                    // including null, shows not-certified, while a null response leaves the label
                    // unchanged.
                    if ("1".equals(response.getVerified())) {
                        weiboStatusText.setText(getString(R.string.sm_myshop_userauthentication_status_success));
                    } else {
                        weiboStatusText.setText(getString(R.string.sm_myshop_userauthentication_status_no));
                    }
                }

            }

            @Override
            public void onFail(IRequestError error) {
            }

            @Override
            public void onFinished() {
            }
        });
        if (weiboInfo != null) {
            if ("1".equals(weiboInfo.getVerified())) {
                weiboStatusText.setText(getString(R.string.sm_myshop_userauthentication_status_success));
            } else {
                weiboStatusText.setText(getString(R.string.sm_myshop_userauthentication_status_no));
            }
        }
    }

    /**
     * user_aware marks a fetch started by a tap: it wraps the request in a loading dialog, reports
     * failure with a toast and, on success, resumes the tap by calling openTalentAuth. Without it,
     * as from onResume, the fetch only updates talentCertStatus and the label.
     */
    private void loadTalentCertInfo(final boolean user_aware) {
        if (user_aware) {
            this.getDecorViewDelegate().showLoadingDialog();
        }

        IVerificationService verificationService = (IVerificationService) Framework.service("VerificaitonService");
        verificationService.fetchTalentCertInfo(new Callback.CommonCallback<TalentCertInfo>() {
            @Override
            public void onSuccess(TalentCertInfo response) {
                if (user_aware) {
                    getDecorViewDelegate().dismissLoadingDialog();
                }

                // The status is stored before the label update and before openTalentAuth, so the
                // re-entered call finds a loaded value and navigates. Values outside 0 to 3 are
                // stored but leave the label as it was.
                talentCertStatus = response.getStatus();
                // 认证状态：0 未认证、1 认证中、2 已认证、3 认证失败
                if (talentCertStatus == 0) {
                    talentStatusText.setText(R.string.sm_myshop_userauthentication_status_no);
                } else if (2 == talentCertStatus) {
                    talentStatusText.setText(R.string
                            .sm_myshop_userauthentication_status_success);
                } else if (3 == talentCertStatus) {
                    talentStatusText.setText(R.string
                            .sm_myshop_userauthentication_status_fail);
                } else if (1 == talentCertStatus) {
                    talentStatusText.setText(R.string
                            .sm_myshop_userauthentication_status_doing);
                }

                if (user_aware) {
                    openTalentAuth();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail(IRequestError error) {
                // Silent fetches fail without any visible sign; talentCertStatus keeps its value,
                // so if it is still -1 a later tap retries the fetch.
                if (user_aware) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    getDecorViewDelegate().showErrorByToast(error.getErrorMsg());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
