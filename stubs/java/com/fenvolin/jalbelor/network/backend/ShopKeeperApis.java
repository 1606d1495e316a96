/* Part of the backend stand-in (Backend): the shopkeeper's APIs — risk-control check, Weibo binding
   and the Weibo server's user lookup, WeChat official account, and the seller's basic info. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * State: in the shop record "risk_info" (fields that may not be edited now: [{name, reason}]),
 * "weibo" (the bound Weibo account, WeiboInfo JSON) and "wx_official_account" ({flag, nickName};
 * flag 0 = bound); top-level "weibo_users" (Weibo uid -> user JSON as the Weibo server answers it)
 * and "wx_official_accounts" ({auth_url}: the WeChat page that binds an official account).
 */
final class ShopKeeperApis {
    /** setBlogAuthInfo types. */
    static final String WEIBO_ADD = "1";
    static final String WEIBO_UPDATE = "2";
    static final String WEIBO_DELETE = "3";

    private ShopKeeperApis() {
    }

    static void register(Backend backend) {
        // type 1 (bind) / 2 (update): the Weibo user given becomes the shop's; 3 (unbind) clears it
        backend.register("wdshop", "shop.verify.setBlogAuthInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String type = Backend.requireString(params, "type");
                JSONObject shop = backend.currentShop();
                JSONObject weibo = new JSONObject(true);
                if (WEIBO_ADD.equals(type) || WEIBO_UPDATE.equals(type)) {
                    weibo.put("blog_id", Backend.requireString(params, "blog_id"));
                    weibo.put("screen_name", Backend.requireString(params, "screen_name"));
                    weibo.put("profile_image_url", Backend.optString(params, "profile_image_url", ""));
                    weibo.put("is_certify", "1");
                    weibo.put("verified", "1".equals(params.getString("verified")) ? "1" : "0");
                    weibo.put("verified_reason", Backend.optString(params, "verified_reason", ""));
                } else if (WEIBO_DELETE.equals(type)) {
                    weibo.put("is_certify", "0");
                } else {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: type=" + type);
                }
                shop.put("weibo", weibo);
                JSONObject result = new JSONObject(true);
                result.put("is_success", "1");
                return result;
            }
        });

        // the Weibo server: the user with this uid (a valid token is the Weibo SDK stand-in's business)
        backend.register("weibo/users/show", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String uid = Backend.requireString(params, "uid");
                Backend.requireString(params, "access_token");
                JSONObject users = backend.state().getJSONObject("weibo_users");
                JSONObject user = users == null ? null : users.getJSONObject(uid);
                if (user == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
                }
                return Backend.copy(user);
            }
        });

        // the shop's official-account binding, as WXOfficialAccountsStatus JSON (flag 1 when none)
        backend.register("weixinofficialaccounts", "wx.authStatus", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject status = backend.currentShop().getJSONObject("wx_official_account");
                if (status == null) {
                    status = new JSONObject(true);
                    status.put("flag", 1);
                }
                return Backend.copy(status);
            }
        });

        // the WeChat page where the seller binds an official account to the signed-in shop
        backend.register("weixinofficialaccounts", "wx.getAuthUrlForClient", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String shopId = backend.currentShop().getString("shop_id");
                JSONObject result = new JSONObject(true);
                result.put("url", backend.state().getJSONObject("wx_official_accounts").getString("auth_url")
                        + "?shop_id=" + shopId);
                return result;
            }
        });

    }
}
