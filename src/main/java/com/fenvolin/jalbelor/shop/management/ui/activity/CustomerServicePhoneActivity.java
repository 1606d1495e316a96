/*
 * Shows the shop's customer service phone number and opens a page to change it. initViews reads
 * the countryCode and phoneNumber extras and shows either the number or a no-number label. The
 * change button passes both values to the modify page through the page router. When the activity
 * receives a new intent, onNewIntent reads countryCode and phoneNum and refreshes the same views.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.shop.management.R;
import com.qualator.framework.Framework;

/**
 * 客服电话
 */
public class CustomerServicePhoneActivity extends BaseActivity{

    /**
     * The default "86" is replaced by the intent extra in initViews, which may be null.
     */
    private String countryCode = "86";
    private String phoneNumber = "";
    private TextView telTagView;
    private TextView telContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_customer_service_activity);

        initViews();
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return false;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_shop_customer_tel);
    }

    /**
     * 初始化控件
     */
    public void initViews(){

        //获取传过来的国家码和电话号码
        Intent intentData = getIntent();
        countryCode = intentData.getStringExtra("countryCode");
        phoneNumber = intentData.getStringExtra("phoneNumber");

        telTagView = (TextView)findViewById(R.id.tel_tag);
        telContentView = (TextView)findViewById(R.id.tel_content);

        // A missing or empty number switches the label and hides the number view.
        if(TextUtils.isEmpty(phoneNumber)) {
            telTagView.setText(getString(R.string.sm_myshop_change_customer_service_no));
            telContentView.setVisibility(View.GONE);
        }else{
            telTagView.setText(getString(R.string.sm_myshop_customer_service_tel_tag));
            telContentView.setVisibility(View.VISIBLE);
            telContentView.setText(phoneNumber);
        }

        //更改
        findViewById(R.id.change_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020276, null, null);
                Bundle bundle = new Bundle();
                bundle.putString("countryCode", countryCode);
                // The number is passed under the key "phoneNum", the same key onNewIntent reads
                // back.
                bundle.putString("phoneNum", phoneNumber);
                ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerServicePhoneActivity.this, "ACModifyServicePage", bundle);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A null telContentView means initViews has not run yet, and the intent is then ignored.
        if(intent != null && telContentView != null){
            countryCode = intent.getStringExtra("countryCode");
            phoneNumber = intent.getStringExtra("phoneNum");
            if(!TextUtils.isEmpty(phoneNumber)){
                telTagView.setText(getString(R.string.sm_myshop_customer_service_tel_tag));
                telContentView.setVisibility(View.VISIBLE);
                telContentView.setText(phoneNumber);
            }else{
                telTagView.setText(getString(R.string.sm_myshop_change_customer_service_no));
                telContentView.setVisibility(View.GONE);
            }
        }
        super.onNewIntent(intent);
    }
}
