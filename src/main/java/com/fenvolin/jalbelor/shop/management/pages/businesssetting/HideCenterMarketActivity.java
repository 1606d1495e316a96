/*
 * Shows and changes whether the shop is hidden from the market app's search. It needs two values,
 * vc_ban and hide_shop. They are taken from the intent when both are non-empty, and otherwise
 * fetched with requestShopInfo before the screen is drawn. updateStatus turns them into which row
 * shows and whether the checkbox is ticked. A tap sends the new hide_shop value through
 * setSellerShowConf, flips the tick only after the server accepts, then broadcasts that shop info
 * changed.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.content.DialogInterface;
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
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

public class HideCenterMarketActivity extends BaseCompatActivity {

    @BindView(R.id.center_market)
    CellCheckboxView mCenterMarket;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.vc_hover)
    View view;

    /**
     * Stored as strings. Only the exact value "1" counts as on, so null or any other value means
     * off.
     */
    private String vcBan;
    private String hideShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("云铺APP屏蔽");

        vcBan = getIntent().getExtras().getString("vc_ban");
        hideShop = getIntent().getExtras().getString("hide_shop");

        // Both extras must be present and non-empty. If either is missing, both are reloaded from
        // the server instead of mixing the two sources.
        if (!TextUtils.isEmpty(vcBan) && !TextUtils.isEmpty(hideShop)){
            updateStatus();
        }else{
            showLoading();
            ShopService.getInstance().requestShopInfo(new Callback.CommonCallback<ShopInfo>(){
                @Override
                public void onCancel() {
                }

                @Override
                public void onSuccess(ShopInfo response) {
                    hideLoading();
                    // A shop with no show config is treated as not hidden.
                    if (response.seller_show_conf != null){
                        hideShop = response.seller_show_conf.hide_shop;
                    }else{
                        hideShop = "";
                    }

                    vcBan = response.vc_ban;
                    updateStatus();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onFail(IRequestError e) {
                    // On failure updateStatus is not called, so the checkbox and the vc_hover view
                    // keep their layout defaults.
                    hideLoading();
                    showToast(e);
                }
            });
        }

        String hideMarketTip = AppConfigAgent.getConfigParams(Framework.appContext(),"shop_config","hide_market_tip");
        // The tip from app config replaces the layout's text only when it is non-empty.
        if (!TextUtils.isEmpty(hideMarketTip)){
            mTip.setText(hideMarketTip);
        }
    }

    private void updateStatus(){
        // When vc_ban is "1", the vc_hover view takes the place of the checkbox row, so the
        // setting cannot be tapped.
        if ("1".equals(vcBan)){
            view.setVisibility(View.VISIBLE);
            mCenterMarket.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.GONE);
            mCenterMarket.setVisibility(View.VISIBLE);
        }

        if ("1".equals(hideShop)){
            mCenterMarket.setChecked(true);
        }else{
            mCenterMarket.setChecked(false);
        }
    }

    @OnClick(R.id.center_market)
    void modifySalesClick(View view) {
        // Unticking sends 0 straight away, while ticking needs the confirmation below. This
        // handler does not change the tick itself.
        if (mCenterMarket.isChecked()){
            modifySalse(0);
        }else{
            // the positive button cancels, the negative button turns hiding on
            new TextAlertDialog
                .Builder(this)
                .setTitle("确认开启App屏蔽？")
                .setMessage("开启后买家将在云铺App中搜索不到你的店铺和商品")
                .setPositiveButton("取消",null)
                .setNegativeButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modifySalse(1);
                    }
                })
                .show();
        }
    }

    private void modifySalse(int hide){
        showLoading();
        JSONObject object = new JSONObject();
        JSONObject params = new JSONObject();
        // The body is nested as {"show_conf": {"hide_shop": 0 or 1}}.
        params.put("hide_shop",hide);
        object.put("show_conf", params);
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "wd.seller.info.setSellerShowConf", "1.0", object, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                // Uses toggle, not setChecked. The sent value was chosen from the tick as it stood
                // before the tap, so one flip lands on the value just saved.
                mCenterMarket.toggle();
                WDLocalBroadcastUitl.sendBroadcast(HideCenterMarketActivity.this, "com.fenvolin.jalbelor.action.shopInfoHasChanged");
            }

            @Override
            public void onFail(IRequestError e) {
                // Failure leaves the tick as it was.
                showToast(e);
                hideLoading();
            }
        });
    }
}
