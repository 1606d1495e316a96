/*
 * Asks the remote shop-list service whether the merchant has any shop and reports the answer to
 * the caller as a JSON string. checkHasShop passes straight to queryShopList, which sends one
 * asynchronous request and turns its SelectShopItem reply into an is_shop flag. Failure, finish
 * and cancel events go to the caller's callback unchanged, and every forward is skipped when that
 * callback is null.
 */
package com.fenvolin.jalbelor.shop.management.request;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.pages.selectshop.model.SelectShopItem;

import java.util.HashMap;

/**
 * description：商家是否已获取到小店列表信息
 */
public class ShopStatusRequest {

    public void checkHasShop(final Callback.CommonCallback<String> callback) {
        new HashMap<>();
        queryShopList(callback);
    }

    private void queryShopList(final Callback.CommonCallback<String> callback) {
        HashMap params = new HashMap();
        params.put("withWttShop", Integer.valueOf(0));
        params.put("withWttSubShop", Integer.valueOf(0));
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopInfo.queryShopList", "4.0", params, new Callback.DefaultCommonCallback<SelectShopItem>() {
            @Override
            public void onSuccess(SelectShopItem item) {
                JSONObject result = new JSONObject();
                // Either list being non-empty is enough, so null shopInfos with a two-entry
                // sub-account list still gives 1.
                if ((item.getShopInfos() != null && item.getShopInfos().size() > 0) || (item.getSubAccountShopListInfos() != null && item.getSubAccountShopListInfos().size() > 0)) {
                    result.put("is_shop", 1);
                } else {
                    result.put("is_shop", 0);
                }
                if (callback != null) {
                    // Delivered as text such as {"is_shop":1} rather than as the JSONObject
                    // itself.
                    callback.onSuccess(result.toJSONString());
                }
            }

            @Override
            public void onFail(IRequestError error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
