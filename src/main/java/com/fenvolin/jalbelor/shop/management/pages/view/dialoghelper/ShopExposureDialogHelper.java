/*
 * Bottom dialog that lists configured shop-promotion entries under a fixed title. Its items come
 * from PromotionItemProvider when the base constructor calls getItems. A tap logs a statistics
 * event with the item title and URL-decodes the item link. Bridge links go to WDBridgeUtil with a
 * BridgePageHandler, and any other link opens in a web page. The dialog is then dismissed.
 */
package com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.shop.management.R;

import java.util.List;

/**
 * 提高店铺曝光底部弹框
 */
public class ShopExposureDialogHelper extends BaseShopDialogHelper {

    /**
     * Assigned only after the base constructor returns, so it is still null while the base pulls
     * items and the title; onItemClick2 does nothing while it is null.
     */
    private Context context;

    public ShopExposureDialogHelper(Context context){
        this.context = context;
    }

    @Override
    public List<DialogItem> getItems() {
        return loadItems();
    }

    private List<DialogItem> loadItems() {
       return PromotionItemProvider.loadPromotionItems();
    }

    @Override
    public void show2(FragmentManager fragmentManager) {
        super.show2(fragmentManager);
    }

    @Override
    public void onItemClick2(DialogItem item) {
        if(context==null||item==null){
            return;
        }
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020220, null, null,item.title);
        String url = item.url;
        // isBridgeUrl and handleBridgeUrl get the decoded form; the web-page branch passes
        // item.url as stored.
        url= WDHttpUtils.urlDecode(url);
        if(WDBridgeUtil.isBridgeUrl(url)){
            // The inline IBridgeHandler returns false for every action it is given.
            WDBridgeUtil.handleBridgeUrl(url,new BridgePageHandler(context.getApplicationContext(), new IBridgeHandler() {
                @Override
                public boolean handle(String action, String openPageName, JSONObject parameters) {

                    return false;
                }
            }));
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("url", item.url);
            WDWebPageHelper.openWebPage(context, bundle);
        }
        // Closes the dialog after either branch has run.
        dismiss();

    }

    @Override
    public String getTitle() {
        return "提高店铺曝光";
    }
}
