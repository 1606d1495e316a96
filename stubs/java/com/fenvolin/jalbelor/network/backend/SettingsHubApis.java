/* Part of the backend stand-in (Backend): what the business settings hub reads besides the shop
   info — combined shop info, buyer-behaviour setting, WeChat pay entry, confirm-receipt time, gray
   white lists and A/B tests. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * State: "settings_hub" (shop id -> {extends: {name: value}, user_behaviour: {shop_detail,
 * item_detail}, weixin_enter: {message, h5ForwardUrl, forwardUrl}}), the shop record's "flags" and
 * "confirm_time" {day_list, deadline_day, can_modify}, "gray" (white list id -> [shop ids]) and
 * "abtest" (test context -> [shop ids in the test group]).
 */
final class SettingsHubApis {
    private SettingsHubApis() {
    }

    static void register(Backend backend) {
        // extend_names / flag_names: the shop extensions and flags asked for (at least one name);
        // answers {shopExtends: {name: value}, shopflags: {name: true/false}} for the names the shop has
        backend.register("wdshop", "shop.center.getCombinedInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject shop = backend.currentShop();
                JSONArray extendNames = params.getJSONArray("extend_names");
                JSONArray flagNames = params.getJSONArray("flag_names");
                if ((extendNames == null || extendNames.isEmpty()) && (flagNames == null || flagNames.isEmpty())) {
                    throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: extend_names or flag_names");
                }
                JSONObject extendsState = hub(backend, shop).getJSONObject("extends");
                JSONObject shopExtends = new JSONObject(true);
                for (int i = 0; extendNames != null && i < extendNames.size(); i++) {
                    String name = extendNames.getString(i);
                    if (extendsState != null && extendsState.containsKey(name)) {
                        shopExtends.put(name, extendsState.getString(name));
                    }
                }
                JSONObject flags = shop.getJSONObject("flags");
                JSONObject shopFlags = new JSONObject(true);
                for (int i = 0; flagNames != null && i < flagNames.size(); i++) {
                    String name = flagNames.getString(i);
                    if (flags != null && flags.containsKey(name)) {
                        shopFlags.put(name, flags.getIntValue(name) == 1);
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("shopExtends", shopExtends);
                result.put("shopflags", shopFlags);
                return result;
            }
        });

        // whether the buyer-behaviour tips are on for the shop page and the item page
        backend.register("userbehavior", "userBehaviour.getSetting", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject setting = hub(backend, backend.currentShop()).getJSONObject("user_behaviour");
                JSONObject result = new JSONObject(true);
                result.put("shopDetail", new JSONObject().fluentPut("show", setting != null && setting.getBooleanValue("shop_detail")));
                result.put("itemDetail", new JSONObject().fluentPut("show", setting != null && setting.getBooleanValue("item_detail")));
                return result;
            }
        });

        // the WeChat pay entry of the settings ({} when the shop has none)
        backend.register("wdappser", "shopsetting.showWeixinEnter", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject enter = hub(backend, backend.currentShop()).getJSONObject("weixin_enter");
                return enter == null ? new JSONObject(true) : Backend.copy(enter);
            }
        });

        // the confirm-receipt days the shop may choose, its current one and whether it may change it
        backend.register("tradeview", "seller.getConfirmTime", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject shop = backend.currentShop();
                JSONObject confirmTime = shop.getJSONObject("confirm_time");
                if (confirmTime == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "no confirm time for shop " + shop.getString("shop_id"));
                }
                JSONObject result = new JSONObject(true);
                JSONArray days = confirmTime.getJSONArray("day_list");
                result.put("dayList", days == null ? new JSONArray() : JSON.parseArray(days.toJSONString()));
                result.put("deadLineDay", confirmTime.getString("deadline_day"));
                result.put("canModify", confirmTime.getBooleanValue("can_modify"));
                return result;
            }
        });

        // rid: a white list; whether the signed-in shop is on it
        backend.register("wdgray", "gray.isWhiteShop", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String rid = Backend.requireString(params, "rid");
                String shopId = backend.currentShop().getString("shop_id");
                return new JSONObject(true).fluentPut("isWhite", listed(backend, "gray", rid, shopId));
            }
        });

        // context: a test; success 1 when the signed-in shop is in its test group, else 0
        backend.register("cityexpress", "biz.abtest", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String context = Backend.requireString(params, "context");
                String shopId = backend.currentShop().getString("shop_id");
                return new JSONObject(true).fluentPut("success", listed(backend, "abtest", context, shopId) ? 1 : 0);
            }
        });
    }

    /** The shop's part of "settings_hub" (empty when it has none). */
    private static JSONObject hub(Backend backend, JSONObject shop) {
        JSONObject all = backend.state().getJSONObject("settings_hub");
        JSONObject mine = all == null ? null : all.getJSONObject(shop.getString("shop_id"));
        return mine == null ? new JSONObject(true) : mine;
    }

    /** Whether section.list (a list of shop ids) holds the shop. */
    private static boolean listed(Backend backend, String section, String list, String shopId) {
        JSONObject lists = backend.state().getJSONObject(section);
        JSONArray ids = lists == null ? null : lists.getJSONArray(list);
        return ids != null && ids.contains(shopId);
    }
}
