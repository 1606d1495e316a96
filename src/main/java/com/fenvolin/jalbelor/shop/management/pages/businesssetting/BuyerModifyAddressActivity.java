/*
 * Screen with one checkbox cell that controls whether buyers may change the delivery address. The
 * cell starts from the "modify_address" intent extra. Each tap sends the opposite status to the
 * server. The cell is flipped only in the success callback, which also broadcasts a
 * shop-info-changed action so other screens can refresh.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.UpdateFlagInfo;

public class BuyerModifyAddressActivity extends BaseCompatActivity {

    @BindView(R.id.modify_address)
    CellCheckboxView mModifyAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("买家修改收货地址");
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. Any value other than "1", including a missing key, starts the box unchecked.
        String modifyAddress = getIntent().getExtras().getString("modify_address");
        if ("1".equals(modifyAddress)) {
            mModifyAddress.setChecked(true);
        } else {
            mModifyAddress.setChecked(false);
        }
    }

    @OnClick(R.id.modify_address)
    void modifyAddressClick(View v) {
        // The checked state is the last confirmed status, so a checked box sends 0 and an
        // unchecked one sends 1, which turns the setting on.
        if (mModifyAddress.isChecked()) {
            modifyAddress(0);
        } else {
            modifyAddress(1);
        }
    }

    private void modifyAddress(final int type) {
        showLoading();
        JSONObject params = new JSONObject();
        params.put("status", type);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetBuyerModifyAddress", "1.0", params,
                new Callback.DefaultCommonCallback<UpdateFlagInfo>() {
                    @Override
                    public void onSuccess(UpdateFlagInfo response) {
                        hideLoading();
                        // Flipped here, after the server accepts the change, so the box shows the
                        // confirmed status. This method does not change it when the request fails.
                        mModifyAddress.toggle();
                        WDLocalBroadcastUitl.sendBroadcast(BuyerModifyAddressActivity.this, "com.fenvolin.jalbelor.action.shopInfoHasChanged");
                        // Only turning the setting on shows a confirmation toast; turning it off
                        // gives no message.
                        if (type == 1) {
                            showToast("已允许买家修改待发货订单的收货地址");
                        }
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        showToast(e);
                        hideLoading();
                    }
                });
    }
}
