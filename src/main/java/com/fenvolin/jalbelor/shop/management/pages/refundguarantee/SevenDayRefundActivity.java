/*
 * Screen where a shop turns its seven-day no-reason refund guarantee on or off. onCreate reads
 * cached ShopInfo to choose which controls show, and clicks then drive the flow. Joining sends at
 * once, while quitting first asks for confirmation. Both go through sendRequest, which shows a
 * loading dialog and maps the request type and value to a message code and a status sent by
 * setSevenDayRefund. The server reply comes back to onRequestSuccess, which dismisses the dialog
 * and branches on that code to broadcast the change, store the new state in preferences and switch
 * the visible controls.
 */
package com.fenvolin.jalbelor.shop.management.pages.refundguarantee;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ShopUrls;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.model.BussinissSettingResult;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopIdHelper;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

/**
 * 七天退货设置
 */
public class SevenDayRefundActivity extends BaseActivity {

    /**
     * Request type and value tokens compared in sendRequest: PUT with OPEN joins, PUT with CLOSE
     * quits, and GET with OPEN selects the check path.
     */
    private static final String GET = "get";
    private static final String PUT = "put";
    private static final String OPEN = "1";
    /** 关闭七天无理由 */
    private static final String CLOSE = "0";
    /** 设置七天无理由的消息 */
    protected static final int MESSAGE_JOIN_SEVEN_DAY_REFUND = 1;
    /** 退出七天无理由的消息 */
    protected static final int MESSAGE_QUIT_SEVEN_DAY_REFUND = 2;
    /** 查询是否开启七天无理由的消息 */
    protected static final int MESSAGE_CHECK_JOIN_SEVEN_DAY_REFUND = 3;

