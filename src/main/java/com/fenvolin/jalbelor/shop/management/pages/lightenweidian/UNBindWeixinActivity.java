/*
 * Shows the nickname and avatar of the WeChat account bound to the shop, and runs the unbind flow
 * for that account. onCreate loads the profile for display only. A tap on the unbind button loads
 * bind info and asks the user to confirm; confirming reloads the profile with isUnbind true. An
 * unlit shop is unbound at once, while a lit one is first switched off in WeChat with type 1, and
 * the result comes back through the IWXLightRespReceiver callbacks. mWeixinLigtenInfo holds the
 * latest profile, which both the dialog text and the unbind branch read.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.butterfork.ButterFork;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.request.UnitAccountRequestInterface;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.wx.receiver.IWXLightRespReceiver;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.WeixinLigtenInfo;
import com.fenvolin.jalbelor.shop.management.pages.view.CircleImageView;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

/**
 * Description: 点亮微店
 */
public class UNBindWeixinActivity extends BaseCompatActivity implements IWXLightRespReceiver {

    @BindView(R.id.weixin_name)
    TextView mWeixinName;
    @BindView(R.id.wx_head_image)
    CircleImageView mWxHeadImage;
    /**
     * Latest non-null profile from checkWeixinProfile4Https; it stays null until the first one
     * arrives, and the confirm dialog then uses the not-lit message.
     */
    private WeixinLigtenInfo mWeixinLigtenInfo;

