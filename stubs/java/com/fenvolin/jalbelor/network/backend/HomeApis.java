/* Part of the backend stand-in (Backend): the home page's APIs — the shop's decorate page and its
   sub-accounts. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * State: "decorate" {url: the decorate page, to which the shop's id is added} and "sub_accounts"
 * (shop id -> [SubAccountInfo JSON]; a shop missing there has none).
 */
final class HomeApis {
    private HomeApis() {
    }

    static void register(Backend backend) {
        // the signed-in shop's decorate page: {url}
        backend.register("decorate", "data.getUrl", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String shopId = backend.currentShop().getString("shop_id");
                JSONObject decorate = backend.state().getJSONObject("decorate");
                String url = decorate == null ? null : decorate.getString("url");
                JSONObject result = new JSONObject(true);
                result.put("url", url == null || url.isEmpty() ? "" : url + (url.contains("?") ? "&" : "?") + "shop_id=" + shopId);
                return result;
            }
        });

        // the signed-in shop's sub-accounts, as a list of SubAccountInfo
        backend.register("subaccount", "subaccount.getList", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String shopId = backend.currentShop().getString("shop_id");
                JSONObject all = backend.state().getJSONObject("sub_accounts");
                JSONArray list = all == null ? null : all.getJSONArray(shopId);
                return list == null ? new JSONArray() : JSON.parseArray(list.toJSONString());
            }
        });
    }
}
