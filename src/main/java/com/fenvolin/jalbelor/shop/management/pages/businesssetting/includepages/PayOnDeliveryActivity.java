/*
 * Shows and changes a shop's cash-on-delivery setting and the percentage rate charged with it,
 * starting from the ShopInfo cached by ShopInfoManager. onCreate fills the rate choices and the
 * starting rate, then refreshViews maps that rate to selectedIndex and sets the switch, the rate
 * row and the intro text. Tapping the switch, or picking a rate while enabled, calls
 * updateFlagInfo, whose async callback passes the server reply to handleUpdateResult. The switch
 * flip, the selectedIndex change and the ShopInfo save happen only after a reply with code "0",
 * and selectedIndex is the state both click paths and the callbacks share.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.dialog.ListAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.shopdata.ShopManagementLogs;
import com.fenvolin.jalbelor.shop.management.shopdata.ShopInfoManager;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.UpdateFlagInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;

/**
 * 货到付款设置
 */
public class PayOnDeliveryActivity extends BaseActivity {

    @BindView(R.id.set_delivery)
    CellCheckboxView mSetDeliveryCheckBox;

    @BindView(R.id.set_delivery_persent)
    CellTextView mPersentView;

    @BindView(R.id.delivery_introduce_text)
    TextView mIntruduceText;

    @BindView(R.id.constants_str3)
    TextView mPersentTextView;

    /**
     * Rate choices as plain numeric strings "0" to "10", filled in onCreate; the list index is
     * what selectedIndex points at, and the string is what is sent and saved.
     */
    private ArrayList<String> rateOptions;