    /**
     * True while the bind-info request runs, so repeated taps do not start a second request; both
     * callbacks of that request set it back to false.
     */
    private boolean bUnbindLock = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false means display only: fill in the name and avatar, with no unbind step.
        checkWeixinProfile4Https(false);
    }

    @OnClick(R.id.un_bind_file)
    void unBindFile() {
        if (!bUnbindLock) {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090031, null, null);
            startCheckWeixinBindInfoRequest();
            bUnbindLock = true;
        }
    }

    private void startCheckWeixinBindInfoRequest() {

        try {
            showLoading();
            ShopService.getAccountService().startLoadWxBindInfo(new UnitAccountRequestInterface() {
                @Override
                public void onRequestSuccess() {
                    int msgId;
                    // The tip depends on the cached profile: bind_status "true" selects the
                    // has-lighten text, while "false", any other value or no profile yet selects
                    // the no-lighten text.
                    if (mWeixinLigtenInfo != null && "true".equals(mWeixinLigtenInfo.getBind_status())) {
                        msgId = R.string.sm_unbing_wx_tip_has_lighten;
                    } else {
                        msgId = R.string.sm_unbing_wx_tip_no_lighten;
                    }
                    new TextAlertDialog.Builder(UNBindWeixinActivity.this)
                            .setMessage(msgId)
                            .setNegativeButton(getString(R.string.sm_myshop_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090032, null, null, "取消");
                                }
                            }).setPositiveButton(getString(R.string.sm_com_unbind), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                logger.e(getLocalClassName() + ":startCheckWeixinRequest");
                                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090032, null, null, "解绑");
                                showLoading();
                                // Confirming fetches the profile again rather than using the
                                // cache, so the lit/unlit branch reads the server's current state.
                                checkWeixinProfile4Https(true);
                            } catch (Throwable e) {
                                WDBusinessUtils.dealWithException(e);
                            }

                        }
                    }).show();

                    // The lock is released once the dialog is shown; it covers only the bind-info
                    // request, not the user's choice.
                    bUnbindLock = false;
                    hideLoading();
                }

                @Override
                public void onRequestFail(String errorCode, String msg) {
                    hideLoading();
                    showToast(msg);
                    bUnbindLock = false;
                }
            });
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * A null result keeps the cached info and only hides the unbind loading. With isUnbind true, a lit shop must be switched off in WeChat
     * before unbinding; otherwise the unbind starts at once.
     */
    public void checkWeixinProfile4Https(final boolean isUnbind) {
        // No parameters are sent; the result arrives as a WeixinLigtenInfo in onSuccess or as a
        // request error in onFail.
        ApiExecManager.getInstance().asyncThorRequest("udccore", "udc.weixin.getWdProfileInfo", "1.0", null, new Callback.DefaultCommonCallback<WeixinLigtenInfo>() {
            @Override
            public void onSuccess(WeixinLigtenInfo weixinLigtenInfo) {
                if (weixinLigtenInfo != null) {
                    mWeixinLigtenInfo = weixinLigtenInfo;
                    if (isUnbind) {
                        // Only the exact string "true" counts as lit; the switch-off request needs
                        // WeChat installed with light API support, and otherwise the loading is
                        // dropped and the flow stops.
                        if ("true".equals(weixinLigtenInfo.getBind_status())) {
                            if (checkWeixin()) {
                                startCloselightenQualator(weixinLigtenInfo);
                            } else {
                                hideLoading();
                            }
                        } else {
                            startUnbindWeixin();
                        }
                    } else {
                        // The display result can arrive after the screen has closed; isDestroyed
                        // exists only from API 17, so older devices check isFinishing alone.
                        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                            return;
                        }

                        mWeixinName.setText(weixinLigtenInfo.getWx_nickname());
                        // An empty avatar URL leaves the layout's image untouched; otherwise the
                        // default head drawable shows until the image loads.
                        if (!TextUtils.isEmpty(weixinLigtenInfo.getWx_headimgurl())) {
                            ShopService.getImageLoader().with(UNBindWeixinActivity.this).placeholder(R.drawable.sm_kdwd_lighten_head_default).load(weixinLigtenInfo.getWx_headimgurl()).into(mWxHeadImage);
                        }
                    }
                } else if (isUnbind) {
                    hideLoading();
                }
            }

            @Override
            public void onFail(IRequestError errorCode) {
                // Both the display path and the unbind path end here on error, and the error is
                // shown as a toast.
                hideLoading();
                showToast(errorCode);
            }
        });
    }

    /**
     * On success the screen reports RESULT_OK to its caller and closes; on failure it stays open
     * and shows the server message.
     */
    private void startUnbindWeixin() {
        showLoading();
        ShopService.getAccountService().startUnbindWx(new UnitAccountRequestInterface() {
            @Override
            public void onRequestSuccess() {
                hideLoading();
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090006, null, null, "解绑成功");
                WDToastUtils.show(Framework.appContext(), R.string.sm_setting_bind_weixin_toast);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onRequestFail(String errorCode, String msg) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090006, null, null, "解绑失败");
                hideLoading();
                showToast(msg);
            }
        });
    }

    private void startCloselightenQualator(WeixinLigtenInfo info) {
        // The loading is hidden before control passes to WeChat. A false return means the user
        // sees the switch-off failure toast; otherwise the result comes back through
        // onReqLightSucceed or onReqLightFailed.
        hideLoading();
        if (!ShopService.getWechatService().requestWechatLight(1, info.getEncrypt_shop_id(), this)) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_weixin_unlighten_fail);
        }
    }

    /**
     * Returns true only when WeChat is installed and supports the light API; a missing app gets a
     * dialog with one OK button, and an old version gets a toast.
     */
    private boolean checkWeixin() {
        if (!ShopService.getWechatService().isInstalled()) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_warn_no_found_weixin_ext));
            builder.setPositiveButton(getString(R.string.sm_myshop_ok), null);
            builder.create().show();
            return false;
        } else if (!ShopService.getWechatService().isSupportLightApi()) {
            WDToastUtils.show(this, R.string.sm_warn_weixin_version_cannot_login_too_low);
            return false;
        }
        return true;
    }

    private void weixinOptEnd() {
        hideLoading();
    }

    @Override
    public void onReqLightSucceed(int type) {
        // Only type 1, the type that startCloselightenQualator passes, continues the flow; other
        // types are ignored.
        if (type == 1) {
            // Same guard as the display path: a closed screen must not show loading.
            if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                return;
            }

            showLoading();
            ButterFork.postDelayed(this, 100, 2000);
        }
    }

    /**
     * The message content is ignored; every call starts the unbind request.
     */
    void offLightWx(Message msg) {
        startUnbindWeixin();
    }

    @Override
    public void onReqLightFailed(int type, String error) {
        // A failed switch-off is logged as a failed unbind because the unbind cannot go ahead; the
        // loading is cleared and WeChat's error text is shown.
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090006, null, null, "解绑失败");
        weixinOptEnd();
        showToast(error);
    }
}
