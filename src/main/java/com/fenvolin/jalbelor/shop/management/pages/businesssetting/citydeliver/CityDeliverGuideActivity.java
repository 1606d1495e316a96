/*
 * Guide screen for city delivery. It shows a fixed layout under a title bar with one button;
 * tapping it logs a statistics event, opens the delivery settings page through ShopService and
 * closes the guide. ButterKnife binds that button's click to gotoSettingClikc.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.service.ShopService;

public class CityDeliverGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_city_delivery_guide_activity);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.city_delivery_goto_setting)
    void gotoSettingClikc(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023262, null, null);

        // Calling finish() after opening the settings page takes the guide off the back stack, so
        // pressing back from settings does not return to it.
        ShopService.getInstance().openPage(this,"SMDeliverySettingPage");
        finish();
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return "同城配送";
    }
}
