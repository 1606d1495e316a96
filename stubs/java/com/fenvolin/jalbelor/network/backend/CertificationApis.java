/* Part of the backend stand-in (Backend): the shop's certifications (brand, physical store,
   insurance, the certification page for the seller's type), the owner's basic info and risk check,
   and the shop card (its goods, saved through the shop update wd/shop/base/update). */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * State in the shop record: "certification" = {brand = {status, url}, entity_shop = {status, url},
 * insurance = {white_shop, status, url}, user_type_urls = {personal, enterprise}} (a status: 0 none,
 * 1 in review, 2 certified, 3 failed; insurance 0 not insured, 1 insured); "goods" = the shop's
 * goods [{item_id, item_head, title}]; "card" = {item_ids (the goods on the card, at most 4),
 * last_active_time}. Section "shop_profile" (shop id -> risk_info, asset_state), shared with the
 * shop info page's APIs.
 */
final class CertificationApis {
    static final int MAX_CARD_GOODS = 4;
    private static final String[] STATUS_DESC = {"未认证", "审核中", "已认证", "认证失败"};
    private static final String[] STATUS_COLOR = {"#9A9A9A", "#FF9900", "#2BB673", "#C60A1E"};

    private CertificationApis() {
    }

    static void register(Backend backend) {
        // the brand qualification: BrandCertiyResult {status, statusDesc, url, red (failed)}
        backend.register("wdappser", "shop.brandStatus", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject brand = certification(backend, "brand");
                int status = status(brand);
                JSONObject result = new JSONObject(true);
                result.put("status", status);
                result.put("statusDesc", STATUS_DESC[status]);
                result.put("url", brand.getString("url"));
                result.put("red", status == 3);
                return result;
            }
        });

        // the physical store: {title, color, entityShopUrl}
        backend.register("wdappser", "shop.entityShopStatus", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject entity = certification(backend, "entity_shop");
                int status = status(entity);
                JSONObject result = new JSONObject(true);
                result.put("title", STATUS_DESC[status]);
                result.put("color", STATUS_COLOR[status]);
                result.put("entityShopUrl", entity.getString("url"));
                return result;
            }
        });

        // the certification page for the seller's type (identity "1": enterprise): {userType, url}
        backend.register("wdappser", "shop.getUserTypeStatus", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject shop = backend.currentShop();
                boolean enterprise = "1".equals(shop.getJSONObject("info").getString("identity"));
                JSONObject result = new JSONObject(true);
                result.put("userType", enterprise ? 1 : 0);
                result.put("url", certification(backend, "user_type_urls").getString(enterprise ? "enterprise" : "personal"));
                return result;
            }
        });

        // the shop's insurance entry: InsuranceResult {status, statusStr, targetUrl, whiteShop}
        backend.register("finsurance", "insurance.mobile.getEntryInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject insurance = certification(backend, "insurance");
                int status = insurance.getIntValue("status");
                JSONObject result = new JSONObject(true);
                result.put("status", status);
                result.put("statusStr", status == 1 ? "保障中" : "未投保");
                result.put("targetUrl", insurance.getString("url"));
                result.put("whiteShop", insurance.getBooleanValue("white_shop"));
                return result;
            }
        });

        // the shop card as ShopCardInfo JSON: the shop's name, logo and notice, repurchase rate,
        // risk check, the card's goods and the last active time
        backend.register("wdshop", "shop.card.getCardInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject shop = backend.currentShop();
                JSONObject info = shop.getJSONObject("info");
                JSONObject simple = new JSONObject(true);
                simple.put("shop_logo", info.getString("shop_logo"));
                simple.put("shop_name", info.getString("shop_name"));
                simple.put("note", info.getString("note"));
                JSONObject repurchase = new JSONObject(true);
                repurchase.put("repurchase_rate", MiniAppApis.backRate(shop));
                JSONObject risk = new JSONObject(true);
                risk.put("risk_info", riskInfo(backend, shop));
                JSONArray items = new JSONArray();
                for (Object id : cardItemIds(shop)) {
                    JSONObject goods = goods(shop, String.valueOf(id));
                    JSONObject item = new JSONObject(true);
                    item.put("item_id", String.valueOf(id));
                    item.put("item_head", goods == null ? null : goods.getString("item_head"));
                    items.add(item);
                }
                JSONObject cardItems = new JSONObject(true);
                cardItems.put("card_item_list", items);
                JSONObject card = shop.getJSONObject("card");
                JSONObject result = new JSONObject(true);
                result.put("last_active_time", card == null ? null : card.getString("last_active_time"));
                result.put("shop_service_getInfo", simple);
                result.put("shop_base_getCateRepurchaseInfo", repurchase);
                result.put("risk_info", risk);
                result.put("shop_getCardItemByShopId", cardItems);
                return result;
            }
        });

        // shop_id (the signed-in shop) with the fields to change: card_item_list (a JSON array of
        // the shop's goods ids, at most 4) and/or shop_logo
        backend.register("wd/shop/base/update", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject shop = backend.currentShop();
                if (!shop.getString("shop_id").equals(Backend.requireString(params, "shop_id"))) {
                    throw new ApiException(ApiException.NO_SHOP, "shop " + params.getString("shop_id") + " is not signed in");
                }
                JSONArray ids = null;
                if (params.containsKey("card_item_list")) {
                    ids = parseIds(Backend.requireString(params, "card_item_list"));
                    if (ids.size() > MAX_CARD_GOODS) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: card_item_list holds more than " + MAX_CARD_GOODS);
                    }
                    for (Object id : ids) {
                        if (goods(shop, String.valueOf(id)) == null) {
                            throw new ApiException(ApiException.NOT_FOUND, "no goods " + id);
                        }
                    }
                }
                String logo = params.containsKey("shop_logo") ? Backend.requireString(params, "shop_logo") : null;
                if (ids == null && logo == null) {
                    throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: nothing to update");
                }
                if (ids != null) {
                    JSONObject card = shop.getJSONObject("card");
                    if (card == null) {
                        card = new JSONObject(true);
                        shop.put("card", card);
                    }
                    card.put("item_ids", ids);
                }
                if (logo != null) {
                    shop.getJSONObject("info").put("shop_logo", logo);
                }
                return new JSONObject(true);
            }
        });

        // --- also answered by the shop info page's APIs (ShopInfoApis), from the same state ---

    }

    /** The named part of the signed-in shop's "certification" (empty when it has none). */
    private static JSONObject certification(Backend backend, String part) throws ApiException {
        JSONObject certification = backend.currentShop().getJSONObject("certification");
        JSONObject value = certification == null ? null : certification.getJSONObject(part);
        return value == null ? new JSONObject(true) : value;
    }

    /** A certification status, 0..3. */
    private static int status(JSONObject part) {
        int status = part.getIntValue("status");
        return status < 0 || status >= STATUS_DESC.length ? 0 : status;
    }

    private static JSONObject profile(Backend backend, JSONObject shop) {
        JSONObject profiles = backend.state().getJSONObject("shop_profile");
        JSONObject profile = profiles == null ? null : profiles.getJSONObject(shop.getString("shop_id"));
        return profile == null ? new JSONObject(true) : profile;
    }

    private static JSONArray riskInfo(Backend backend, JSONObject shop) {
        JSONArray risks = profile(backend, shop).getJSONArray("risk_info");
        return risks == null ? new JSONArray() : JSON.parseArray(risks.toJSONString());
    }

    private static JSONArray cardItemIds(JSONObject shop) {
        JSONObject card = shop.getJSONObject("card");
        JSONArray ids = card == null ? null : card.getJSONArray("item_ids");
        return ids == null ? new JSONArray() : ids;
    }

    /** The shop's goods with this id, or null. */
    private static JSONObject goods(JSONObject shop, String itemId) {
        JSONArray goods = shop.getJSONArray("goods");
        if (goods != null) {
            for (int i = 0; i < goods.size(); i++) {
                if (itemId.equals(goods.getJSONObject(i).getString("item_id"))) {
                    return goods.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static JSONArray parseIds(String text) throws ApiException {
        try {
            JSONArray ids = JSON.parseArray(text);
            if (ids == null) {
                throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: card_item_list=" + text);
            }
            return ids;
        } catch (JSONException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: card_item_list=" + text);
        }
    }
}
