/*
 * Handles the reply to ShopManagementActivity's shop QR code request: the loading dialog is
 * dismissed, the JSON reply is parsed, and ShopQrCodeDialog opens with the activity's shopData and
 * the returned QR url, otherwise a toast is shown.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.ui.view.ShopQrCodeDialog;
import com.qualator.framework.Framework;

import org.json.JSONObject;

class ShopQrCodeCallback extends Callback.DefaultCommonCallback<String> {
    final ShopManagementActivity shopActivity;

    ShopQrCodeCallback(ShopManagementActivity shopManagementActivity) {
        this.shopActivity = shopManagementActivity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            shopActivity.getDecorViewDelegate().dismissLoadingDialog();
            // Expects an object whose "result" object holds "shop_qrcode"; getJSONObject throws
            // when "result" is missing, and the catch then shows the same empty-url toast.
            JSONObject json = new JSONObject(result);
            JSONObject resultJson = json.getJSONObject("result");
            if (resultJson != null) {
                String qrUrl = resultJson.optString("shop_qrcode");
                if (!TextUtils.isEmpty(qrUrl)) {
                    // The open event is logged only when a non-empty url is shown.
                    SendStatisticsLog.sendUserLog(R.string.flurry_020212, null, null, new String[0]);
                    ShopQrCodeDialog qrDialog = new ShopQrCodeDialog(shopActivity, shopActivity.shopData, qrUrl);
                    qrDialog.show();
                } else {
                    WDToastUtils.show(Framework.appContext(), R.string.sm_QRCode_url_empty);
                }
            }
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
            WDToastUtils.show(Framework.appContext(), R.string.sm_QRCode_url_empty);
        }
    }

    @Override
    public void onFail(IRequestError error) {
        shopActivity.getDecorViewDelegate().dismissLoadingDialog();
        // A null error or empty message falls back to the generic network failure string.
        if (error == null || TextUtils.isEmpty(error.getErrorMsg())) {
            WDToastUtils.show(Framework.appContext(), R.string.WDSTR_ERROR_NET_FAIL);
        } else {
            WDToastUtils.show(Framework.appContext(), error.getErrorMsg());
        }
    }
}
