/*
 * Shows a guide screen for same-city delivery under a fixed title. Tapping its setting button logs
 * a statistics event, opens the delivery setting page through the boostbus service and finishes
 * this guide.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.shop.management.R;
import com.qualator.framework.Framework;

public class CityDeliverGuideActivity extends BaseActivity {

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return "同城配送";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_city_delivery_guide_activity);
        findViewById(R.id.city_delivery_goto_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023262, null, null, new String[0]);
                ((IBoostbusService)Framework.service("boostbus_service")).openPage(CityDeliverGuideActivity.this,"SMDeliverySettingPage");
                // Finishing right after openPage removes the guide from the back stack, so going
                // back from the setting page skips it.
                finish();
            }
        });
    }
}