    /**
     * Index into rateOptions for the current rate; it starts at the int default 0, so a stored
     * rate that matches no option leaves the first option selected.
     */
    private int selectedIndex;
    /**
     * Cached shop data read once in onCreate; when null, rate stays "0", the switch shows as off
     * and nothing is written back after an update.
     */
    private ShopInfo shopInfo = null;
    /**
     * Stored rate string, used only by refreshViews to locate selectedIndex; a null value skips
     * that search.
     */
    private String rate = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_setdelivery_activity);
        ButterKnife.bind(this);
        rateOptions = new ArrayList<>();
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
        shopInfo = ShopInfoManager.getInstance().getShopInfo();
        if (shopInfo != null) {
            rate = shopInfo.getRate();
        }
        refreshViews();
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_pay_on_delivery);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return false;
    }

    @Override
    protected void onBackClick() {
        getDecorViewDelegate().dismissLoadingDialog();
        finish();
    }

    private void refreshViews() {
        mPersentTextView.setText(getString(R.string.sm_myshop_pay_on_delivery_tip2));
        // Linear search of the string list: for rate "5" the match is at i = 5, so selectedIndex
        // becomes 5 and the row reads "5%". With no match or a null rate the row text is left as
        // laid out.
        for (int i = 0; i < rateOptions.size() && rate != null; i++) {
            if (rateOptions.get(i).equals(rate)) {
                selectedIndex = i;
                mPersentView.setText(rateOptions.get(selectedIndex) + "%");
                break;
            }
        }
        // Only a cash_delivery value of "1" counts as enabled; any other value, or no ShopInfo,
        // shows the disabled state with the rate row and its tip hidden.
        String isDelivery = shopInfo != null ? shopInfo.getCash_delivery() : "0";
        if ("1".equals(isDelivery)) {
            mSetDeliveryCheckBox.setChecked(true);
            mPersentView.setVisibility(View.VISIBLE);
            mPersentTextView.setVisibility(View.VISIBLE);
            mIntruduceText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_open_text)));
        } else {
            mSetDeliveryCheckBox.setChecked(false);
            mPersentView.setVisibility(View.GONE);
            mPersentTextView.setVisibility(View.GONE);
            mIntruduceText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_close_text)));
        }
    }

    //设置是否开通货到付款
    @OnClick(R.id.set_delivery)
    void setDeliveryFileClick() {
        int flag;
        // Checked is treated as currently enabled, so it requests flag 0 (turn off) and unchecked
        // requests flag 1; handleUpdateResult toggles the switch only after a successful reply.
        if (mSetDeliveryCheckBox.isChecked()) {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020270, ShopManagementLogs.getLogParams(), null);
            flag = 0;
        } else {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020271, ShopManagementLogs.getLogParams(), null);
            flag = 1;
        }
        // The current rate goes with every switch request; the -1 guard falls back to option "0".
        String rate = selectedIndex == -1 ? rateOptions.get(0) : rateOptions.get(selectedIndex);
        updateFlagInfo(flag, rate, false);
    }

    //设置抽点
    @OnClick(R.id.set_delivery_persent)
    void topLyoutClick() {
        final ListAlertDialog.Builder builder = new ListAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sm_myshop_pay_on_delivery_per_str));
        builder.setSingleChoiceItems(
                rateOptions.toArray(new String[rateOptions.size()]),
                selectedIndex == -1 ? 0 : selectedIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // While enabled, selectedIndex changes only once the server accepts the
                        // chosen rate.
                        if (mSetDeliveryCheckBox.isChecked()) {
                            String rate = rateOptions.get(which);
                            updateFlagInfo(1, rate, true);
                        } else {
                            // With the switch off no request is made: the choice is kept locally
                            // and goes out with the next enable in setDeliveryFileClick.
                            selectedIndex = which;
                            mPersentView.setText(rateOptions.get(which) + "%");
                        }
                    }
                });
        builder.show();
    }


    /**
     * Sends one update to shop.base.upFlagInfoForUser. updateRate false marks a switch change
     * (result type 1) and true a rate change while enabled (type 2); the body looks like
     * {"flag_type":{"cash_delivery":1},"extend_info":{"rate":"5"},"source":"wd-seller-app"}.
     */
    private void updateFlagInfo(final int flag, final String rate, final boolean updateRate) {
        JSONObject params = new JSONObject();
        JSONObject flag_type = new JSONObject();
        flag_type.put("cash_delivery", flag);
        params.put("flag_type", flag_type);
        JSONObject extend_info = new JSONObject();
        extend_info.put("rate", rate);
        params.put("extend_info", extend_info);
        params.put("source", "wd-seller-app");

        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.upFlagInfoForUser", "1.0",
                params, new Callback.DefaultCommonCallback<UpdateFlagInfo>() {

                    @Override
                    public void onSuccess(UpdateFlagInfo response) {
                        // A null response is dropped without any feedback.
                        if (response != null) {
                            if (!updateRate)
                                handleUpdateResult(1, response);
                            else {
                                if ("0".equals(response.getCode())) {
                                    // Set before handleUpdateResult so its label update and
                                    // ShopInfo save both use the accepted rate; rate came from
                                    // rateOptions, so indexOf finds it.
                                    selectedIndex = rateOptions.indexOf(rate);
                                }
                                handleUpdateResult(2, response);
                            }
                        }
                    }

                    @Override
                    public void onFail(IRequestError iRequestError) {
                        // A failed request leaves selectedIndex, the switch and ShopInfo
                        // unchanged.
                        getDecorViewDelegate().showRequestError(false, true, iRequestError);
                    }
                }
        );
    }

    /**
     * Shows the server's reason in a non-cancelable dialog; an empty or null reason shows nothing
     * at all.
     */
    private void showFailureReason(UpdateFlagInfo flagInfo) {
        if (!TextUtils.isEmpty(flagInfo.getReason())) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(PayOnDeliveryActivity.this);
            builder.setCancelable(false);
            builder.setMessage(flagInfo.getReason());
            // The button's listener performs no action of its own.
            builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    /**
     * Type 1 handles a switch change and type 2 a rate change; only code "0" is treated as
     * accepted, and any other code goes to showFailureReason. Exceptions thrown here go to
     * WDBusinessUtils.dealWithException instead of reaching the network callback.
     */
    private void handleUpdateResult(int type, UpdateFlagInfo flagInfo) {
        try {
            if (type == 1) {
                if ("0".equals(flagInfo.getCode())) {
                    // Checked is read as the state before this change: checked means the switch
                    // was on and is now off, so the rate row is hidden and the off text shown,
                    // then toggle() flips the switch to match.
                    if (mSetDeliveryCheckBox.isChecked()) {
                        mPersentView.setVisibility(View.GONE);
                        mPersentTextView.setVisibility(View.GONE);
                        mIntruduceText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_close_text)));
                        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_close_delivery_success);
                    } else {
                        mPersentView.setVisibility(View.VISIBLE);
                        mPersentTextView.setVisibility(View.VISIBLE);
                        mIntruduceText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_open_text)));
                        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_open_delivery_success);
                    }
                    mSetDeliveryCheckBox.toggle();
                    // Tells local broadcast receivers that the shop settings changed.
                    WDLocalBroadcastUitl.sendBroadcast(PayOnDeliveryActivity.this,
                            new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                } else {
                    showFailureReason(flagInfo);
                }
            } else if (type == 2) {
                if ("0".equals(flagInfo.getCode())) {
                    // selectedIndex was already set in the onSuccess callback, so the label shows
                    // the new rate, e.g. "3%".
                    mPersentView.setText(rateOptions.get(selectedIndex) + "%");
                    WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_set_delivery_success);
                } else {
                    showFailureReason(flagInfo);
                }
            }

            // Once accepted, copies the selected rate into the shared ShopInfo and saves it for
            // other screens.
            if (shopInfo != null && "0".equals(flagInfo.getCode())) {
                // Runs after either type, so a switch change also writes the currently selected
                // rate.
                shopInfo.setRate(rateOptions.get(selectedIndex));
                ShopInfoManager.getInstance().saveShopInfo(shopInfo);
            }
        } catch (Exception exception) {
            WDBusinessUtils.dealWithException(exception);
        }
    }
}
