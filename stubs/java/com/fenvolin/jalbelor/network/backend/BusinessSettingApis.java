/* Part of the backend stand-in (Backend): the shop's trade settings — order and display settings,
   payment settings, the 7-day refund promise and same-city delivery. These are settings the shop
   keeps; no payment is made. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * State, in the signed-in shop's record: "info" (the ShopInfo JSON, whose setting fields the
 * updates change, so the shop info the hub reads shows them), "trade_threshold" (the order limit),
 * "confirm_time" (day_list, deadline_day, can_modify), "pay_direct" (forbid_status,
 * safe_trade_status, message, forward_url, open_refusal), "pay_on_delivery" (open_refusal),
 * "pay_types" (the pay.type.detail entries) and "city_delivery" (methods, select_method,
 * self_method, address). Top-level "regions": the address tree (address_id, address_name, list).
 */
final class BusinessSettingApis {
    /** The keys of ShopInfo.transaction_sms_conf. */
    static final List<String> SMS_KEYS = Arrays.asList("logisticsNotification", "pickupNotification",
            "eCouponNotification", "ticketMerchandiseNotification", "advancePaymentNotification",
            "businessNotification", "refundSendNotification");
    /** The flags of ShopInfo.seller_show_conf. */
    static final List<String> SHOW_CONF_KEYS = Arrays.asList("hide_item_comment", "hide_item_real_amount",
            "hide_item_sale", "hide_repeat_customer", "hide_shop", "hide_shop_year");
    /** The id of the shop's own (typed-in) delivery method. */
    static final String SELF_METHOD_ID = "self_1";

    private BusinessSettingApis() {
    }

    static void register(Backend backend) {
        registerOrderSettings(backend);
        registerPaySettings(backend);
        registerCityDelivery(backend);
    }

    // ---------------------------------------------------------------- order and display settings

