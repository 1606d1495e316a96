/*
 * Lets the user pick delivery areas under one address from a two-level city and district list
 * loaded over the network, then hands the pick back to the calling screen. onCreate reads the
 * address id and the earlier selection from the intent, wires the title-bar buttons and starts the
 * request. The response callback builds the adapter, which seeds itself from the earlier
 * selection. Every exit goes through onDone, which decides whether the adapter's selection or the
 * untouched earlier list is returned.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.CityResult;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.adapter.SelectCityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCityActivity extends BaseActivity {
    private ExpandableListView listView;
    private SelectCityAdapter adapter;
    /**
     * Earlier selection passed in under "countrys". It seeds the adapter and is returned unchanged
     * on cancel, and it is null if the caller sent none.
     */
    private ArrayList<CityResult.CityModel> mBeforeSelectedList;
    /**
     * Done button, hidden whenever a load fails or returns no areas.
     */
    private View mDoneV;
    private String address_id;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sm_select_area_activity);
        Intent intent = this.getIntent();
        this.address_id = intent.getStringExtra("address_id");
        this.mBeforeSelectedList = (ArrayList) intent.getSerializableExtra("countrys");
        // The left title-bar button acts as cancel.
        this.getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectCityActivity.this.onDone(true);
            }
        });
        // Done keeps the adapter's selection, after sending a statistics event.
        this.mDoneV = this.getDecorViewDelegate().addRightTextView(this.getString(R.string.sm_myshop_done), new View.OnClickListener() {
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023266, null, null, new String[0]);
                SelectCityActivity.this.onDone(false);
            }
        });
        this.getDecorViewDelegate().setRightViewEnabled(true);
        this.listView = (ExpandableListView)this.findViewById(R.id.area_listview);
        // The list appears only once the callback runs, so until then the adapter is null.
        this.requestCityData(this.address_id, 2);
    }

    /**
     * Key code 4 is the value of KeyEvent.KEYCODE_BACK. The first press (repeat count 0) is
     * consumed and treated as cancel, so the result is still set. Repeated key events fall through
     * to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            this.onDone(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Always reports RESULT_OK, so the caller reads "countrys" in every case and can tell a cancel
     * only by its content. When canceled, or when no data has loaded yet (adapter null), the
     * original list is echoed back. For example, pressing Done before the response arrives returns
     * the earlier selection.
     */
    private void onDone(boolean canceled) {
        Intent intent = new Intent();
        if (this.adapter != null && !canceled) {
            intent.putExtra("countrys", this.adapter.getSelectedCities());
        } else {
            intent.putExtra("countrys", this.mBeforeSelectedList);
        }

        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Repeats the same request for the same address id.
     */
    public void onReload() {
        this.requestCityData(this.address_id, 2);
    }

    /**
     * Shows the loading dialog and sends address_id to the address service. Both callback paths
     * dismiss the dialog before touching the views.
     */
    private void requestCityData(String addressId, int pageIndex) {
        this.getDecorViewDelegate().showLoadingDialog();
        Map<String, Object> params = new HashMap();
        params.put("address_id", addressId);
        ApiExecManager.getInstance().asyncThorRequest("address", "baseGetJurisdictionAddress", "1.0", params, new Callback.DefaultCommonCallback<CityResult>() {
            public void onSuccess(CityResult data) {
                SelectCityActivity.this.getDecorViewDelegate().dismissLoadingDialog();
                // Only a non-empty list builds an adapter. On reload a new adapter replaces the
                // old one and reapplies the earlier selection, not any clicks made before the
                // reload.
                if (data != null && data.list != null && data.list.size() > 0) {
                    SelectCityActivity.this.mDoneV.setVisibility(View.VISIBLE);
                    SelectCityActivity.this.adapter = new SelectCityAdapter(SelectCityActivity.this, SelectCityActivity.this.mBeforeSelectedList, data.list);
                    SelectCityActivity.this.listView.setAdapter(SelectCityActivity.this.adapter);

                    // Expands every group so all districts are visible without tapping.
                    for(int i = 0; i < SelectCityActivity.this.adapter.getGroupCount(); ++i) {
                        SelectCityActivity.this.listView.expandGroup(i);
                    }
                } else {
                    // A null or empty response shows the no-data state and hides Done.
                    SelectCityActivity.this.getDecorViewDelegate().showNoData("暂无可选地区");
                    SelectCityActivity.this.mDoneV.setVisibility(View.GONE);
                }

            }

            // On failure an error view replaces the list and Done is hidden.
            public void onFail(IRequestError error) {
                SelectCityActivity.this.getDecorViewDelegate().dismissLoadingDialog();
                SelectCityActivity.this.getDecorViewDelegate().showError(true, false, SelectCityActivity.this.getString(R.string.sm_error_net_fail));
                SelectCityActivity.this.mDoneV.setVisibility(View.GONE);
            }
        });
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected String getCustomerTitle() {
        return "同城配送";
    }
}
