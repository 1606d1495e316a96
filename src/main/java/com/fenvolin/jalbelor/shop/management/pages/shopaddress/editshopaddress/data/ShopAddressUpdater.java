/*
 * Sends an edited shop address to the server: updateShopAddress packs the address text and a
 * location object into a JSON body, fires an asynchronous "shop.base.update" request (service
 * "wdshop", version "1.0"), and hands the server's string reply or the request error to the
 * optional UpdateCallback.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.editshopaddress.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;

public class ShopAddressUpdater {
    public interface UpdateCallback {
        void onUpdateSuccess(String str);
        void onUpdateFail(IRequestError e);
    }

    public void updateShopAddress(String address, UserPOI userPOI, final UpdateCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shop_addr", address);
        // A null userPOI is swapped for an empty UserPOI, so user_poi is always sent as a
        // converted object rather than as null.
        jsonObject.put("user_poi", JSON.toJSON(userPOI == null ? new UserPOI() : userPOI));
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.update", "1.0", jsonObject, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                // The callback may be null; the result is then dropped.
                if (callback != null) {
                    callback.onUpdateSuccess(info);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                if (callback != null) {
                    callback.onUpdateFail(error);
                }
            }
        });
    }
}
