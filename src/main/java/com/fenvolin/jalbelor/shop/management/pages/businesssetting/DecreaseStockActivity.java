/*
 * Lets the shop choose when stock is decreased, shown as a pair of mutually exclusive checkmarks.
 * onCreate shows the mode passed in the "state" extra. Tapping the other row switches the marks at
 * once and sends the new type to shopsetting.shopSetReduceStockMethod. On success the screen
 * broadcasts that shop info changed, logs which mode was chosen and closes. On failure it shows
 * the error and restores the marks from the starting mode.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;

public class DecreaseStockActivity extends BaseActivity {

    @BindView(R.id.take_checkbox)
    ImageView mTakeCheckbox;
    @BindView(R.id.pay_checkbox)
    ImageView mPayCheckbox;

    /**
     * The mode the screen opened with. It is not updated after a change, because a successful
     * change closes the screen and a failed one rolls back to this value.
     */
    private int mInitStatus;

    /**
     * The task id passed to the shared success and failure handlers, which act only when it
     * matches.
     */
    private static final int MESSAGE_SET_DECREASE_STOCK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_decrease_stock_activity);
        ButterKnife.bind(this);

        mInitStatus = getIntent().getIntExtra("state",0);
        initStatus();
    }

    @OnClick(R.id.decrease_stock_take_layout)
    void decreaseStockeTakeClick() {
        // Ignores taps on the mode already selected, so no request is sent when nothing changes.
        // The marks flip before the request is made, and onRequestFail undoes this if it fails.
        if (mTakeCheckbox.getVisibility() != View.VISIBLE) {
            mTakeCheckbox.setVisibility(View.VISIBLE);
            mPayCheckbox.setVisibility(View.GONE);
            setDecreaseStock(0);
        }
    }

    @OnClick(R.id.decrease_stock_pay_layout)
    void decreaseStockPayClick() {
        if (mPayCheckbox.getVisibility() != View.VISIBLE) {
            mPayCheckbox.setVisibility(View.VISIBLE);
            mTakeCheckbox.setVisibility(View.GONE);
            setDecreaseStock(1);
        }
    }

    /**
     * Shows a loading dialog that onResponseSuccess dismisses. The response body is ignored; only
     * success or failure matters.
     */
    private void setDecreaseStock(final int status) {
        getDecorViewDelegate().showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("type", status);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetReduceStockMethod", "1.0", object, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                onResponseSuccess(MESSAGE_SET_DECREASE_STOCK);
            }

            @Override
            public void onFail(IRequestError e) {
                onRequestFail(MESSAGE_SET_DECREASE_STOCK, e);
            }
        });
    }

    // 0: decrease stock when the order is placed, 1: when it is paid
    private void initStatus(){
        // Any state other than 0 or 1 leaves both marks as the layout declared them.
        if (mInitStatus == 0){
            mTakeCheckbox.setVisibility(View.VISIBLE);
            mPayCheckbox.setVisibility(View.GONE);
        }else if (mInitStatus == 1){
            mPayCheckbox.setVisibility(View.VISIBLE);
            mTakeCheckbox.setVisibility(View.GONE);
        }
    }

    protected void onResponseSuccess(int taskId) {
        try {
            getDecorViewDelegate().dismissLoadingDialog();

            if (taskId == MESSAGE_SET_DECREASE_STOCK) {
                WDLocalBroadcastUitl.sendBroadcast(DecreaseStockActivity.this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));

                // The checkmark still visible is the mode just saved, so it picks which statistics
                // event to log.
                if (mTakeCheckbox.getVisibility() == View.VISIBLE) {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020288, null, null, new String[0]);
                } else {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020289, null, null, new String[0]);
                }
                finish();
            }
        } catch (Exception e) {
            // Any exception from dismissing, broadcasting or logging goes to dealWithException
            // instead of propagating, and then finish may not run.
            WDBusinessUtils.dealWithException(e);
        }
    }

    protected void onRequestFail(int taskId, IRequestError error) {
        getDecorViewDelegate().showRequestError(false, true, error);
        if (taskId == MESSAGE_SET_DECREASE_STOCK) {
            // Puts the marks back to the opening mode, undoing the flip made in the click handler.
            initStatus();
        }
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_decrease_stock);
    }
}
