/*
 * Lets the user choose one of two stock-reduction modes, shown as two rows whose checkmark images
 * mark the current choice. The starting choice comes from the "state" intent extra. Tapping the
 * unchecked row flips the marks at once and posts the matching flag to the upFlagInfoForUser
 * endpoint. On success it broadcasts a shop-info-changed intent, logs a statistic for the chosen
 * mode and closes the screen. On failure it shows the error and puts the marks back to the
 * starting state.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DecreaseStockActivity extends BaseActivity {

    private ImageView takeCheckbox;
    private ImageView payCheckbox;

    /**
     * 0 marks the take row and 1 marks the pay row; any other value leaves both images as the
     * layout defines them. It is only set in onCreate, so a failed request always reverts to the
     * choice the screen was opened with.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_decrease_stock_activity);

        // When the extra is missing the default 0 marks the take row.
        state = getIntent().getIntExtra("state", 0);

        initViews();
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_decrease_stock);
    }

    /**
     * Tag handed to onSubmitResult and onSubmitError so they can tell which request finished; it
     * is the only type this screen sends.
     */
    private static final int IS_PAY_REDUCE_STOCK = 1;

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    /** flag_type传值 */
    private void submitStockFlag(String flag) {
        getDecorViewDelegate().showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        // The flag is wrapped in JSON, so choosing the pay row sends
        // flag_type={"is_pay_reduce_stock":"1"} as a string parameter.
        JSONObject flagType = new JSONObject();
        try {
            flagType.put("is_pay_reduce_stock", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("flag_type", flagType.toString());
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/upFlagInfoForUser"), params, new Callback.DefaultCommonCallback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject output) {
                onSubmitResult(IS_PAY_REDUCE_STOCK);
            }

            @Override
            public void onFail(IRequestError error) {
                onSubmitError(IS_PAY_REDUCE_STOCK, error);
            }
        });
    }

    public void initViews() {
        takeCheckbox = (ImageView) findViewById(R.id.take_checkbox);
        payCheckbox = (ImageView) findViewById(R.id.pay_checkbox);
        View takeLayout = findViewById(R.id.decrease_stock_take_layout);
        View payLayout = findViewById(R.id.decrease_stock_pay_layout);

        // Sets the starting marks before any click listener exists, so this does not send a
        // request.
        updateCheckboxes();

        takeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already checked does nothing, so re-selecting the
                // current mode sends no request.
                if(takeCheckbox.getVisibility() != View.VISIBLE) {
                    // The marks are flipped before the request is sent; onSubmitError undoes this
                    // through updateCheckboxes if the server rejects it.
                    takeCheckbox.setVisibility(View.VISIBLE);
                    payCheckbox.setVisibility(View.GONE);

                    submitStockFlag("0");
                }
            }
        });
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payCheckbox.getVisibility() != View.VISIBLE) {
                    payCheckbox.setVisibility(View.VISIBLE);
                    takeCheckbox.setVisibility(View.GONE);

                    submitStockFlag("1");
                }
            }
        });
    }

    private void updateCheckboxes() {
        if (state == 0) {
            takeCheckbox.setVisibility(View.VISIBLE);
            payCheckbox.setVisibility(View.GONE);
        } else if (state == 1) {
            payCheckbox.setVisibility(View.VISIBLE);
            takeCheckbox.setVisibility(View.GONE);
        }
    }

    protected void onSubmitResult(int type) {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            if (type == IS_PAY_REDUCE_STOCK) {
                WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                // Because the marks were flipped before sending, the visible take image means "0"
                // was just saved, and the log event reflects that choice.
                if (takeCheckbox.getVisibility() == View.VISIBLE) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_020288, null, null, new String[0]);
                } else {
                    SendStatisticsLog.sendUserLog(R.string.flurry_020289, null, null, new String[0]);
                }
                // The screen closes only after the broadcast, so listeners can refresh the shop
                // info first.
                DecreaseStockActivity.this.finish();
            }
        } catch (Exception e) {
            // Any exception here is handed to dealWithException, and the activity stays open.
            WDBusinessUtils.dealWithException(e);
        }
    }

    protected void onSubmitError(int type, IRequestError error) {
        getDecorViewDelegate().showRequestError(false,true, error);
        if (type == IS_PAY_REDUCE_STOCK) {
            // Restores the marks from the original state so the screen again shows the value the
            // server still holds.
            updateCheckboxes();
        }
    }


}
