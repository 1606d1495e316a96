/*
 * Lets a shop owner turn cash on delivery on or off and pick a discount rate from 0 to 10, keeping
 * the screen and a cached ShopInfo in step with the server. onCreate fills the rate list, reads
 * the cached shop info and draws the switch, the rate row and the intro text from it. Both the
 * switch row and the rate picker go through updateDeliverySetting, which posts the flag and the
 * rate. handleUpdateResult then applies an accepted change to the screen, saves the shop info and,
 * for a switch change, flips the switch and broadcasts that shop info changed. The switch is
 * flipped only after the server accepts, so a failed or rejected request leaves the screen as it
 * was.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.ListAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.UpdateFlagInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置货到付款
 */
public class PayOnDeliveryActivity extends BaseActivity {

    /** 货到付款开关布局 */
    private View deliverySwitchRow;
    /** 货到付款开关 */
    private CheckBox deliverySwitch;
    /** 折扣率 */
    private TextView ratePercentText;
    /** 货到付款说明 */
    private TextView deliveryIntroText;
    /** 折扣率布局 */
    private View ratePercentRow;
    /** 折扣率选择 */
    private View ratePickerRow;
    /** 数据源 */
    private ArrayList<String> rateOptions;
    /** 选择的折扣率的下标 */
    private int selectedRateIndex;
    /** 店铺信息 */
    private ShopInfo shopInfo = null;
    /** 折扣率 */
    private String currentRate = "0";

