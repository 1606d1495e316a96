/* Part of the backend stand-in (Backend): shop entry — the create switch, shop creation (single,
   attended and chain master shops), a master shop's branches and invitation codes. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * State: the seller's "shop_limit" (how many own shops it may have), a shop record's
 * "branch_shops" ([{branchShopId, bizId, shopName, status}], status 0 open, 1 closed) and the
 * section "invitations" ({"codes": [valid codes], "records": [{code, user_id}]}).
 */
final class ShopEntryApis {
    /** The seller has as many own shops as its shop_limit allows. */
    static final int SHOP_LIMIT_REACHED = 3001;

    /** specialType of an attended (unmanned) shop, and the shop tag type that marks one. */
    private static final int SPECIAL_TYPE_ATTEND = 7;
    private static final int TAG_TYPE_ATTEND = 9;

    private ShopEntryApis() {
    }

    static void register(Backend backend) {
        // whether the seller may create another shop
        backend.register("wdappser", "shopInfo.queryShopSwitch", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int count = checkShopLimit(backend);
                JSONObject result = new JSONObject(true);
                result.put("canCreate", true);
                result.put("shopCount", count);
                result.put("shopLimit", backend.seller().getIntValue("shop_limit"));
                return result;
            }
        });

        // a new user's first shop: shop_name, img, note, wechat, flag (guarantee "1"/"0"), specialType
        backend.register("wdshop", "shop.base.add", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String shopId = createShop(backend, Backend.requireString(params, "shop_name"),
                        Backend.optString(params, "img", ""), Backend.optInt(params, "specialType", 0), false);
                JSONObject info = backend.shop(shopId).getJSONObject("info");
                info.put("note", Backend.optString(params, "note", ""));
                info.put("weixin", Backend.optString(params, "wechat", ""));
                backend.shop(shopId).put("guarantee", "1".equals(Backend.optString(params, "flag", "0")));
                JSONObject result = new JSONObject(true);
                result.put("shop_id", shopId);
                return result;
            }
        });

        // one more shop of the seller: shopName, shopLogo, specialType
        backend.register("wdshop", "shop.base.mutiAddShop", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String name = Backend.requireString(params, "shopName");
                checkShopLimit(backend);
                JSONObject result = new JSONObject(true);
                result.put("shopId", createShop(backend, name, Backend.optString(params, "shopLogo", ""),
                        Backend.optInt(params, "specialType", 0), false));
                return result;
            }
        });

        // a chain store's master shop: the first shop (create) or one more (mutiCreate)
        Api createMaster = new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String name = Backend.requireString(params, "shopName");
                checkShopLimit(backend);
                JSONObject result = new JSONObject(true);
                result.put("masterShopId", createShop(backend, name, Backend.optString(params, "shopLogo", ""), 0, true));
                return result;
            }
        };
        backend.register("chainstore", "mastershopmanage.create", createMaster);
        backend.register("chainstore", "mastershopmanage.mutiCreate", createMaster);

        // one page (pageNum from 0, pageSize rows) of the signed-in master shop's branches whose
        // status is branchShopStatus (all when absent) and whose name holds branchShopName
        backend.register("chainstore", "branchshopmanage.listBranchShops", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int pageSize = Backend.requireInt(params, "pageSize");
                int pageNum = Backend.requireInt(params, "pageNum");
                if (pageSize <= 0 || pageNum < 0) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: pageSize/pageNum");
                }
                int status = Backend.optInt(params, "branchShopStatus", -1);
                String name = Backend.optString(params, "branchShopName", "").trim();
                JSONObject shop = backend.currentShop();
                JSONObject flags = shop.getJSONObject("flags");
                if (flags == null || flags.getIntValue("is_master_shop") != 1) {
                    throw new ApiException(ApiException.NOT_FOUND, "当前店铺不是连锁总店");
                }
                JSONArray matching = new JSONArray();
                JSONArray branches = shop.getJSONArray("branch_shops");
                for (int i = 0; branches != null && i < branches.size(); i++) {
                    JSONObject branch = branches.getJSONObject(i);
                    if ((status < 0 || branch.getIntValue("status") == status)
                            && branch.getString("shopName").contains(name)) {
                        JSONObject item = new JSONObject(true);
                        item.put("bizId", branch.getString("bizId"));
                        item.put("branchShopId", branch.getString("branchShopId"));
                        item.put("shopName", branch.getString("shopName"));
                        matching.add(item);
                    }
                }
                JSONArray page = new JSONArray();
                for (int i = pageNum * pageSize; i < matching.size() && i < (pageNum + 1) * pageSize; i++) {
                    page.add(matching.get(i));
                }
                JSONObject result = new JSONObject(true);
                result.put("shopInfoList", page);
                return result;
            }
        });

        // whether code is a valid invitation code; a valid one is recorded for the seller
        backend.register("invitation", "invitation.isValidAndRecord", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String code = Backend.requireString(params, "code").trim();
                JSONObject invitations = backend.state().getJSONObject("invitations");
                JSONArray codes = invitations == null ? null : invitations.getJSONArray("codes");
                boolean valid = codes != null && codes.contains(code);
                if (valid) {
                    JSONObject record = new JSONObject(true);
                    record.put("code", code);
                    record.put("user_id", backend.sellerId());
                    invitations.getJSONArray("records").add(record);
                }
                JSONObject result = new JSONObject(true);
                result.put("valid", valid);
                return result;
            }
        });
    }

    /** The seller's own shop count; an API error when it has reached its shop_limit. */
    private static int checkShopLimit(Backend backend) throws ApiException {
        JSONObject seller = backend.seller();
        JSONArray own = seller.getJSONArray("shop_ids");
        int count = own == null ? 0 : own.size();
        if (seller.containsKey("shop_limit") && count >= seller.getIntValue("shop_limit")) {
            throw new ApiException(SHOP_LIMIT_REACHED, "店铺数量已达上限");
        }
        return count;
    }

    /** Adds a shop record under the next free id and makes it one of the seller's own shops. */
    private static String createShop(Backend backend, String name, String logo, int specialType, boolean master) {
        JSONObject shops = backend.state().getJSONObject("shops");
        long max = 0;
        for (String id : shops.keySet()) {
            max = Math.max(max, Long.parseLong(id));
        }
        String shopId = String.valueOf(max + 1);
        JSONObject seller = backend.seller();

        JSONObject info = new JSONObject(true);
        info.put("shop_name", name);
        info.put("shop_logo", logo);
        info.put("phone", seller.getString("phone"));
        info.put("country_code", seller.getString("country_code"));
        info.put("nick_name", seller.getString("name"));
        JSONObject flags = new JSONObject(true);
        flags.put("is_master_shop", master ? 1 : 0);
        flags.put("is_branch_shop", 0);
        JSONObject weibo = new JSONObject(true);
        weibo.put("is_certify", "0");

        JSONArray tags = new JSONArray();
        tags.add(tag(master ? 2 : 1, master ? "连锁总店" : "个人店", "#FF6600", "#FFF4EC"));
        if (specialType == SPECIAL_TYPE_ATTEND) {
            tags.add(tag(TAG_TYPE_ATTEND, "智能店", "#20A35A", "#EAF7EF"));
        }
        JSONObject typeInfo = new JSONObject(true);
        typeInfo.put("type", 1);
        typeInfo.put("shopStatusDesc", "营业中");
        typeInfo.put("shopTypes", tags);
        JSONObject listInfo = new JSONObject(true);
        listInfo.put("authName", seller.getString("name"));
        listInfo.put("jumpFlag", false);
        listInfo.put("jumpMessage", "");
        listInfo.put("shopTypeInfo", typeInfo);

        JSONObject shop = new JSONObject(true);
        shop.put("shop_id", shopId);
        shop.put("info", info);
        shop.put("flags", flags);
        shop.put("weibo", weibo);
        shop.put("list_info", listInfo);
        shop.put("special_type", specialType);
        if (master) {
            shop.put("branch_shops", new JSONArray());
        }
        shops.put(shopId, shop);
        if (seller.getJSONArray("shop_ids") == null) {
            seller.put("shop_ids", new JSONArray());
        }
        seller.getJSONArray("shop_ids").add(shopId);
        return shopId;
    }

    private static JSONObject tag(int type, String desc, String color, String background) {
        JSONObject tag = new JSONObject(true);
        tag.put("type", type);
        tag.put("typeDesc", desc);
        tag.put("borderColor", color);
        tag.put("backgroundColor", background);
        tag.put("fontColor", color);
        return tag;
    }
}
