/*
 * Shows the areas under an address as an expandable list and returns the chosen areas in the
 * "countrys" extra. onCreate reads the address id and the earlier selection from the intent, then
 * calls loadCities, which requests layer 2 areas. On a non-empty answer it builds CityAdapter from
 * both the earlier selection and the server list. Done returns the adapter's selection, while the
 * back button and the back key return the earlier selection unchanged; all of these finish with
 * RESULT_OK.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.CityResult;
import com.fenvolin.jalbelor.shop.management.ui.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCityActivity extends BaseActivity {
    private String addressId;
    private ArrayList<CityResult.CityModel> countries;

    private CityAdapter cityAdapter;
    private ExpandableListView cityListView;
    private View doneButton;


    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected String getCustomerTitle() {
        return "同城配送";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_select_area_activity);

        Intent intent = getIntent();
        addressId = intent.getStringExtra("address_id");
        // The earlier selection, passed in as a serializable list; it may be null.
        countries = (ArrayList<CityResult.CityModel>) intent.getSerializableExtra("countrys");

        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(true);
            }
        });

        // Done logs an event and returns the adapter's current selection.
        doneButton = getDecorViewDelegate().addRightTextView(getString(R.string.sm_myshop_done), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendStatisticsLog
                        .sendUserLog(R.string.flurry_023266, null, null, new String[]{});
                finishWithResult(false);
            }
        });
        getDecorViewDelegate().setRightViewEnabled(true);

        cityListView = (ExpandableListView) findViewById(R.id.area_listview);
        loadCities(addressId, 2);
    }

    /**
     * Only the first back key event is handled here; repeats and all other keys go to the base
     * class.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(true);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private  void finishWithResult(boolean isKeyFinish) {
        Intent intent = new Intent();
        // Uses the incoming list when no adapter exists, which is the case while loading and after
        // a failed or empty load.
        if (null != cityAdapter && !isKeyFinish) {
            intent.putExtra("countrys", cityAdapter.getSelectedCountries());
        } else {
            intent.putExtra("countrys", countries);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void onReload() {
        loadCities(addressId, 2);
    }

    /**
     * Shows a blocking loading dialog; both callbacks dismiss it.
     */
    private void loadCities(String parentId, final int layerNum) {
        getDecorViewDelegate().showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("address_id", parentId);
        params.put("layer_num", Integer.toString(layerNum));
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/getAreaAddress"), params, new Callback.DefaultCommonCallback<CityResult>(){

            @Override
            public void onSuccess(CityResult response) {
                getDecorViewDelegate().dismissLoadingDialog();
                if (response != null &&
                        response.list != null && response.list.size() > 0) {
                    doneButton.setVisibility(View.VISIBLE);
                    cityAdapter = new CityAdapter(SelectCityActivity.this, countries, response.list);
                    cityListView.setAdapter(cityAdapter);
                    // Every group is expanded, so all areas can be seen without tapping.
                    for (int i = 0; i < cityAdapter.getGroupCount(); i++) {
                        cityListView.expandGroup(i);
                    }
                } else {
                    // With no areas, Done is hidden, so only the back paths remain and they return
                    // the earlier selection.
                    getDecorViewDelegate().showNoData("暂无可选地区");
                    doneButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(IRequestError requestError) {
                getDecorViewDelegate().dismissLoadingDialog();
                // A failure shows an error with retry, which calls onReload and loads the same
                // address again.
                getDecorViewDelegate().showError(true, false, getString(R.string.sm_error_net_fail));
                doneButton.setVisibility(View.GONE);
            }
        });
    }
}
