/*
 * Settings screen with one switch for hiding product sales counts. The starting state comes from
 * the "sales" string extra, and an optional tip comes from remote app config. A tap sends the
 * opposite of the current state as hide_item_sale to the setSellerShowConf API. The switch is
 * toggled and a shop-info-changed broadcast sent only when the request succeeds, while a failure
 * shows a toast and leaves it unchanged.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.qualator.framework.Framework;

public class HideProductSalesActivity extends BaseCompatActivity {

    @BindView(R.id.hide_sales) CellCheckboxView mHideSales;
    @BindView(R.id.setting_tip) TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐藏商品销量");
        String sales = getIntent().getExtras().getString("sales");
        // Only "1" turns the switch on; null or any other value leaves it off.
        if ("1".equals(sales)) {
            mHideSales.setChecked(true);
        } else {
            mHideSales.setChecked(false);
        }

        // The tip is replaced only when the config gives non-empty text.
        String content = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"shop_config", "hide_sales_tip"});
        if (!TextUtils.isEmpty(content)) {
            mTip.setText(content);
        }
    }

    @OnClick(R.id.hide_sales)
    void modifySalesClick(View v) {
        // Checked still means hidden at this point, so 0 is sent to show sales and 1 to hide them.
        if(mHideSales.isChecked()) {
            //取消隐藏销量
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100647,null, "关闭", new String[]{});
            modifySalse(0);
        } else {
            //隐藏销量
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100647,null, "打开", new String[]{});
            modifySalse(1);
        }
    }

    private void modifySalse(final int hide) {
        showLoading();
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        // Example: modifySalse(1) sends {"show_conf":{"hide_item_sale":1}}.
        object1.put("hide_item_sale", hide);
        object.put("show_conf", object1);
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "wd.seller.info.setSellerShowConf", "1.0", object, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                mHideSales.toggle();
                WDLocalBroadcastUitl.sendBroadcast(HideProductSalesActivity.this, "com.fenvolin.jalbelor.action.shopInfoHasChanged");
            }

            @Override
            public void onFail(IRequestError error) {
                showToast(error);
                hideLoading();
            }
        });
    }
}
