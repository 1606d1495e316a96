/*
 * Base activity that makes shop info available to subclasses. On creation it first takes the value
 * cached by the shop manager service and, only when that is null, requests it over the network. A
 * successful response stores the result in the private field and calls onShopInfoLoaded, which
 * subclasses override as a hook. A failure dismisses the loading dialog and reports through
 * showRequestError, which subclasses may also override.
 */
package com.fenvolin.jalbelor.shop.management.pages.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

public abstract class AbsShopInfoActivity extends BaseActivity {

    private ShopInfo shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.shopInfo == null) {
            this.shopInfo = ServiceLocator.getShopManagerService().getShopInfo();
        }
        // A separate check rather than an else, so a null cache result falls through to the
        // request; when the cached value is non-null, onShopInfoLoaded is never called.
        if (this.shopInfo == null) {
            loadShopInfo();
        }
    }

    public void onShopInfoLoaded(ShopInfo shopInfo) {

    }

    public void showRequestError(IRequestError error) {
        showError(error, getString(R.string.sm_myshop_error_net_fail));
    }

    private void loadShopInfo() {
        ServiceLocator.getShopManagerService().requestShopInfo(new Callback.CommonCallback<ShopInfo>() {

            @Override
            public void onSuccess(ShopInfo info) {
                getDecorViewDelegate().dismissLoadingDialog();
                shopInfo = info;
                onShopInfoLoaded(info);
            }

            @Override
            public void onFail(IRequestError e) {
                getDecorViewDelegate().dismissLoadingDialog();
                showRequestError(e);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Prefers the server's message for API errors, falls back to defaultMsg when that is empty,
     * and shows no toast if both are empty.
     */
    private void showError(IRequestError error, String defaultMsg) {
        String errTip = null;
        if (error.isApiError()) {
            errTip = error.getErrorMsg();
        }
        if (TextUtils.isEmpty(errTip)) {
            errTip = defaultMsg;
        }
        if (!TextUtils.isEmpty(errTip)) {
            WDToastUtils.show(this, errTip);
        }
    }

}
