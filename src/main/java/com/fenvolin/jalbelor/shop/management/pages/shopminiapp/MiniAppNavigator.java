/*
 * Opens the mini program's web pages by putting an address in a Bundle under "url" and passing it
 * to WDWebPageHelper.openWebPage. One method adds the current shop id to a caller's address; the
 * other logs a statistics event and then takes its address from app config.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp;

import android.content.Context;
import android.os.Bundle;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.service.ShopIdHelper;

/**
 * Description: 小程序的页面跳转
 */
public class MiniAppNavigator {

    /**
     * 小程序，WebView相关页面，主要用于拼接ShopId
     * */
    public static void openWebPageWithShopId(Context context, String url){
        // The shop id is read from ShopIdHelper on every call rather than cached, so the page gets
        // whichever shop is current at that moment.
        String miniAppurl = WDHttpUtils.appendUrlParam(url, "shopId", ShopIdHelper.getShopId());
        Bundle bundle = new Bundle();
        bundle.putString("url", miniAppurl);
        WDWebPageHelper.openWebPage(context, bundle);
    }

    /**
     * 小程序，常见问题页面
     * */
    public static void openMiniAppQuestionPage(Context context){
        // The event is logged before the address is looked up, with null for both extra values and
        // an empty string array.
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100232, null, null, new String[0]);
        // The config lookup uses the key path "h5" then "shop_mini_program_question", with the
        // literal address passed in as well; whatever string comes back is the page that opens.
        String url = AppConfigAgent.getConfigParamsByDefault(context,"https://pages.example/gaia/20008/97cb7bbc.html?spider_token=e92c", new String[]{"h5", "shop_mini_program_question"});

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WDWebPageHelper.openWebPage(context, bundle);
    }

}
