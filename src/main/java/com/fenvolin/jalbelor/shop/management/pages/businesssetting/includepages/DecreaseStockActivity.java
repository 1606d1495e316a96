/*
 * Lets the user pick one of two stock-deduction modes and saves the choice to the server. onCreate
 * reads the current mode from the "state" extra and shows the matching checkbox. Tapping the
 * unselected row flips the checkboxes at once and posts the flag: "0" for the take row, "1" for
 * the pay row. On success the page broadcasts a shop-info change, logs the mode now showing and
 * closes. On failure it shows the error and redraws the checkboxes from stockState.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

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

/**
 * 减库存方式界面
 */

public class DecreaseStockActivity extends BaseActivity{

    @BindView(R.id.pay_checkbox)
    ImageView mPayCheckbox;

    @BindView(R.id.take_checkbox)
    ImageView mTakeCheckbox;

    /**
     * Mode from the intent; the click handlers never update it, so it stays the value to fall back
     * to.
     */
    private int stockState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_decrease_stock_activity);
        ButterKnife.bind(this);
        // A missing extra gives 0, which selects the take row.
        stockState = getIntent().getIntExtra("state", 0);
        // Has to follow ButterKnife.bind, because it touches the bound checkbox fields.
        refreshCheckboxes();
    }

    @OnClick(R.id.decrease_stock_take_layout)
    void decreaseStockeTakeClick() {
        // The guard skips the request when the tapped row is already selected. Visibility changes
        // before the request, because onFlagUpdated later reads it to pick the log entry.
        if (mTakeCheckbox.getVisibility() != View.VISIBLE) {
            mTakeCheckbox.setVisibility(View.VISIBLE);
            mPayCheckbox.setVisibility(View.GONE);
            updateStockFlag("0");
        }
    }

    @OnClick(R.id.decrease_stock_pay_layout)
    void decreaseStockPayClick() {
        if (mPayCheckbox.getVisibility() != View.VISIBLE) {
            mPayCheckbox.setVisibility(View.VISIBLE);
            mTakeCheckbox.setVisibility(View.GONE);
            updateStockFlag("1");
        }
    }

    /**
     * For the take row the body is {"flag_type":{"is_pay_reduce_stock":"0"}}.
     */
    private void updateStockFlag(final String isPayReduce) {
        getDecorViewDelegate().showLoadingDialog();
        JSONObject msgBody = new JSONObject();
        JSONObject flagType = new JSONObject();
        flagType.put("is_pay_reduce_stock", isPayReduce);
        msgBody.put("flag_type", flagType);
        ApiExecManager.getInstance().asyncThorRequest("wdshop",
                "shop.base.upFlagInfoForUser",
                "1.0",
                msgBody, new Callback.DefaultCommonCallback<String>(){
                    @Override
                    public void onSuccess(final String response) {
                        onFlagUpdated(DecreaseStockActivity.CODE_DECREASE_STOCK_FLAGE);
                    }
                    @Override
                    public void onFail(final IRequestError error){
                        onFlagUpdateFailed(CODE_DECREASE_STOCK_FLAGE, error);
                    }
                }
        );
    }

    /**
     * A state other than 0 or 1 changes nothing and leaves the layout's own visibility.
     */
    private void refreshCheckboxes() {
        if (stockState == 0) {
            mTakeCheckbox.setVisibility(View.VISIBLE);
            mPayCheckbox.setVisibility(View.GONE);
        } else if(stockState == 1) {
            mPayCheckbox.setVisibility(View.VISIBLE);
            mTakeCheckbox.setVisibility(View.GONE);
        }
    }


    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_decrease_stock);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * Exceptions from the broadcast, logging or finish are caught and passed to dealWithException,
     * so the callback does not throw.
     */
    protected void onFlagUpdated(int code) {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            if (code == CODE_DECREASE_STOCK_FLAGE) {
                WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                // The visible checkbox shows the row just chosen, so the take row logs one entry
                // and the pay row the other.
                if (mTakeCheckbox.getVisibility() == View.VISIBLE) {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020288, null, null);
                } else {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020289, null, null);
                }
                finish();
            }
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * The redraw uses stockState, which clicks never change. If the user chose pay while the state
     * was 0, the take checkbox is shown again.
     */
    protected void onFlagUpdateFailed(int flagType, IRequestError error) {
        getDecorViewDelegate().showRequestError(false, true, error);
        if (flagType == CODE_DECREASE_STOCK_FLAGE) {
            refreshCheckboxes();
        }
    }

    private static final int CODE_DECREASE_STOCK_FLAGE = 1;
}