    /**
     * The order matters: the rate options must exist before initViews looks up the cached rate,
     * and the view lookups need setContentView first. With no cached shop info, currentRate stays
     * "0", so index 0 is chosen.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_setdelivery_activity);

        //初始化数据源
        rateOptions = new ArrayList<>();
        // Options are the strings "0" to "10", 11 entries in all. A cached rate is matched by
        // string equality, so a value such as "5.0" or "05" matches none of them.
        rateOptions.add("0");
        rateOptions.add("1");
        rateOptions.add("2");
        rateOptions.add("3");
        rateOptions.add("4");
        rateOptions.add("5");
        rateOptions.add("6");
        rateOptions.add("7");
        rateOptions.add("8");
        rateOptions.add("9");
        rateOptions.add("10");

        initConstantTexts();

        // The cached shop info may be null here; every later use of it checks for null first.
        shopInfo = ((IShopManagerService) Framework.service("ShopManagerService")).getShopInfo();
        if(shopInfo != null)
        {
            currentRate = shopInfo.getRate();
        }

        initViews();

        bindListeners();
    }

    /**
     * Text shown in the title bar for this screen.
     */
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_pay_on_delivery);
    }

    protected boolean isNeedLoadStatusView() {
        return false;
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * Closes any loading dialog before the activity finishes.
     */
    @Override protected void onBackClick() {
        //隐藏提交进度条
        getDecorViewDelegate().dismissLoadingDialog();
        finish();
    }

    /**
     * 初始化子控件
     */
    private void initViews() {
        //货到付款开关布局
        deliverySwitchRow = findViewById(R.id.set_delivery_file);
        ratePercentText = (TextView) findViewById(R.id.set_delivery_persent_text);

        // Finds the option equal to the cached rate; a rate of "7" sets selectedRateIndex to 7 and
        // the label to "7". If no option matches, or currentRate is null, the index keeps its int
        // default of 0 and the label keeps its layout text.
        for (int i = 0; i < rateOptions.size() && currentRate != null; i++) {
            if (rateOptions.get(i).equals(currentRate)) {
                //获取选择的折扣率的下标
                selectedRateIndex = i;
                //设置默认折扣率
                ratePercentText.setText(rateOptions.get(selectedRateIndex));
                break;
            }
        }

        //货到付款说明
        deliveryIntroText = (TextView) findViewById(R.id.delivery_introduce_text);
        //折扣率布局
        ratePercentRow = findViewById(R.id.set_delivery_persent_file);
        //折扣率选择
        ratePickerRow = findViewById(R.id.top_layout);

        // Only the exact string "1" counts as on. A missing shop info or any other value shows the
        // off state with the rate row hidden.
        String cashDeliveryFlag = "0";
        if (shopInfo != null) {
            cashDeliveryFlag = shopInfo.getCash_delivery();
        }
        deliverySwitch = (CheckBox) findViewById(R.id.set_delivery);
        if ("1".equals(cashDeliveryFlag)) {
            deliverySwitch.setChecked(true);
            /** 开启状态 */
            ratePercentRow.setVisibility(View.VISIBLE);
            deliveryIntroText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_open_text)));
        } else {
            deliverySwitch.setChecked(false);
            /** 关闭状态 */
            ratePercentRow.setVisibility(View.GONE);
            deliveryIntroText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_close_text)));
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        //切换货到付款
        deliverySwitchRow.setOnClickListener(new View.OnClickListener() {
            // Asks the server for the opposite of the current switch state, so checked sends 0
            // (turn off) and unchecked sends 1, together with the rate at selectedRateIndex. The
            // switch is not flipped here; handleUpdateResult flips it once the server accepts.
            // Each branch logs its own statistics event with the shop id.
            @Override public void onClick(View v) {
                int isCashPayOnDeliveryOpened = 0;

                IUnitAccountService accountService = (IUnitAccountService) Framework.service("unitAccount_service");
                if(deliverySwitch.isChecked()){
                    SendStatisticsLog.sendUserLog(R.string.flurry_020270, accountService.loadShopId(), null, new String[]{});
                    isCashPayOnDeliveryOpened = 0;
                }else{
                    isCashPayOnDeliveryOpened = 1;
                    SendStatisticsLog.sendUserLog(R.string.flurry_020271, accountService.loadShopId(), null, new String[]{});
                }
                //更新货到付款信息
                updateDeliverySetting(
                        isCashPayOnDeliveryOpened, selectedRateIndex == -1 ? rateOptions.get(0) : rateOptions.get(
                                selectedRateIndex), false);
            }
        });
        //选择折扣率
        ratePickerRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Single-choice list of all 11 rates, with the current index preselected.
                ListAlertDialog.Builder builder = new ListAlertDialog.Builder(PayOnDeliveryActivity.this);
                builder.setTitle(getString(R.string.sm_myshop_pay_on_delivery_per_str));
                builder.setSingleChoiceItems(rateOptions.toArray(new String[rateOptions.size()]),
                        selectedRateIndex == -1 ? 0 : selectedRateIndex, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // With the switch on, the new rate goes to the server and the
                                // label changes only on success. With it off, only the label
                                // changes and the rate is sent with the next toggle.
                                // With the switch on, selectedRateIndex changes only once the
                                // server accepts the rate.
                                if (deliverySwitch.isChecked()) {
                                    updateDeliverySetting(1, rateOptions.get(which), true);
                                } else {
                                    selectedRateIndex = which;
                                    ratePercentText.setText(rateOptions.get(which));
                                }
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * 更新店铺货到付款信息
     * @param isCashPayOnDeliveryOpened 是否支持货到付款 0：关闭 1：开启
     * @param rate 货到付款折扣率
     * @param isUpdateOnlyRate 是否只更新货到付款折扣率，true：只更新货到付款折扣率。false：商家设置是否支持货到付款
     */
    private void updateDeliverySetting(final int isCashPayOnDeliveryOpened, final String rate,
            final boolean isUpdateOnlyRate) {
        // Both values are JSON text inside form fields. Turning on with rate "3" sends flag_type
        // {"cash_delivery":"1"} and extend_info {"rate":"3"}, plus a fixed source.
        try {
            Map<String, String> para = new HashMap<String, String>();
            final JSONObject flagTypeJson = new JSONObject();
            flagTypeJson.put("cash_delivery", String.valueOf(isCashPayOnDeliveryOpened));
            para.put("flag_type", flagTypeJson.toString());

            final JSONObject extendInfoJson = new JSONObject();
            extendInfoJson.put("rate", rate);
            para.put("extend_info", extendInfoJson.toString());

            para.put("source", "wd-manage");
            ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/upFlagInfoForUser"), para,
                    new Callback.DefaultCommonCallback<UpdateFlagInfo>() {
                        @Override public void onSuccess(UpdateFlagInfo response) {
                            // A null response is dropped without any message or screen change.
                            if (response != null) {
                                if (!isUpdateOnlyRate) {
                                    //商家设置是否支持货到付款时跳转到这里
                                    handleUpdateResult(1, response);
                                } else {
                                    //只更新货到付款折扣率时跳转到这里
                                    if ("0".equals(response.getCode())) {
                                        // The rate always comes from rateOptions, so indexOf finds
                                        // it. The index is set before handleUpdateResult so that
                                        // the label and the saved rate use the new value; picking
                                        // "4" sets the index to 4 and the label then shows "4".
                                        selectedRateIndex = rateOptions.indexOf(rate);
                                    }
                                    handleUpdateResult(2, response);
                                }
                            }
                        }

                        @Override public void onFail(IRequestError requestError) {
                            // On failure the switch, the label and selectedRateIndex keep their
                            // old values.
                            getDecorViewDelegate().showRequestError(false, true, requestError);
                        }
                    });
        } catch (JSONException e) {
            // Only reached if building the JSON fails; the request is then not sent.
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * 显示原因对话框
     * @param response 更新信息的返回数据
     */
    private void showReasonDialog(UpdateFlagInfo response) {
        //弹出不可开通货到付款功能的原因
        if (!TextUtils.isEmpty(response.getReason())) {
            // Shown only when the server gives a non-empty reason, so a rejection without a reason
            // ends with no message. The dialog cannot be cancelled, and its button listener does
            // nothing more.
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(response.getReason());
            builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    /**
     * 处理更新信息的返回
     * @param requestType 1：商家设置是否支持货到付款 2：只更新货到付款折扣率
     * @param response 更新信息的返回数（UpdateFlagInfo）
     */
    private void handleUpdateResult(int requestType, UpdateFlagInfo response) {
        // A response code of "0" means the server accepted the change. For a switch change, the
        // rate later saved to the shop info is the same one the row click sent.
        try {
            if (requestType == 1) {
                if ("0".equals(response.getCode())) {
                    // Reads the switch before the toggle below, so checked here means the shop is
                    // being turned off.
                    if (deliverySwitch.isChecked()) {
                        ratePercentRow.setVisibility(View.GONE);
                        /** 关闭状态 */
                        deliveryIntroText.setText(
                                Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_close_text)));
                        //提示关闭成功
                        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_close_delivery_success);
                    } else {
                        ratePercentRow.setVisibility(View.VISIBLE);
                        /** 开启状态 */
                        deliveryIntroText.setText(
                                Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_open_text)));
                        //提示开启成功
                        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_open_delivery_success);
                    }
                    // Must follow the branch above and come before cash_delivery is written, so
                    // the cached flag records the new state as "1" or "0".
                    deliverySwitch.toggle();
                    if (shopInfo != null) {
                        shopInfo.setCash_delivery(deliverySwitch.isChecked() ? "1" : "0");
                    }
                    //发送店铺信息改变的广播
                    WDLocalBroadcastUitl.sendBroadcast(PayOnDeliveryActivity.this,
                            new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                } else {
                    showReasonDialog(response);
                }
            } else if (requestType == 2) {
                if ("0".equals(response.getCode())) {
                    // selectedRateIndex was already moved to the accepted rate in the request
                    // callback.
                    ratePercentText.setText(rateOptions.get(selectedRateIndex));
                    //提示设置折扣率成功
                    WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_set_delivery_success);
                } else {
                    showReasonDialog(response);
                }
            }

            // Once accepted, writes the rate at selectedRateIndex into the cached shop info.
            if (shopInfo != null && "0".equals(response.getCode())) {
                //保存店铺的折扣率
                shopInfo.setRate(rateOptions.get(selectedRateIndex));
                ((IShopManagerService) Framework.service("ShopManagerService")).saveShopInfo(shopInfo);
            }
        } catch (Exception e) {
            // Any exception raised while applying the result goes here, and the remaining steps
            // are skipped.
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * 初始化常量文本
     */
    protected void initConstantTexts() {
        // Sets three fixed labels from string resources. These lookups need the layout set by
        // onCreate first.
        TextView contStr0 = (TextView) findViewById(R.id.constants_str0);
        contStr0.setText(getString(R.string.sm_myshop_pay_on_delivery));
        TextView contStr2 = (TextView) findViewById(R.id.constants_str2);
        contStr2.setText(getString(R.string.sm_myshop_pay_on_delivery_per));
        TextView contStr3 = (TextView) findViewById(R.id.constants_str3);
        contStr3.setText(getString(R.string.sm_myshop_pay_on_delivery_tip2));
    }
}
