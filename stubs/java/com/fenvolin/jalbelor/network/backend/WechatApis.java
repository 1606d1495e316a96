/* Part of the backend stand-in (Backend): the account's WeChat binding, the shop's light on the
   WeChat profile, the shop's QR code and its WeChat QR code. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * State: the section "wechat" (the seller's WeChat binding: bound, nickname, headimgurl; lit_shops =
 * the ids of the shops shown on that WeChat profile) and, in each shop's info, wx_qrcode_url with
 * is_wx_qrcode_diary_show / is_wx_qrcode_item_show ("1" shown, "0" not).
 */
public final class WechatApis {
    private static final String ENCRYPT_PREFIX = "wx-shop-";

    private WechatApis() {
    }

    static void register(Backend backend) {
        // the signed-in shop's WeChat profile status, as WeixinLigtenInfo JSON
        backend.register("udccore", "udc.weixin.getWdProfileInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String shopId = backend.currentShop().getString("shop_id");
                JSONObject wechat = wechat(backend);
                boolean bound = wechat.getBooleanValue("bound");
                JSONObject result = new JSONObject(true);
                result.put("bind_status", String.valueOf(litShops(wechat).contains(shopId)));
                result.put("weixin_login", String.valueOf(bound));
                result.put("wx_nickname", bound ? wechat.getString("nickname") : "");
                result.put("wx_headimgurl", bound ? wechat.getString("headimgurl") : "");
                result.put("encrypt_shop_id", ENCRYPT_PREFIX + shopId);
                return result;
            }
        });

        // the signed-in shop's QR code: a picture of its shop link
        backend.register("wdshop", "shop.service.getShopQrcode", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String shopUrl = backend.currentShop().getJSONObject("info").getString("shop_url");
                if (shopUrl == null || shopUrl.isEmpty()) {
                    throw new ApiException(ApiException.NOT_FOUND, "shop has no link");
                }
                JSONObject result = new JSONObject(true);
                result.put("shop_qrcode", qrcodeUrl(shopUrl));
                return result;
            }
        });

        // type 1 adds the WeChat QR code, 2 changes it (qrcode_url optional: the show flags alone),
        // 3 removes it; is_diary_show / is_item_show ("0"/"1") are saved each time
        backend.register("wdshop", "shop.base.setWeixinQRCode", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String type = Backend.requireString(params, "type");
                String diaryShow = flag(params, "is_diary_show");
                String itemShow = flag(params, "is_item_show");
                String url = Backend.optString(params, "qrcode_url", "");
                JSONObject info = backend.currentShop().getJSONObject("info");
                String current = info.getString("wx_qrcode_url");
                if ("1".equals(type)) {
                    url = Backend.requireString(params, "qrcode_url");
                } else if ("2".equals(type)) {
                    if (current == null || current.isEmpty()) {
                        throw new ApiException(ApiException.NOT_FOUND, "shop has no WeChat QR code");
                    }
                    url = url.isEmpty() ? current : url;
                } else if ("3".equals(type)) {
                    url = "";
                } else {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: type=" + type);
                }
                info.put("wx_qrcode_url", url);
                info.put("is_wx_qrcode_diary_show", diaryShow);
                info.put("is_wx_qrcode_item_show", itemShow);
                return new JSONObject(true);
            }
        });
    }

    /** The seller's WeChat section (made empty when the state has none). */
    public static JSONObject wechat(Backend backend) {
        JSONObject wechat = backend.state().getJSONObject("wechat");
        if (wechat == null) {
            wechat = new JSONObject(true);
            backend.state().put("wechat", wechat);
        }
        return wechat;
    }

    /** WeChat lit (on) or switched off the shop with this encrypted id on the bound WeChat profile. */
    public static void light(Backend backend, String encryptShopId, boolean on) throws ApiException {
        String shopId = encryptShopId == null || !encryptShopId.startsWith(ENCRYPT_PREFIX)
                ? null : encryptShopId.substring(ENCRYPT_PREFIX.length());
        if (shopId == null || backend.shop(shopId) == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no shop " + encryptShopId);
        }
        JSONObject wechat = wechat(backend);
        if (!wechat.getBooleanValue("bound")) {
            throw new ApiException(ApiException.BAD_PARAMETER, "账号未绑定微信");
        }
        JSONArray lit = litShops(wechat);
        lit.remove(shopId);
        if (on) {
            lit.add(shopId);
        }
    }

    private static JSONArray litShops(JSONObject wechat) {
        JSONArray lit = wechat.getJSONArray("lit_shops");
        if (lit == null) {
            lit = new JSONArray();
            wechat.put("lit_shops", lit);
        }
        return lit;
    }

    private static String flag(JSONObject params, String name) throws ApiException {
        String value = Backend.requireString(params, name);
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: " + name + "=" + value);
        }
        return value;
    }

    private static String qrcodeUrl(String text) {
        try {
            return "https://qr.example.com/?text=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
