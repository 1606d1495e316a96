/*
 * Hosts the business setting screen: after base setup it passes ViewerActivity a string path
 * instead of a layout resource id.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class BusinessSettingActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("shop_management/businesssetting$BusinessSetting");
    }
}
