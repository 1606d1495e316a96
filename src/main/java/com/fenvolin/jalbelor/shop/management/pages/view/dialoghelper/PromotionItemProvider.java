/*
 * Builds the shop promotion entries from app configuration: a JSON array string is read and parsed
 * with fastjson, and each object becomes a DialogItem with its title, icon, url and id.
 */
package com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.shop.management.config.UrlConfig;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺推广列表
 */
public class PromotionItemProvider {


    /**
     * 从配置中读取店铺推广项
     *
     * @return
     */
    public static List<DialogItem> loadPromotionItems() {
        // Reads the "promotion"/"shop_promotion" config entry, passing
        // UrlConfig.getPromotionJson() as the default value.
        String value = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), UrlConfig.getPromotionJson(), "promotion","shop_promotion");

        List<DialogItem> shareItems=new ArrayList<>();
        if (value!=null) {
            // Malformed JSON makes fastjson throw, and nothing here catches it.
            JSONArray jsonArray = JSON.parseArray(value);
            if(jsonArray!=null&&jsonArray.size()>0) {
                for (int i=0;i<jsonArray.size();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Null array entries are skipped; a missing key leaves its field null, and
                    // type stays 0.
                    if(jsonObject!=null){
                        DialogItem DialogItem=new DialogItem("",0);
                        DialogItem.title=jsonObject.getString("title");
                        DialogItem.icon=jsonObject.getString("icon");
                        DialogItem.url=jsonObject.getString("url");
                        DialogItem.id=jsonObject.getString("id");
                        shareItems.add(DialogItem);
                    }
                }

            }
        }

        // Never null: an absent value or an empty array gives an empty list.
        return shareItems;
    }
}
