/*
 * Shows whether the shop is lit in WeChat and lets the user turn that on or off. onCreate fetches
 * the profile through udc.weixin.getWdProfileInfo. checkWeixinLighten stores the result in
 * mWeixinLigtenInfo, and showContentView shows either the on view or the off view depending on its
 * bind_status. Taps on those views arrive as onOpenLighten, onShare and onCloseLightenWD, which
 * call requestWechatLight with 0 to light or 1 to switch off. Results come back through
 * onReqLightSucceed or onReqLightFailed; on success the new status is stored, a hold dialog is
 * shown and a delayed message is posted, and updateViewForLigthOnWX or updateViewForLigthOffWX
 * then dismisses the dialog and redraws.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.butterfork.ButterFork;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.account.request.UnitAccountRequestInterface;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.wx.receiver.IWXLightRespReceiver;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.BitmapBlur;
import com.fenvolin.jalbelor.shop.management.util.ReportLog;
import com.fenvolin.jalbelor.shop.management.util.ShopInfoBroadcast;
import com.fenvolin.jalbelor.shop.management.model.WeixinLigtenInfo;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.dialog.LightenQRCodeDialogHolder;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.view.LightenWDOffView;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.view.LightenWDOnView;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.ui.dialog.LoadingDialog;
import com.qualator.framework.Framework;

/**
 * 微信点亮微店的状态页面,可以跳转至微信的点亮流程,或者显示点亮后的结果
 */
public class LightenQualatorStatusActivity extends BaseCompatActivity implements IWXLightRespReceiver, LightenWDOffView.OnOpenLightenListener, LightenWDOnView.OnLightenWDActionListener {
    /**
     * 点亮微店的结果
     */
    private String mLightenStatus = "";

    /**
     * Filled by LightenQualatorStatusActivity_ViewBinding. onCreate uses both views right after
     * super.onCreate, so they must already be bound by then or the listener setup fails.
     */
    @BindView(R.id.lighten_off_view)
    LightenWDOffView mLightenWDOffView;

