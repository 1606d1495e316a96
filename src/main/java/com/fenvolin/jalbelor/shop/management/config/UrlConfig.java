package com.fenvolin.jalbelor.shop.management.config;

/**
 * Built-in values that the app config ("promotion", "shop_promotion"…) overrides when it holds one.
 */
public class UrlConfig {

    /**
     * The shop promotion entries of the exposure dialog when none are configured: a JSON array of
     * objects with title, icon, url and id.
     */
    public static String getPromotionJson() {
        return "["
                + "{\"id\":\"wx_group\",\"title\":\"微信群推广\",\"icon\":\"https://img.mall.example/promotion/wx_group.png\","
                + "\"url\":\"https://h5.mall.example/m/promotion/wx-group.html\"},"
                + "{\"id\":\"ad\",\"title\":\"广告推广\",\"icon\":\"https://img.mall.example/promotion/ad.png\","
                + "\"url\":\"https://h5.mall.example/m/promotion/ad.html\"}"
                + "]";
    }
}
