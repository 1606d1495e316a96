/*
 * Shows the bound WeChat nickname and walks the user through unbinding it. Tapping unbind loads
 * bind info from the account service, then shows a confirm dialog with that text. Confirming calls
 * checkWeixinProfile, which asks the server about the binding. A bind_status of "true" requires a
 * WeChat light request first, and its success callback runs unbindWeixin after one second. Any
 * other status calls unbindWeixin directly. A successful unbind returns RESULT_OK and finishes.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.account.request.UnitAccountRequestInterface;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.config.AppConfigKeys;
import com.fenvolin.jalbelor.shop.management.model.WeixinLigtenInfo;
import com.fenvolin.jalbelor.wx.api.IWXLightRespReceiver;
import com.fenvolin.jalbelor.wx.api.IWXSdkService;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class UNBindWeixinActivity extends BaseActivity implements IWXLightRespReceiver {
    /**
     * Built on the first successful bind-info load and reused on later taps, so its message keeps
     * the text from that first load.
     */
    private Dialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_unbind_weixin_activity);
        String wxName = getIntent().getStringExtra("wx_nickname");
        showWeixinName(wxName);
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_setting_bind_weixin_str);
    }

    public void showWeixinName(String wxName) {
        TextView wxNameView = (TextView) findViewById(R.id.weixin_name);
        wxNameView.setText(wxName);
        // The unbinding flag blocks further taps while bind info is loading. The success and
        // failure callbacks reset it.
        findViewById(R.id.un_bind_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!unbinding) {
                    showUnbindConfirm();
                    unbinding = true;
                }
            }
        });
    }

    private boolean unbinding = false;

    /**
     * Shows a loading dialog and asks the account service to load bind info. Success opens the
     * confirm dialog and failure toasts the error message. A thrown exception or error is passed
     * to the shared handler.
     */
    private void showUnbindConfirm() {
        try {
            getDecorViewDelegate().showLoadingDialog();
            final IUnitAccountService iUnitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
            iUnitAccountService.startLoadWxBindInfo(new UnitAccountRequestInterface() {
                @Override
                public void onRequestFinish() {

                }

                @Override
                public void onRequestSuccess() {
                    if (confirmDialog == null) {
                        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(UNBindWeixinActivity.this);
                        builder.setMessage(iUnitAccountService.loadWxBindInfo());
                        builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
                        builder.setPositiveButton(getString(R.string.sm_com_unbind), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    logger.e(getLocalClassName() + ":startCheckWeixinRequest");
                                    getDecorViewDelegate().showLoadingDialog();
                                    checkWeixinProfile();
                                } catch (Throwable e) {
                                    WDBusinessUtils.dealWithException(e);
                                }
                            }
                        });
                        confirmDialog = builder.create();
                        // Only its two buttons can close it; back presses and outside touches do
                        // nothing.
                        confirmDialog.setCancelable(false);
                        confirmDialog.setCanceledOnTouchOutside(false);
                    }
                    // The loading dialog is dismissed here only when the confirm dialog is
                    // actually shown, which needs an activity that is not finishing and a dialog
                    // not already showing.
                    if (!isFinishing() &&
                        !confirmDialog.isShowing()) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        confirmDialog.show();
                    }
                    unbinding = false;
                }

                @Override
                public void onRequestFail(String code, String errorMsg) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    getDecorViewDelegate().showErrorByToast(errorMsg);
                    unbinding = false;
                }

                @Override
                public void onRequestCancel() {

                }
            });
        }catch (Exception | Error e){
            WDBusinessUtils.dealWithException(e);
        }
    }


    /**
     * Builds the request by JSON-encoding the five fields into one "param" entry, then merges any
     * custom headers into the same map. Example: {userID, wduss, bind_source, check_limit,
     * check_wx_info} becomes {param: "{...}"} plus the header keys.
     */
    public void checkWeixinProfile() {
        try {
            Map<String, String> params = new HashMap<>();
            IUnitAccountService iUnitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
            final String shop_id = iUnitAccountService.loadShopId();
            String wduss = iUnitAccountService.loadWduss();
            params.put("userID", shop_id);
            params.put("wduss", wduss);
            params.put("bind_source", "1");
            params.put("check_limit", "true");
            params.put("check_wx_info", "true");
            String paramsJSONStr = WDHttpUtils.parseParamsToJson(params);
            // Clearing the map makes the original fields travel only inside the JSON string.
            params.clear();
            params.put("param", paramsJSONStr);
            Map header = WDHttpUtils.getCustomerHeader();
            if (header != null) {
                params.putAll(header);
            }
            ApiExecManager.getInstance().asyncRequest(AppConfigKeys.getBaseUrl() + "weixin/checkQualatorProfile", params, new Callback.DefaultCommonCallback<WeixinLigtenInfo>() {
                @Override
                public void onSuccess(final WeixinLigtenInfo result) {
                    if (result != null) {
                        // "true" means a WeChat light step must succeed before unbinding. Any
                        // other status goes straight to the unbind call.
                        if ("true".equals(result.getBind_status())) {
                            if (isWeixinAvailable()) {
                                lightUpWeixin(result);
                            } else {
                                hideLoading();
                            }
                        } else {
                            unbindWeixin();
                        }
                    }
                }

                @Override
                public void onFail(IRequestError error) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    getDecorViewDelegate().showRequestError(false, true, error);
                }
            });
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }


    /**
     * On success it logs, toasts, sets RESULT_OK for the caller and finishes. On failure it only
     * dismisses the loading dialog and toasts the message.
     */
    private void unbindWeixin() {
        getDecorViewDelegate().showLoadingDialog();
        IUnitAccountService iUnitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
        iUnitAccountService.startUnbindWx(new UnitAccountRequestInterface() {
            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onRequestSuccess() {
                getDecorViewDelegate().dismissLoadingDialog();
                SendStatisticsLog.sendUserLog(R.string.flurry_090006, null, null);
                WDToastUtils.show(Framework.appContext(), R.string.sm_setting_bind_weixin_toast);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onRequestFail(String code, String errorMsg) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showErrorByToast(errorMsg);
            }

            @Override
            public void onRequestCancel() {

            }
        });
    }

    /**
     * Request type 1 is the value onReqLightSucceed checks for. A false return means the request
     * was not issued, so only a toast follows.
     */
    private void lightUpWeixin(WeixinLigtenInfo result) {
        getDecorViewDelegate().dismissLoadingDialog();
        IWXSdkService iwxSdkService = (IWXSdkService) Framework.service("wx_service");
        boolean flag = iwxSdkService.reqLight(1, result.getEncrypt_shop_id(), this);
        if (!flag) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_weixin_unlighten_fail);
        }
    }

    /**
     * Missing WeChat opens an alert dialog. An installed version without the light API gets a
     * toast. Either case returns false, and checkWeixinProfile then just hides the loading dialog.
     */
    private boolean isWeixinAvailable() {
        boolean available = true;
        IWXSdkService itService = (IWXSdkService) Framework.service("wx_service");
        if (!itService.isInstalled()) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_warn_no_found_weixin_ext));
            builder.setPositiveButton(getString(R.string.sm_myshop_ok), null);
            TextAlertDialog dialog = (TextAlertDialog) builder.create();
            dialog.show();
            available = false;
        } else if (!itService.isSupportLightApi()) {
            WDToastUtils.show(this, R.string.sm_warn_weixin_version_cannot_login_too_low);
            available = false;
        }
        return available;
    }

    private void hideLoading(){
        getDecorViewDelegate().dismissLoadingDialog();
    }

    @Override
    public void onReqLightSucceed(int type) {
        if(type == 1) {
            if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
                getDecorViewDelegate().showLoadingDialog();
                Handler handler = new Handler();
                // The Handler is created on the calling thread's looper and runs the unbind one
                // second later, behind a loading dialog.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            unbindWeixin();
                        } catch (Exception e) {
                            WDBusinessUtils.dealWithException(e);
                        }
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onReqLightFailed(int type, String info) {
        hideLoading();
        WDToastUtils.show(Framework.appContext(), info);
    }
}