    private static void registerOrderSettings(Backend backend) {
        // key: a transaction_sms_conf key; value: 0/1
        backend.register("wdappser", "shopsetting.shopSetSingleSmsNotification", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String key = Backend.requireString(params, "key");
                if (!SMS_KEYS.contains(key)) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: key=" + key);
                }
                int value = requireSwitch(params, "value");
                JSONObject conf = child(info(backend), "transaction_sms_conf");
                child(conf, key).put("sms", value);
                return result(key, value);
            }
        });
        backend.register("wdappser", "shopsetting.shopSetOrderMsg",
                new InfoSwitch("is_order_sms", "status"));
        backend.register("wdappser", "shopsetting.shopSetBuyerModifyAddress",
                new InfoSwitch("is_change_order_delivery_addr", "status"));
        backend.register("wdappser", "shopsetting.shopSetOrderControllDeliver",
                new InfoSwitch("is_full_order_free_mail", "status"));
        backend.register("wdappser", "shopsetting.shopSetReduceStockMethod",
                new InfoSwitch("is_pay_reduce_stock", "type"));

        // hour 0..48 and minute 0..59, not both 0; kept as minutes in info.order_close_time
        backend.register("wdappser", "shopsetting.shopSetOrderCloseTime", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int hour = Backend.requireInt(params, "hour");
                int minute = Backend.requireInt(params, "minute");
                if (hour < 0 || hour > 48 || minute < 0 || minute > 59 || (hour == 0 && minute == 0)
                        || hour * 60 + minute > 48 * 60) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "关闭时间需在1分钟到48小时之间");
                }
                info(backend).put("order_close_time", hour * 60 + minute);
                return result("order_close_time", hour * 60 + minute);
            }
        });

        // show_conf: {seller_show_conf flag: 0/1, ...}; only the flags given change
        backend.register("wdshop", "wd.seller.info.setSellerShowConf", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject showConf = params.getJSONObject("show_conf");
                if (showConf == null || showConf.isEmpty()) {
                    throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: show_conf");
                }
                JSONObject changes = new JSONObject(true);
                for (String key : showConf.keySet()) {
                    if (!SHOW_CONF_KEYS.contains(key)) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: show_conf." + key);
                    }
                    changes.put(key, String.valueOf(requireSwitch(showConf, key)));
                }
                JSONObject conf = child(info(backend), "seller_show_conf");
                conf.putAll(changes);
                return Backend.copy(conf);
            }
        });

        backend.register("wdshop", "shop.threshold.getShopTradeThresholdInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                return Backend.copy(child(backend.currentShop(), "trade_threshold"));
            }
        });

        // a limit that is on needs a count >= 1 / an amount > 0 with at most two decimals
        backend.register("wdshop", "shop.threshold.updateShopTradeThresholdInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int supportNum = requireSwitch(params, "is_support_num");
                int supportAmount = requireSwitch(params, "is_support_amount");
                int withFreight = requireSwitch(params, "is_contains_transportation_expenses");
                int thresNum = Backend.requireInt(params, "thres_num");
                String thresAmount = Backend.requireString(params, "thres_amount").trim();
                if (supportNum == 1 && thresNum < 1) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "起购件数需大于0");
                }
                if (supportAmount == 1) {
                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(thresAmount);
                    } catch (NumberFormatException e) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "请输入正确的金额");
                    }
                    if (amount.signum() <= 0) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "最低消费金额需大于0");
                    }
                    if (amount.scale() > 2) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "金额最多保留两位小数");
                    }
                }
                JSONObject threshold = child(backend.currentShop(), "trade_threshold");
                threshold.put("is_support_num", supportNum);
                threshold.put("thres_num", supportNum == 1 ? thresNum : 0);
                threshold.put("is_support_amount", supportAmount);
                threshold.put("thres_amount", supportAmount == 1 ? thresAmount : "0");
                threshold.put("is_contains_transportation_expenses", supportAmount == 1 ? withFreight : 0);
                info(backend).put("is_limit_threshold_support", supportNum == 1 || supportAmount == 1 ? "1" : "0");
                return Backend.copy(threshold);
            }
        });

        // day: one of confirm_time.day_list; refused while can_modify is false (one change in 7 days)
        backend.register("tradeview", "seller.updateConfirmTime", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String day = Backend.requireString(params, "day");
                JSONObject confirmTime = child(backend.currentShop(), "confirm_time");
                JSONArray days = confirmTime.getJSONArray("day_list");
                if (days == null || !days.contains(day)) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: day=" + day);
                }
                if (!confirmTime.getBooleanValue("can_modify")) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "七天内不允许修改");
                }
                confirmTime.put("deadline_day", day);
                confirmTime.put("can_modify", false);
                JSONObject result = new JSONObject(true);
                result.put("confirmTimeDay", day);
                result.put("updateTime", String.valueOf(System.currentTimeMillis()));
                return result;
            }
        });
    }

    // ---------------------------------------------------------------- payment settings, 7-day refund

    private static void registerPaySettings(Backend backend) {
        backend.register("wdappser", "shopsetting.queryDirectGetMoneyStatus", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject payDirect = child(backend.currentShop(), "pay_direct");
                JSONObject result = new JSONObject(true);
                result.put("forbidStatus", payDirect.getIntValue("forbid_status"));
                result.put("safeTradeStatus", payDirect.getIntValue("safe_trade_status"));
                result.put("message", payDirect.getString("message"));
                result.put("forwardUrl", payDirect.getString("forward_url"));
                return result;
            }
        });

        // status 1 opens (refused with pay_direct.open_refusal when the shop has one), 0 closes
        backend.register("wdappser", "shopsetting.shopSetDirectGetMoney", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int status = requireSwitch(params, "status");
                JSONObject refusal = child(backend.currentShop(), "pay_direct").getJSONObject("open_refusal");
                if (status == 1 && refusal != null) {
                    return Backend.copy(refusal);
                }
                JSONObject info = info(backend);
                info.put("cash_direct", String.valueOf(status));
                if (status == 0) {
                    info.put("def_trade_type", "0");
                }
                return codeResult(0, "");
            }
        });

        // needs pay_direct.forbid_status 1 (safe trade may be switched)
        backend.register("wdappser", "shopsetting.shopSetSafeTrade", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int status = requireSwitch(params, "status");
                JSONObject payDirect = child(backend.currentShop(), "pay_direct");
                if (payDirect.getIntValue("forbid_status") != 1) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "担保交易提示暂不能修改");
                }
                payDirect.put("safe_trade_status", status);
                return result("safeTradeStatus", status);
            }
        });

        // the default trade type can be direct pay only while direct pay is open
        backend.register("wdappser", "shopsetting.shopSetDefaultTradeType", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int status = requireSwitch(params, "status");
                JSONObject info = info(backend);
                if (status == 1 && !"1".equals(info.getString("cash_direct"))) {
                    return codeResult(1, "请先开通直接到账");
                }
                info.put("def_trade_type", String.valueOf(status));
                return codeResult(0, "");
            }
        });

        // status 0/1 and rate 0..10 (percent); opening is refused with pay_on_delivery.open_refusal
        backend.register("wdappser", "shopsetting.shopSetGoodsRevive", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int status = requireSwitch(params, "status");
                int rate = Backend.requireInt(params, "rate");
                if (rate < 0 || rate > 10) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: rate=" + rate);
                }
                JSONObject info = info(backend);
                JSONObject refusal = child(backend.currentShop(), "pay_on_delivery").getJSONObject("open_refusal");
                if (status == 1 && refusal != null && !"1".equals(info.getString("cash_delivery"))) {
                    return Backend.copy(refusal);
                }
                info.put("cash_delivery", String.valueOf(status));
                info.put("rate", String.valueOf(rate));
                return codeResult(0, "");
            }
        });

        backend.register("wdappser", "shopsetting.shopSetSevenBackGoods", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int status = requireSwitch(params, "status");
                info(backend).put("is_seven_refund", status);
                return codeResult(0, "");
            }
        });

        // the shop's pay types with their state
        backend.register("mgs", "pay.type.detail", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject shop = backend.currentShop();
                JSONArray types = shop.getJSONArray("pay_types");
                JSONArray result = new JSONArray();
                if (types != null) {
                    for (int i = 0; i < types.size(); i++) {
                        JSONObject type = Backend.copy(types.getJSONObject(i));
                        type.put("shopId", shop.getString("shop_id"));
                        result.add(type);
                    }
                }
                return result;
            }
        });

        // type: a pay type of the shop; status 0/1; refused when the type can't be operated
        backend.register("mgs", "pay.type.modify", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String typeName = Backend.requireString(params, "type");
                int status = requireSwitch(params, "status");
                JSONArray types = backend.currentShop().getJSONArray("pay_types");
                for (int i = 0; types != null && i < types.size(); i++) {
                    JSONObject type = types.getJSONObject(i);
                    if (typeName.equals(type.getString("type"))) {
                        if (!type.getBooleanValue("canOperate")) {
                            throw new ApiException(ApiException.BAD_PARAMETER, "暂不支持修改" + type.getString("title"));
                        }
                        type.put("status", status);
                        return result(typeName, status);
                    }
                }
                throw new ApiException(ApiException.NOT_FOUND, "no such pay type: " + typeName);
            }
        });
    }

    // ---------------------------------------------------------------- same-city delivery

    private static void registerCityDelivery(Backend backend) {
        // address_id's sub-areas, each with its own sub-areas (district -> streets)
        backend.register("address", "baseGetJurisdictionAddress", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                return areas(backend, Backend.requireInt(params, "address_id"), 1);
            }
        });

        // address_id's sub-areas down layer_num more levels (1 under the root: provinces -> cities)
        backend.register("wd/shop/getAreaAddress", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int depth = Backend.requireInt(params, "layer_num");
                if (depth < 0 || depth > 3) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: layer_num=" + depth);
                }
                return areas(backend, Backend.requireInt(params, "address_id"), depth);
            }
        });

        // the shop's delivery methods (its own one included), the chosen one and its service area
        backend.register("wd/shop/getShopDeliveryInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject delivery = child(backend.currentShop(), "city_delivery");
                JSONArray known = delivery.getJSONArray("methods");
                JSONArray methods = known == null ? new JSONArray() : JSON.parseArray(known.toJSONString());
                JSONObject self = delivery.getJSONObject("self_method");
                if (self != null) {
                    methods.add(Backend.copy(self));
                }
                JSONObject result = new JSONObject(true);
                result.put("delivery_method_list", methods);
                result.put("select_method", Backend.copy(delivery.getJSONObject("select_method")));
                result.put("address", Backend.copy(delivery.getJSONObject("address")));
                result.put("delivery_addr", delivery.getString("delivery_addr"));
                return result;
            }
        });

        // flag_type: JSON text {"is_open_city_delivery": "0"/"1"}; opening takes extend_info (JSON
        // text: city_delivery_info = JSON text {address, delivery_addr}, select_delivery_method,
        // self_delivery_method = [{id: "self_1", name}])
        backend.register("wd/shop/base/upFlagInfoForUser", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject flags = parseObject(Backend.requireString(params, "flag_type"), "flag_type");
                int open = requireSwitch(flags, "is_open_city_delivery");
                JSONObject delivery = child(backend.currentShop(), "city_delivery");
                if (open == 1) {
                    saveDeliverySettings(delivery, parseObject(Backend.requireString(params, "extend_info"), "extend_info"));
                }
                info(backend).put("is_open_city_delivery", String.valueOf(open));
                return result("is_open_city_delivery", open);
            }
        });
    }

    /** Checks the whole extend_info first, so a bad one changes nothing. */
    private static void saveDeliverySettings(JSONObject delivery, JSONObject extend) throws ApiException {
        JSONObject cityInfo = parseObject(Backend.requireString(extend, "city_delivery_info"), "city_delivery_info");
        JSONObject address = cityInfo.getJSONObject("address");
        if (address == null || address.getJSONArray("list") == null) {
            throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: city_delivery_info.address");
        }
        String methodId = extend.getString("select_delivery_method");
        JSONObject method = null;
        JSONObject self = null;
        if (methodId != null && !methodId.isEmpty()) {
            if (SELF_METHOD_ID.equals(methodId)) {
                JSONArray selfList = extend.getJSONArray("self_delivery_method");
                self = selfList == null || selfList.isEmpty() ? null : selfList.getJSONObject(0);
                if (self == null || self.getString("name") == null || self.getString("name").trim().isEmpty()) {
                    throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: self_delivery_method");
                }
                method = new JSONObject(true);
                method.put("id", SELF_METHOD_ID);
                method.put("name", self.getString("name").trim());
            } else {
                JSONArray methods = delivery.getJSONArray("methods");
                for (int i = 0; methods != null && i < methods.size(); i++) {
                    if (methodId.equals(methods.getJSONObject(i).getString("id"))) {
                        method = Backend.copy(methods.getJSONObject(i));
                    }
                }
                if (method == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "no such delivery method: " + methodId);
                }
            }
        }
        delivery.put("address", Backend.copy(address));
        delivery.put("delivery_addr", cityInfo.getString("delivery_addr"));
        if (method != null) {
            delivery.put("select_method", method);
            if (self != null) {
                delivery.put("self_method", Backend.copy(method));
            }
        }
    }

    /** {list: the sub-areas of addressId, each with its own sub-areas down depth more levels}. */
    private static JSONObject areas(Backend backend, int addressId, int depth) throws ApiException {
        JSONObject area = findArea(backend.state().getJSONObject("regions"), addressId);
        if (area == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no such address: " + addressId);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", subAreas(area, addressId, depth));
        return result;
    }

    private static JSONArray subAreas(JSONObject area, int parentId, int depth) {
        JSONArray result = new JSONArray();
        JSONArray list = area.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject child = list.getJSONObject(i);
            JSONObject entry = new JSONObject(true);
            entry.put("address_id", child.getIntValue("address_id"));
            entry.put("parent_id", parentId);
            entry.put("address_name", child.getString("address_name"));
            if (depth > 0 && child.getJSONArray("list") != null) {
                entry.put("list", subAreas(child, child.getIntValue("address_id"), depth - 1));
            }
            result.add(entry);
        }
        return result;
    }

    private static JSONObject findArea(JSONObject area, int addressId) {
        if (area == null) {
            return null;
        }
        if (area.getIntValue("address_id") == addressId) {
            return area;
        }
        JSONArray list = area.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject found = findArea(list.getJSONObject(i), addressId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** Sets one info field to the request's 0/1 parameter, as the String ShopInfo holds. */
    private static final class InfoSwitch implements Api {
        private final String field;
        private final String param;

        InfoSwitch(String field, String param) {
            this.field = field;
            this.param = param;
        }

        @Override
        public Object answer(Backend backend, JSONObject params) throws ApiException {
            int value = requireSwitch(params, param);
            info(backend).put(field, String.valueOf(value));
            return result(field, value);
        }
    }

    /** The signed-in shop's ShopInfo JSON. */
    private static JSONObject info(Backend backend) throws ApiException {
        return child(backend.currentShop(), "info");
    }

    /** The object under key, made empty when missing. */
    private static JSONObject child(JSONObject parent, String key) {
        JSONObject value = parent.getJSONObject(key);
        if (value == null) {
            value = new JSONObject(true);
            parent.put(key, value);
        }
        return value;
    }

    /** The parameter as 0 or 1; an API error otherwise. */
    private static int requireSwitch(JSONObject params, String name) throws ApiException {
        int value = Backend.requireInt(params, name);
        if (value != 0 && value != 1) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: " + name + "=" + value);
        }
        return value;
    }

    private static JSONObject parseObject(String text, String name) throws ApiException {
        try {
            JSONObject value = JSON.parseObject(text);
            if (value == null) {
                throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: " + name);
            }
            return value;
        } catch (JSONException | ClassCastException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: " + name);
        }
    }

    private static JSONObject result(String key, Object value) {
        JSONObject result = new JSONObject(true);
        result.put(key, value);
        return result;
    }

    /** A GoodsOrDirectResult / BussinissSettingResult answer. */
    private static JSONObject codeResult(int code, String message) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("message", message);
        return result;
    }
}
