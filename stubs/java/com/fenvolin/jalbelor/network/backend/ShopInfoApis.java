/* Part of the backend stand-in (Backend): the shop info page's APIs — updating the shop's basic
   info, the risk check, the shop's tags, the owner's basic info, the shop-name asset state and
   guide card, and the dream wall. State: section "shop_profile" (shop id -> risk_info, tags,
   asset_state, asset_card), section "dream_wall" (the dreams of other shops), and the shop
   record's "info". */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopInfoApis {
    /** The API error the risk check answers for a field that may not be changed now. */
    static final int RISK_REJECTED = 80023;
    /** The shop info fields shop.base.update takes. */
    static final List<String> UPDATABLE = Arrays.asList(
            "shop_logo", "shop_name", "note", "weixin", "nick_name", "shop_addr", "user_poi", "dream_declare");
    /** The fields an update may not leave empty, with the message that says so. */
    static final Map<String, String> NOT_EMPTY = new HashMap<String, String>();

    static {
        NOT_EMPTY.put("shop_name", "店铺名称不能为空");
        NOT_EMPTY.put("shop_addr", "店铺地址不能为空");
    }

    private ShopInfoApis() {
    }

    static void register(Backend backend) {
        // changes the given fields of the signed-in shop's info; a field the risk check holds
        // back answers its reason as API error 80023 and nothing changes
        backend.register("wdshop", "shop.base.update", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject shop = backend.currentShop();
                JSONObject changes = new JSONObject(true);
                for (String key : params.keySet()) {
                    if (!UPDATABLE.contains(key)) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: " + key);
                    }
                    Object value = params.get(key);
                    String text = params.getString(key);
                    if (NOT_EMPTY.containsKey(key) && (text == null || text.trim().isEmpty())) {
                        throw new ApiException(ApiException.MISSING_PARAMETER, NOT_EMPTY.get(key));
                    }
                    JSONObject risk = riskItem(backend, shop.getString("shop_id"), key);
                    if (risk != null) {
                        throw new ApiException(RISK_REJECTED, risk.getString("reason"));
                    }
                    changes.put(key, value instanceof JSONObject ? Backend.copy((JSONObject) value) : value);
                }
                if (changes.isEmpty()) {
                    throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: nothing to update");
                }
                shop.getJSONObject("info").putAll(changes);
                return changes;
            }
        });

        // the signed-in shop's fields that may not be changed now, with the reasons
        backend.register("wdshop", "shop.risk.getFkRiskCheckInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject result = new JSONObject(true);
                result.put("risk_info", copy(profile(backend, backend.currentShop().getString("shop_id")).getJSONArray("risk_info")));
                return result;
            }
        });

        // the owner's name (name) and/or picture (headUrl): the seller's record and the info of
        // every shop of the seller
        backend.register("udccore", "udc.user.updateBasicInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String name = params.getString("name");
                String headUrl = params.getString("headUrl");
                if (name == null && headUrl == null) {
                    throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: name");
                }
                if (name != null) {
                    name = Backend.requireString(params, "name");
                }
                JSONObject seller = backend.seller();
                for (Object id : seller.getJSONArray("shop_ids")) {
                    JSONObject shop = backend.shop(String.valueOf(id));
                    JSONObject info = shop == null ? null : shop.getJSONObject("info");
                    if (info != null && name != null) {
                        info.put("nick_name", name);
                    }
                    if (info != null && headUrl != null) {
                        info.put("seller_logo", headUrl);
                    }
                }
                if (name != null) {
                    seller.put("name", name);
                }
                if (headUrl != null) {
                    seller.put("head_url", headUrl);
                }
                return new JSONObject(true);
            }
        });

        // asset_type 1: the state of the shop name as a brand asset (tips, whether it may be edited)
        backend.register("shopasset", "shop.asset.getShopAssetState", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                if (Backend.requireInt(params, "asset_type") != 1) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: asset_type=" + params.getString("asset_type"));
                }
                return Backend.copy(profile(backend, backend.currentShop().getString("shop_id")).getJSONObject("asset_state"));
            }
        });

        // the guide card to the brand asset page
        backend.register("shopasset", "shop.asset.getShopAssetGuideInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                return Backend.copy(profile(backend, backend.currentShop().getString("shop_id")).getJSONObject("asset_card"));
            }
        });

        // the dream wall, going on after the dream from_id ("0" or unknown: from the start), round
        // to the dream before it
        backend.register("wdshop", "shop.recommend.getNewRecomShopDreamList", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String fromId = Backend.requireString(params, "from_id");
                JSONArray wall = backend.state().getJSONArray("dream_wall");
                int start = 0;
                for (int i = 0; i < wall.size(); i++) {
                    if (fromId.equals(wall.getJSONObject(i).getString("dream_id"))) {
                        start = i + 1;
                    }
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < wall.size(); i++) {
                    list.add(Backend.copy(wall.getJSONObject((start + i) % wall.size())));
                }
                JSONObject result = new JSONObject(true);
                result.put("list", list);
                return result;
            }
        });
    }

    /** The shop's record in "shop_profile" (an empty one when the shop has none). */
    static JSONObject profile(Backend backend, String shopId) {
        JSONObject profiles = backend.state().getJSONObject("shop_profile");
        JSONObject profile = profiles == null ? null : profiles.getJSONObject(shopId);
        return profile == null ? new JSONObject(true) : profile;
    }

    /** The shop's risk entry for the field, or null. */
    private static JSONObject riskItem(Backend backend, String shopId, String field) {
        JSONArray risks = profile(backend, shopId).getJSONArray("risk_info");
        if (risks != null) {
            for (int i = 0; i < risks.size(); i++) {
                if (field.equals(risks.getJSONObject(i).getString("name"))) {
                    return risks.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static JSONArray copy(JSONArray array) {
        JSONArray result = new JSONArray();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                result.add(Backend.copy(array.getJSONObject(i)));
            }
        }
        return result;
    }
}
