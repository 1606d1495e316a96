/* Part of the backend stand-in (Backend): the shop's basic APIs — shop info, Weibo info, shop
   flags and the seller's shop list. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class ShopApis {
    /** info_type codes of shop.base.getShopFlagInfo -> key in the shop record's "flags". */
    static final Map<String, String> FLAG_TYPES = new LinkedHashMap<String, String>();

    static {
        FLAG_TYPES.put("1041", "is_master_shop");
        FLAG_TYPES.put("1042", "is_branch_shop");
    }

    private ShopApis() {
    }

    static void register(Backend backend) {
        // the signed-in shop, as ShopInfo JSON
        backend.register("wdshop", "shop.service.getInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                return Backend.copy(backend.currentShop().getJSONObject("info"));
            }
        });

        // the signed-in shop's Weibo binding, as WeiboInfo JSON ({"is_certify":"0"} when none)
        backend.register("wdshop", "shop.verify.getBlogAuthInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject weibo = backend.currentShop().getJSONObject("weibo");
                if (weibo == null) {
                    weibo = new JSONObject(true);
                    weibo.put("is_certify", "0");
                }
                return Backend.copy(weibo);
            }
        });

        // info_type: comma-separated flag codes; answers {flag key: 0/1} for each code asked
        backend.register("wdshop", "shop.base.getShopFlagInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String infoType = Backend.requireString(params, "info_type");
                JSONObject shop = backend.currentShop();
                JSONObject flags = shop.getJSONObject("flags");
                JSONObject result = new JSONObject(true);
                for (String code : infoType.split(",")) {
                    code = code.trim();
                    if (code.isEmpty()) {
                        continue;
                    }
                    String key = FLAG_TYPES.get(code);
                    if (key == null) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: info_type " + code);
                    }
                    result.put(key, flags == null ? 0 : flags.getIntValue(key));
                }
                if (result.isEmpty()) {
                    throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: info_type");
                }
                return result;
            }
        });

        // the seller's own shops and sub-account shops, as SelectShopItem JSON; a shop marked
        // "wtt" is listed only when withWttShop (own) / withWttSubShop (sub-account) is 1
        backend.register("wdappser", "shopInfo.queryShopList", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                boolean withWttShop = Backend.optInt(params, "withWttShop", 0) == 1;
                boolean withWttSubShop = Backend.optInt(params, "withWttSubShop", 0) == 1;
                JSONObject seller = backend.seller();

                JSONArray own = new JSONArray();
                JSONArray ownIds = seller.getJSONArray("shop_ids");
                if (ownIds != null) {
                    for (int i = 0; i < ownIds.size(); i++) {
                        JSONObject shop = backend.shop(ownIds.getString(i));
                        if (shop != null && (withWttShop || !shop.getBooleanValue("wtt"))) {
                            own.add(listEntry(shop, null));
                        }
                    }
                }
                JSONArray sub = new JSONArray();
                JSONArray subShops = seller.getJSONArray("sub_account_shops");
                if (subShops != null) {
                    for (int i = 0; i < subShops.size(); i++) {
                        JSONObject access = subShops.getJSONObject(i);
                        JSONObject shop = backend.shop(access.getString("shop_id"));
                        if (shop != null && (withWttSubShop || !shop.getBooleanValue("wtt"))) {
                            sub.add(listEntry(shop, access.getString("role_name")));
                        }
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("shopInfos", own);
                result.put("subAccountShopListInfos", sub);
                return result;
            }
        });
    }

    /** One SelectShopItem.ShopInfosInfo: id, name and logo from the shop's info, plus its list_info. */
    private static JSONObject listEntry(JSONObject shop, String roleName) {
        JSONObject info = shop.getJSONObject("info");
        JSONObject entry = new JSONObject(true);
        entry.put("shopId", shop.getString("shop_id"));
        entry.put("shopName", info == null ? null : info.getString("shop_name"));
        entry.put("shopLogo", info == null ? null : info.getString("shop_logo"));
        JSONObject listInfo = shop.getJSONObject("list_info");
        if (listInfo != null) {
            entry.putAll(Backend.copy(listInfo));
        }
        if (roleName != null) {
            JSONObject role = new JSONObject(true);
            role.put("roleName", roleName);
            entry.put("subAccountRole", role);
        }
        return entry;
    }
}