    @BindView(R.id.lighten_on_view)
    LightenWDOnView mLightenWDOnView;
    /**
     * 绑定的信息
     */
    private WeixinLigtenInfo mWeixinLigtenInfo;
    private MenuItem mMoreMenu;
    private LoadingDialog mHoldLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused by both success paths in onReqLightSucceed to cover the 3000 ms
        // wait before the page is redrawn.
        mHoldLoadingDialog = new LoadingDialog(LightenQualatorStatusActivity.this,getString(R.string.sm_myshop_loading),false,false);
        mLightenWDOnView.setLightenClickListener(this);
        mLightenWDOffView.setLightenClickListener(this);
        startCheckWeixinRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help entry depends on the light_faq URL under h5/url in app config. When that value
        // is empty, no menu item is added.
        final String helpUrl = AppConfigAgent.getConfigParams(Framework.appContext(),new String[]{"h5","url","light_faq"});
        if (!TextUtils.isEmpty(helpUrl)){
            mMoreMenu = menu.add("更多");
            mMoreMenu.setTitle("帮助");
            mMoreMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mMoreMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Bundle bundle = new Bundle();
                    // The web page helper reads the address from the "url" key of this bundle.
                    bundle.putString("url",helpUrl);
                    WDWebPageHelper.openWebPage(LightenQualatorStatusActivity.this, bundle);
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void startCheckWeixinRequest() {
        logger.d(getLocalClassName() + ":startCheckWeixinRequest");
        showLoading();
        // A null result is ignored, so the views keep their layout defaults. onFinished hides the
        // loading indicator on success and failure alike.
        ApiExecManager.getInstance().asyncThorRequest("udccore", "udc.weixin.getWdProfileInfo", "1.0", null, new Callback.DefaultCommonCallback<WeixinLigtenInfo>() {
            @Override
            public void onSuccess(WeixinLigtenInfo result) {
                if (result != null) {
                    checkWeixinLighten(result);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                showError(error);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    @Override
    public void onReload() {
        // Reloading simply repeats the profile fetch, which runs checkWeixinLighten again on
        // success.
        startCheckWeixinRequest();
    }

    /**
     * 请求微信点亮微店
     */
    private void startLightenQualator() {
        // Command 0 asks WeChat to light the shop. The outcome arrives later in onReqLightSucceed
        // or onReqLightFailed, so loading is hidden straight away. Callers must have set
        // mWeixinLigtenInfo first, which onOpenLighten checks.
        if (!ServiceLocator.getWechatService().requestWechatLight(0, mWeixinLigtenInfo.getEncrypt_shop_id(), this)) {
            showToast(R.string.sm_myshop_weixin_lighten_fail);
        }
        hideLoading();
    }

    /**
     * 关闭点亮微店的请求
     */
    private void startCloselightenWeidiann() {
        hideLoading();
        // Command 1 asks WeChat to switch lighting off. A false return means the request could not
        // be started, so no callback will follow and the failure toast is the only feedback.
        if (!ServiceLocator.getWechatService().requestWechatLight(1, mWeixinLigtenInfo.getEncrypt_shop_id(), this)) {
            showToast(R.string.sm_myshop_weixin_unlighten_fail);
        }
    }

    private void startBindWXRequest() {
        final IUnitAccountService unitAccountService = ServiceLocator.getUnitAccountService();
        // Binds WeChat to the phone account first. Lighting starts only after the bind succeeds;
        // on failure the message from the account service is shown as a toast.
        unitAccountService.startPhoneBindWx(new UnitAccountRequestInterface() {
            @Override
            public void onRequestSuccess() {
                hideLoading();
                startLightenQualator();
            }

            @Override
            public void onRequestFail(String errCode, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    private void checkWeixinLighten(WeixinLigtenInfo weixinLigtenInfo) {
        this.mWeixinLigtenInfo = weixinLigtenInfo;
        IUnitAccountService unitAccountService = ServiceLocator.getUnitAccountService();
        // The bind status is saved only when weixin_login is non-empty. The nickname is saved only
        // alongside it, and only when it is non-empty too.
        if (!TextUtils.isEmpty(this.mWeixinLigtenInfo.getWeixin_login())) {
            unitAccountService.saveWxBindStatus(this.mWeixinLigtenInfo.getWeixin_login());
            if (!TextUtils.isEmpty(this.mWeixinLigtenInfo.getWx_nickname())){
                unitAccountService.saveWxNick(this.mWeixinLigtenInfo.getWx_nickname());
            }
        }
        if (!TextUtils.isEmpty(mLightenStatus)) {
            this.mWeixinLigtenInfo.setBind_status(mLightenStatus);
        }
        showContentView();
    }

    private void showContentView() {
        // Runs after async callbacks, so it returns early once the activity is finishing or
        // destroyed. isDestroyed exists only from API 17, so older devices check isFinishing
        // alone.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        logger.e(getLocalClassName() + ":showContentView start:"+mWeixinLigtenInfo.getBind_status());
        // Only the exact string "true" counts as lit. Null, "false" or any other value shows the
        // off view.
        if ("true".equals(mWeixinLigtenInfo.getBind_status())) {
            logger.e(getLocalClassName() + ":showContentView start:1");
            mLightenWDOffView.setVisibility(View.GONE);
            mLightenWDOnView.setVisibility(View.VISIBLE);
            mLightenWDOnView.bindWeixinInfo(mWeixinLigtenInfo, this);
        } else {
            logger.e(getLocalClassName() + ":showContentView start:2");
            mLightenWDOffView.setVisibility(View.VISIBLE);
            mLightenWDOnView.setVisibility(View.GONE);
            // The nickname tip appears only when weixin_login is "true" and a nickname is present.
            // For example, login "true" with nickname "" hides the tip.
            if ("true".equals(mWeixinLigtenInfo.getWeixin_login()) && !TextUtils.isEmpty(mWeixinLigtenInfo.getWx_nickname())) {
                mLightenWDOffView.setLightenTipTVStatus(true);
                mLightenWDOffView.setLightenTipText(mWeixinLigtenInfo.getWx_nickname());
            } else {
                mLightenWDOffView.setLightenTipTVStatus(false);
            }
        }
    }


    /**
     * 检测是否安装了微信
     *
     * @return true: 如果已经安装并且支持点亮 ;false:如果没有安装微信或者不支持点亮
     */
    private boolean checkWeixin() {
        // A missing WeChat app gets a blocking dialog, while an installed version without the
        // light API gets only a toast. Both cases return false, so the caller aborts.
        if (!ServiceLocator.getWechatService().isInstalled()) {
            new TextAlertDialog.Builder(this).setMessage(R.string.sm_warn_no_found_weixin_ext).setPositiveButton(R.string.sm_myshop_ok, null).show();
            return false;
        } else if (!ServiceLocator.getWechatService().isSupportLightApi()) {
            showToast(R.string.sm_warn_weixin_version_cannot_login_too_low);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点亮微店的回调
     *
     * @param lightCmd 0:点亮 1:关闭点亮
     */
    @Override
    public void onReqLightSucceed(int lightCmd) {
        // Loading is hidden before the lifecycle guard, so it is cleared even if the page is
        // closing.
        hideLoading();
        if (isFinishing()||(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())){
            return;
        }
       // Values other than 0 and 1 only hide loading and change nothing else.
       if (lightCmd == 0) {
            ShopInfoBroadcast.sendShopInfoChanged();
            ReportLog.logDebug("light_qualator", new Object[]{"status", "light_on_success"});
            // The status is stored in both places so a later reload cannot show the old state from
            // the server.
            mLightenStatus = "true";
            if (mWeixinLigtenInfo != null) {
                mWeixinLigtenInfo.setBind_status("true");
            }
           if (mHoldLoadingDialog!=null&&!mHoldLoadingDialog.isShowing()){
              mHoldLoadingDialog.show();
            }
            // Message code 0 with a 3000 ms delay. For example, success at t=0 keeps the hold
            // dialog up until about t=3s.
            ButterFork.postDelayed(LightenQualatorStatusActivity.this,0,3000L);

        } else if (lightCmd == 1) {
            ReportLog.logDebug("light_qualator", new Object[]{"status", "light_off_success"});
            ShopInfoBroadcast.sendShopInfoChanged();
            mLightenStatus = "false";
            if (mWeixinLigtenInfo != null) {
                mWeixinLigtenInfo.setBind_status("false");
            }
            if (mHoldLoadingDialog!=null&&!mHoldLoadingDialog.isShowing()){
                mHoldLoadingDialog.show();
            }
            // Message code 1, with the same 3000 ms delay as the light-on path.
            ButterFork.postDelayed(LightenQualatorStatusActivity.this,1,3000L);

        }
    }

    /**
     * 点亮微店失败的回调
     *
     * @param cmd    点亮状态
     * @param errmsg 错误原因
     */
    @Override
    public void onReqLightFailed(int cmd, String errmsg) {
        hideLoading();
        showToast(errmsg);
    }

    /**
     * 延时发送关闭点亮微信信息
     */
    void updateViewForLigthOffWX(Message message) {
        ReportLog.logDebug("light_qualator", new Object[]{"status", "light_off_click"});
        logger.e("updateViewForLigthOffWX");
        // The dialog is dismissed only if it is showing. showContentView then reads the
        // bind_status of "false" that onReqLightSucceed set.
        if (mHoldLoadingDialog!=null && mHoldLoadingDialog.isShowing()){
            mHoldLoadingDialog.dismiss();
        }
        //关闭点亮成功后更新ui
        showContentView();
        showToast(R.string.sm_myshop_weixin_unlighten_success);
    }

    /**
     * 延时发送点亮微信信息
     */
    void updateViewForLigthOnWX(Message message) {
        ReportLog.logDebug("light_qualator", new Object[]{"status", "light_on_click"});
        logger.e("updateViewForLigthOnWX");
        // Same as the off path, but showContentView now sees bind_status "true" and shows the on
        // view.
        if (mHoldLoadingDialog!=null && mHoldLoadingDialog.isShowing()){
            mHoldLoadingDialog.dismiss();
        }
        //点亮成功后更新ui
        showContentView();
        showToast(R.string.sm_myshop_weixin_lighten_success);
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020281, null, null, new String[0]);

    }

    /**
     * 点亮微店
     */
    @Override
    public void onOpenLighten() {
        // Nothing happens until the profile fetch has succeeded, because both start paths need the
        // encrypted shop id.
        if (mWeixinLigtenInfo == null) {
            return;
        }
        if (checkWeixin()) {
            showLoading();
            // Only the exact value "false" triggers account binding. Null or empty weixin_login
            // goes straight to startLightenQualator. Loading is hidden right after the bind
            // starts, before its result arrives.
            if ("false".equals(mWeixinLigtenInfo.getWeixin_login())) {
                startBindWXRequest();
                hideLoading();
            } else {
                startLightenQualator();
            }
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020291, null, null, new String[0]);

        }
    }

    /**
     * 分享点亮的微店
     */
    @Override
    public void onShare() {
        showLoading();

        // The screen is captured from the decor view's drawing cache before the request. The
        // blurred background therefore shows the page as it was when the user tapped share.
        View rootView = getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        final Bitmap bmp = rootView.getDrawingCache();
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020286, null, null, new String[0]);
        // These callbacks use runInUIThread for all UI work. The JSON parse and the blur run
        // earlier, on whatever thread delivers the result.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.service.getShopQrcode", "1.0", null, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The result is a JSON string, and only its shop_qrcode field is used.
                    final String shopQrcode = JSON.parseObject(result).getString("shop_qrcode");
                    // The blur is passed 0.125F and 10, and its output becomes the QR dialog's
                    // background.
                    final Bitmap blurredBitmap = BitmapBlur.blur(bmp, 0.125F, 10);
                    WDSystemUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            LightenQRCodeDialogHolder lightenQRCodeDialogHolder = new LightenQRCodeDialogHolder(LightenQualatorStatusActivity.this, mWeixinLigtenInfo, shopQrcode, blurredBitmap);
                            lightenQRCodeDialogHolder.show();
                        }
                    });

                } else {
                    // An empty result only clears loading; no dialog or toast is shown.
                    WDSystemUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }

            @Override
            public void onFail(final IRequestError error) {
                WDSystemUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast(error);
                    }
                });
            }
        }, false);
    }


    /**
     * 关闭点亮微店
     */
    @Override
    public void onCloseLightenWD() {

        // WeChat is checked before the confirm dialog, so an unusable client never reaches the
        // close request.
        if (!checkWeixin()) {
            return;
        }
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020282, null, null, new String[0]);
        TextAlertDialog.Builder dialogBuilder = new TextAlertDialog.Builder(this).setMessage("关闭点亮微店服务，微信详细资料页不会再出现微店的入口，确认关闭？").
                setNegativeButton("取消 ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only logs the choice; the lit state is unchanged.
                        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020317, null, null, new String[]{"取消"});
                    }
                }).setPositiveButton("关闭该服务", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Loading is shown here, but startCloselightenWeidiann hides it again
                        // before sending command 1.
                        showLoading();
                        startCloselightenWeidiann();
                        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020317, null, null, new String[]{"关闭该服务"});
                    }
                });
        dialogBuilder.show();

    }

    @Override
    protected void onResume() {
        // Logs a page view each time the page returns to the foreground, not just on first open.
        ReportLog.reportPageView("点亮微店");
        super.onResume();
    }
}
