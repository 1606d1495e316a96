/*
 * Shows the shop's customer-service phone number and lets the user open a page to change it. On
 * creation, fill reads a country code and number from the launching intent. If either is empty, it
 * uses the stored shop info instead, then shows either the number or a no-number prompt. Tapping
 * the change control logs a statistics event and opens a page by name, passing the current code
 * and number in a bundle. When the activity gets a new intent, onNewIntent reads both values again
 * and refreshes the same two views.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

public class CustomerServicePhoneActivity extends BaseActivity {

    @BindView(R.id.tel_tag)
    TextView mTelTag;

    @BindView(R.id.tel_content)
    TextView mTelContent;

    /**
     * These starting values are replaced in fill by the intent extras, which can leave them null
     * when the extras are absent and no shop info is stored.
     */
    private String mCountryCode = "86";
    private String mPhoneNum = "";


    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_shop_customer_tel);
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return false;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_customer_service_activity);
        // Binding must run before fill, because fill writes to mTelTag and mTelContent.
        ButterKnife.bind(this);
        fill();
    }

    public void fill() {
        Intent intent = getIntent();
        mCountryCode = intent.getStringExtra("countryCode");
        mPhoneNum = intent.getStringExtra("phoneNumber");
        // Either value being empty triggers the fallback. An intent that carries only a number
        // still has both values replaced by the stored ones when shop info exists.
        if (TextUtils.isEmpty(mCountryCode) || TextUtils.isEmpty(mPhoneNum)) {
            // fall back to the stored shop info
            ShopInfo shopInfo = new ShopManager().getShopInfo();
            if (shopInfo != null) {
                mCountryCode = shopInfo.getCustomer_country_code();
                mPhoneNum = shopInfo.getCustomer_phone();
            }
        }
        // Only the number decides what is shown; an empty country code with a number present still
        // shows the number.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            mTelTag.setText(getString(R.string.sm_myshop_customer_service_tel_tag));
            mTelContent.setVisibility(View.VISIBLE);
            mTelContent.setText(mPhoneNum);
        } else {
            mTelTag.setText(getString(R.string.sm_myshop_change_customer_service_no));
            mTelContent.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.change_tel)
    void gotoChangeServicePhonePage(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020276, null, null, new String[0]);
        Bundle bundle = new Bundle();
        // The keys here are countryCode and phoneNum, the same keys onNewIntent reads back.
        bundle.putString("countryCode",mCountryCode);
        bundle.putString("phoneNum",mPhoneNum);
        ServiceLocator.getBoostbusService().openPage(this,"ACModifyServicePage",bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // If the views are not yet bound, mTelContent is null and the whole refresh is skipped,
        // leaving both fields unchanged.
        if(intent != null && mTelContent != null) {
            mCountryCode = intent.getStringExtra("countryCode");
            mPhoneNum = intent.getStringExtra("phoneNum");
            if (!TextUtils.isEmpty(mPhoneNum)) {
                mTelTag.setText(getString(R.string.sm_myshop_customer_service_tel_tag));
                mTelContent.setVisibility(View.VISIBLE);
                mTelContent.setText(mPhoneNum);
            } else {
                mTelTag.setText(getString(R.string.sm_myshop_change_customer_service_no));
                mTelContent.setVisibility(View.GONE);
            }
        }
        super.onNewIntent(intent);
    }
}
