/*
 * Route service that returns the current shop's info as a JSON string under the "shopInfo" bundle
 * key. It first uses the info cached by the shop manager service. Only when that is null does it
 * make a network request, and it replies through the route result callback on success or failure.
 */
package com.fenvolin.jalbelor.shop.management.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.service.IRouteService;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;

public class ShopInfoService implements IRouteService {

    @Override
    public void process(Context context, final RouteIntent routeIntent, final IRouteResultCallback iRouteResultCallback) {
        final Bundle bundle = new Bundle();
        ShopInfo shopInfo = ServiceLocator.getShopManagerService().getShopInfo();
        if (shopInfo != null) {
            bundle.putString("shopInfo", JSON.toJSONString(shopInfo));
            // Result code -1 is sent on every reply path, including failure, so callers can only
            // detect failure from the empty string.
            iRouteResultCallback.onResult(routeIntent, -1, bundle);
        } else {
            ServiceLocator.getShopManagerService().requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
                @Override
                public void onSuccess(ShopInfo shopInfo) {
                    String shopInfoStr = JSON.toJSONString(shopInfo);
                    bundle.putString("shopInfo", shopInfoStr);
                    iRouteResultCallback.onResult(routeIntent, -1, bundle);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onFail(IRequestError error) {
                    // On failure, an empty string takes the place of the JSON, and a cancellation
                    // sends no reply at all.
                    bundle.putString("shopInfo", "");
                    iRouteResultCallback.onResult(routeIntent, -1, bundle);
                }
            });
        }
    }
}
