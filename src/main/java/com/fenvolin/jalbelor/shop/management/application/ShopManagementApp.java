/*
 * Registers a local-broadcast listener for the account-logout action that wipes the shop manager's
 * cached data, and translates push codes and linker types into JumpInfo page targets for the
 * framework's navigation. Both parsers first require the account module's stored login flag to be
 * true and a non-null params map, else they return null, meaning no jump. The receiver is created
 * in onCreateWhenInit and unregistered in onDestroy with the same instance, so those two calls
 * must pair up.
 */
package com.fenvolin.jalbelor.shop.management.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.base.application.PluginApplication;
import com.fenvolin.jalbelor.base.jump.IJumpParser;
import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.base.jump.JumpParamsException;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.qualator.framework.Framework;
import com.qualator.framework.service.ILocalService;

import java.util.HashSet;
import java.util.Map;

public class ShopManagementApp extends PluginApplication implements IJumpParser {
    /**
     * Page names answered by isSupport; filled once when the class loads and only read afterwards.
     */
    private static HashSet<String> supportedPages = new HashSet<String>();
    static {
        supportedPages.add("SMHomePage");
        supportedPages.add("SMShopCreationPage");
        supportedPages.add("SMShopInfoPage");
        supportedPages.add("SMCustomerServicePage");
        supportedPages.add("SMProposalShopCategoryPage");
        supportedPages.add("SMAssureAgreePage");
        supportedPages.add("SMPayOnDeliveryPage");
        supportedPages.add("SMPayDirectPage");
        supportedPages.add("SMRefundIn7DaysPage");
        supportedPages.add("SMStockDecrementPage");
        supportedPages.add("SMCardHelpPage");
        supportedPages.add("SMEditShopAddressPage");
    }

    /**
     * Kept so onDestroy can unregister the exact instance registered; null until onCreateWhenInit
     * runs.
     */
    private BroadcastReceiver mLogoutReceiver;

    @Override
    public void onCreateWhenInit() {
        //监听用户退出微店事件，清理缓存的店铺信息
        mLogoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent == null) {
                    return;
                }
                String action = intent.getAction();
                // Only logout intents lead to clearing; any other action is ignored.
                if(action != null && "qualator.intent.action.ACCOUNT_LOGOUT".equals(action)) {
                    // The service is looked up by name, and if it is not registered nothing is
                    // cleared.
                    ILocalService manager = Framework.service("ShopManagerService");
                    if(manager != null) {
                        IShopManagerService shopManagerService = (IShopManagerService) manager;
                        // Shop info, the has-shop flag and the user identity are all reset so a
                        // later login does not see the previous account's shop.
                        shopManagerService.saveShopInfo("");
                        shopManagerService.clearUserHasShop();
                        shopManagerService.clearUserIdentity();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("qualator.intent.action.ACCOUNT_LOGOUT");
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), mLogoutReceiver, filter);
    }

    @Override
    public boolean isSupport(String page) {
        return supportedPages.contains(page);
    }

    @Override
    public JumpInfo parsePushData(String code, Map<String, String> params) throws JumpParamsException {
        // A missing flag defaults to false, so logged-out or never-logged-in users get no jump.
        if(!SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getBoolean("sp_key_unit_account_isLogin", false)) {
            return null;
        }
        // None of the codes read params, yet a null map still yields no jump.
        if(params == null) {
            return null;
        }
        // Code "9" refreshes shop info before opening home, while "34" opens home with no refresh;
        // any unmatched code, such as "10", falls through to null.
        if("9".equals(code)) {
            return refreshShopAndJumpHome();
        }
        if("22".equals(code)) {
            Bundle bundle = new Bundle();
            return new JumpInfo("SMWechatProfilePage", bundle);
        }
        if("34".equals(code)) {
            Bundle bundle = new Bundle();
            return new JumpInfo("SMHomePage", bundle);
        }
        return null;
    }

    @Override
    public JumpInfo parseLinkerData(int type, Map<String, String> params) throws JumpParamsException {
        if(!SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getBoolean("sp_key_unit_account_isLogin", false)) {
            return null;
        }
        // Type matching happens only with a non-null map; for example type 347 opens the edit page
        // with "from" set to "nickName", and an unknown type such as 344 returns null.
        if(params != null) {
            if(type == 7) {
                return refreshShopAndJumpHome();
            }
            if(type == 342) {
                Bundle bundle = new Bundle();
                return new JumpInfo("SMShopTagsListPage", bundle);
            }
            if(type == 343) {
                Bundle bundle = new Bundle();
                return new JumpInfo("SMOwnerWXQRCodePage", bundle);
            }
            if(type == 345) {
                Bundle bundle = new Bundle();
                return new JumpInfo("SMHomePage", bundle);
            }
            if(type == 347) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "nickName");
                return new JumpInfo("SMEditContentPage", bundle);
            }
            if(type == 368) {
                Bundle bundle = new Bundle();
                return new JumpInfo("SMShopCategoryDisplayPage", bundle);
            }
        }
        return null;
    }

    /**
     * Shared by push code "9" and linker type 7: asks the service to update shop info, then
     * broadcasts a shop-info-changed intent so listening screens can reload, and returns the home
     * jump.
     */
    private JumpInfo refreshShopAndJumpHome() {
        ServiceLocator.getShopManagerService().updateShopInfo();
        WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));

        Bundle bundle = new Bundle();
        return new JumpInfo("SMHomePage", bundle);
    }

    @Override
    public void onDestroy(com.qualator.framework.bundle.Bundle bundle) {
        // Guarded because onDestroy may run when no receiver was ever registered.
        super.onDestroy(bundle);
        if(mLogoutReceiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), mLogoutReceiver);
        }
    }
}