    /**
     * These three views are assigned by SevenDayRefundActivity_ViewBinding during
     * ButterKnife.bind, so they are null before that call in onCreate.
     */
    @BindView(R.id.set_sevenday_refund)
    TextView mSetSevenDayRefundView;
    @BindView(R.id.quit_sevenday_refund)
    TextView mQuitSevendayRefundTV;
    @BindView(R.id.sevenday_refund_explain_link)
    TextView mExplainLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sm_sevendayrefund_activity);
        ButterKnife.bind(this);

        // initView uses the bound views, so it must run after ButterKnife.bind.
        initView();

        // Uses locally held shop info; when it is null no state is applied and the layout's
        // default visibility stays. Only seven_refund equal to 1 counts as open; any other value,
        // such as 0 or 2, shows the join control.
        ShopInfo shopInfo = new ShopManager().getShopInfo();
        if (null != shopInfo) {
            if (shopInfo.getSeven_refund() == 1) {
                setSevenDayRefundState(true);
            } else {
                setSevenDayRefundState(false);
            }
        }
    }

    private void initView() {
        TextPaint paint = mExplainLink.getPaint();
        paint.setUnderlineText(false);
        // Fully opaque fixed color, applied in place of the link's underline.
        paint.setColor(0xFF386EE5);

        mQuitSevendayRefundTV.setText(getString(R.string.sm_myshop_quit_sevenday_refund));
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_sevenday_refund);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * 七天无理由退货的规则说明
     */
    @OnClick(R.id.sevenday_refund_explain_link)
    void sevendayRefundExplainLinkClick() {
        // The URL comes from app config under the h5, url, productReturnUrl key path, with
        // ShopUrls.getCertRuleUrl() passed alongside. The web page receives it with the rule title
        // under the "url" and "title" keys.
        String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), ShopUrls.getCertRuleUrl(), new String[]{"h5", "url", "productReturnUrl"});
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", getString(R.string.sm_sevenday_refund_rule_web));
        WDWebPageHelper.openWebPage(this, bundle);
    }

    /**
     * 设置七天无理由退货
     */
    @OnClick(R.id.set_sevenday_refund)
    void setSevendayRefund() {
        // Joining sends immediately without confirmation; the statistics log goes out right after
        // the request starts, before any reply.
        sendRequest(PUT, OPEN, MESSAGE_JOIN_SEVEN_DAY_REFUND);
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020272,
                ShopIdHelper.getShopId(), null);
    }

    /**
     * 退出七天无理由退货
     */
    @OnClick(R.id.quit_sevenday_refund)
    void quitSevendayRefund() {
        TextAlertDialog.Builder seckillQuitConfirmBuilder = new TextAlertDialog.Builder(this);
        seckillQuitConfirmBuilder.setMessage(getString(R.string.sm_myshop_quit_sevenday_refund_confim_tips));
        seckillQuitConfirmBuilder.setPositiveButton(getString(R.string.sm_myshop_confirm2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The request starts before the dialog is cancelled, and closing the dialog does
                // not stop it.
                sendRequest(PUT, CLOSE, MESSAGE_QUIT_SEVEN_DAY_REFUND);
                dialog.cancel();
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020273,
                        ShopIdHelper.getShopId(), null);
            }
        });
        seckillQuitConfirmBuilder.setNegativeButton(getString(R.string.sm_myshop_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        TextAlertDialog alert = seckillQuitConfirmBuilder.create();
        alert.show();
    }

    /**
     * Switches between two states. Open shows the file notice, the opened tip and the quit button,
     * and hides the join button. Closed hides the file notice and the quit button, and shows the
     * join button.
     */
    private void setSevenDayRefundState(boolean open) {
        if (open) {
            findViewById(R.id.has_opencod_file).setVisibility(View.VISIBLE);
            findViewById(R.id.has_open_sevenday_refund_tip).setVisibility(View.VISIBLE);
            mQuitSevendayRefundTV.setVisibility(View.VISIBLE);
            mSetSevenDayRefundView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.has_opencod_file).setVisibility(View.GONE);
            mQuitSevendayRefundTV.setVisibility(View.GONE);
            mSetSevenDayRefundView.setVisibility(View.VISIBLE);
        }
    }

    private void onRequestSuccess(int requestCode, final BussinissSettingResult result) {
        try {
            // The loading dialog from sendRequest is dismissed first on every branch, including
            // failures reported inside the result.
            getDecorViewDelegate().dismissLoadingDialog();
            switch (requestCode) {
                // Check path: the reply body is not examined. A second confirmation dialog is
                // shown, and its positive button starts the actual join request.
                case MESSAGE_CHECK_JOIN_SEVEN_DAY_REFUND: {// 显示设置七天无理由的文案，并提供设置的入口
                	final TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.sm_myshop_join_sevenday_refund_second_confirm));
                    builder.setPositiveButton(getString(R.string.sm_myshop_confirm2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            sendRequest(PUT, OPEN, MESSAGE_JOIN_SEVEN_DAY_REFUND);
                            dialog.cancel();
                            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020272,
                                    ShopIdHelper.getShopId(), null);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.sm_myshop_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    TextAlertDialog alert = builder.create();
                    alert.show();
                    break;
                }
                case MESSAGE_JOIN_SEVEN_DAY_REFUND: {
                    // A code of 0 means success. The broadcast tells other screens that shop info
                    // changed, and the preference stores 1 so the opened state is available
                    // outside this screen.
                    if (result.getCode() == 0) {// 设置成功
                        WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                        WDPreferenceUtils.saveInt(Framework.appContext(), "sp_key_warrent_open_state", 1);// 1为已经开启7天无理由退货
                        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_join_success);
                        setSevenDayRefundState(true);// 设置状态并显示相应的文案等
                    } else {
                        // A failure with an empty message gives the user no feedback beyond the
                        // dismissed loading dialog.
                        if(!TextUtils.isEmpty(result.getMessage())) {
                            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
                            // Not cancelable, so the user has to press the acknowledgement button;
                            // its listener adds no further action.
                            builder.setCancelable(false);
                            builder.setMessage(result.getMessage());
                            builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    }
                    break;
                }
                case MESSAGE_QUIT_SEVEN_DAY_REFUND: {
                    if (result.getCode() == 0) {// 设置成功
                        WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                        // Mirrors the join branch but stores 0 and shows no toast.
                        WDPreferenceUtils.saveInt(Framework.appContext(), "sp_key_warrent_open_state", 0);// 0为未开启7天无理由退货
                        setSevenDayRefundState(false);// 设置状态并显示相应的文案等
                    } else {
                        if(!TextUtils.isEmpty(result.getMessage())) {
                            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
                            builder.setCancelable(false);
                            builder.setMessage(result.getMessage());
                            builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception here goes to dealWithException instead of escaping the callback. This
            // includes a null result reaching getCode in the join or quit branches.
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * The messageType argument is not used directly; the message code passed on is chosen from
     * type and seven_refund.
     */
    protected void sendRequest(final String type, String seven_refund, final int messageType) {
        getDecorViewDelegate().showLoadingDialog();

        if (GET.equals(type) && OPEN.equals(seven_refund)) {// 检查是否开通七天无理由退货
            setSevenDayRefund(MESSAGE_CHECK_JOIN_SEVEN_DAY_REFUND, 1);
        } else if (PUT.equals(type) && CLOSE.equals(seven_refund)) {// 退出七天无理由退货
            setSevenDayRefund(MESSAGE_QUIT_SEVEN_DAY_REFUND, 0);
        } else if (PUT.equals(type) && OPEN.equals(seven_refund)) {// 设置七天无理由退货
            setSevenDayRefund(MESSAGE_JOIN_SEVEN_DAY_REFUND, 1);
        }

    }

    /**
     * status is sent as the "status" parameter: 1 for join and check, 0 for quit. The callback
     * captures messageType so the reply is routed to the matching branch of onRequestSuccess.
     */
    public void setSevenDayRefund(final int messageType, int status) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("status", status);

        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetSevenBackGoods", "1.0", paramMap, new Callback.DefaultCommonCallback<BussinissSettingResult>() {
            @Override
            public void onSuccess(BussinissSettingResult result) {
                onRequestSuccess(messageType, result);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                // Failures go to the decor view's error display; onRequestSuccess is not reached
                // on this path.
                getDecorViewDelegate().showRequestError(false, true, iRequestError);
            }

        });
    }
}
