/*
 * Builds shop-management page URLs, picking the host by comparing WDBuild.getEnv() with the test
 * and sandbox values. Also builds a one-item JSON array for a promotion entry.
 */
package com.fenvolin.jalbelor.shop.management.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.build.WDBuild;

/**
 * 保存店铺管理常用的链接
 */

public class ShopUrls {

    /**
     * Production base ends with a slash, so the paths added to it below start without one.
     */
    private static final String WD = "https://shop.example/";

    /**
     * 分成推广页
     */
    public static final String getCpsSpreadJson() {
        // Returns a JSON array string with one object that has title, icon and url keys.
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", "分成推广");
        jsonObject.put("icon", "https://si.cdn.example/bj-vshop-909418703-1505185510118-1353997562-unadjust_144_144.jpg");
        jsonObject.put("url", WD + "p5/ad_cps/spread/cps_index.php");
        array.add(jsonObject);

        return array.toString();
    }

    public static String getPagesUrl(){
        String pagesUrl = "";
        // The comparison ignores case. Any other environment, sandbox included, gets the
        // production base.
        if(WDBuild.WD_TEST_ENV.equalsIgnoreCase(WDBuild.getEnv())){
            pagesUrl = "http://test.shop.example/p5/shop/pages";
        }else{
            pagesUrl = WD + "p5/shop/pages";
        }
        return pagesUrl;
    }

    public static String getOrderTemplateUrl(){
        String pagesUrl = "";
        // Test, then sandbox, then production. Unlike getPagesUrl, sandbox has its own host here.
        if(WDBuild.WD_TEST_ENV.equalsIgnoreCase(WDBuild.getEnv())){
            pagesUrl = "https://daily.shop.example/shop-image/order-template.php#/index/shop";
        }else if(WDBuild.WD_SANDBOX_ENV.equalsIgnoreCase(WDBuild.getEnv())){
            pagesUrl = "https://pre.shop.example/shop-image/order-template.php#/index/shop";
        }else{
            pagesUrl = WD + "shop-image/order-template.php#/index/shop";
        }
        return pagesUrl;
    }

    /**
     * 实名认证规则页
     */
    public static String getCertRuleUrl() {
        // Follows getPagesUrl's choice of environment; in production the result is the base plus
        // "p5/shop/pages/rules/cert_rule.php".
        return getPagesUrl() + "/rules/cert_rule.php";
    }

}
