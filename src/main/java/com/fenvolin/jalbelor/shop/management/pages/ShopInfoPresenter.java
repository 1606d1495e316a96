/*
 * Requests the shop's ShopInfo from the shop manager service, stores it for getShopInfo and hands
 * non-null results to onShopInfoLoaded. initialize and refreshShopInfo request without an
 * indicator, while reloadShopInfo shows loading first. On failure the presenter falls back to the
 * service's getShopInfo and shows an error toast only when that returns null.
 */
package com.fenvolin.jalbelor.shop.management.pages;

import android.text.TextUtils;

import com.fenvolin.jalbelor.base.mvp.BasePresenter;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

public abstract class ShopInfoPresenter<V extends ShopInfoContract.View> extends BasePresenter<V> implements ShopInfoContract.Presenter {

    private ShopInfo shopInfo;

    @Override
    public void initialize() {
        requestShopInfo();
    }

    @Override
    public void reloadShopInfo() {
        showLoading();
        requestShopInfo();
    }

    private void requestShopInfo() {
        ServiceLocator.getShopManagerService().requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo result) {
                hideLoading();
                if (result != null) {
                    onShopInfoLoaded(result);
                }
                // Stored even when null, so a null success clears the earlier value while
                // onShopInfoLoaded is skipped.
                shopInfo = result;
            }

            @Override
            public void onFail(IRequestError error) {
                onShopInfoError(error);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void onShopInfoError(IRequestError error) {
        hideLoading();
        shopInfo = ServiceLocator.getShopManagerService().getShopInfo();
        if (shopInfo != null) {
            onShopInfoLoaded(shopInfo);
        } else {
            // Example: a network failure with nothing from the service shows
            // sm_myshop_error_net_fail unless the error carries its own API message.
            showRequestError(error, getContext().getString(R.string.sm_myshop_error_net_fail));
        }
    }

    @Override
    public void refreshShopInfo() {
        requestShopInfo();
    }

    public void showRequestError(IRequestError error, String defaultTip) {
        String tip = null;
        // The server message is used only for API errors; otherwise, or when it is empty, the
        // default tip is shown, and nothing is shown if both are empty.
        if (error.isApiError()) {
            tip = error.getErrorMsg();
        }
        if (TextUtils.isEmpty(tip)) {
            tip = defaultTip;
        }
        if (!TextUtils.isEmpty(tip)) {
            showToast(tip);
        }
    }

    @Override
    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    /**
     * Hook for subclasses to show loaded data; does nothing by default.
     */
    public void onShopInfoLoaded(ShopInfo shopInfo) {

    }
}
