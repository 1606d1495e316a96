/*
 * Stand-in for the host app that loads this plug-in: sets up the framework, registers the services
 * the module looks up by name, signs the backend stand-in's seeded seller in, starts the plug-in
 * (ShopManagementApp.onCreateWhenInit) and opens the pages that push and link parsing name.
 */
package com.fenvolin.jalbelor.host;

import android.app.Application;
import android.content.Context;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.base.jump.JumpParamsException;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.application.ShopManagementApp;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.routeservice.ShopInfoServices;
import com.fenvolin.jalbelor.shop.management.service.AutoCreateShopService;
import com.fenvolin.jalbelor.shop.management.service.ShopAuthService;
import com.fenvolin.jalbelor.shop.management.service.ShopInfoService;
import com.fenvolin.jalbelor.shop.management.service.WDSCreateShopService;
import com.fenvolin.lib.router.KDRouter;
import com.qualator.framework.Framework;

import java.util.Map;

public class HostApplication extends Application {
    private static ShopManagementApp sPlugin;

    @Override
    public void onCreate() {
        super.onCreate();
        Framework.init(this);
        // a start is a new process: no receivers registered and no shop info held in memory yet
        WDLocalBroadcastUitl.reset();
        Backend.reset();
        UnitAccountService account = new UnitAccountService();
        Framework.registerService("unitAccount_service", account);
        Framework.registerService("boostbus_service", new BoostbusService());
        ShopManager shopManager = new ShopManager();
        shopManager.saveShopInfo("");
        Framework.registerService("ShopManagerService", shopManager);
        WechatService wechat = new WechatService();
        Framework.registerService("wx_service", wechat);
        Framework.registerService("share_service", new ShareService(wechat));
        Framework.registerService("location_service", new LocationService());
        Framework.registerService("VerificaitonService", new VerificationService());
        Framework.registerService("page_service", new PageService(this));
        Framework.registerService("unitSubAccount_service", new UnitSubAccountService());
        Framework.registerService("image_service", new ImageService());

        KDRouter.clearServices();
        KDRouter.registerService("ShopInfoService", new ShopInfoService());
        KDRouter.registerService("ShopInfoServices", new ShopInfoServices());
        KDRouter.registerService("AutoCreateShopService", new AutoCreateShopService());
        KDRouter.registerService("WDSCreateShopService", new WDSCreateShopService());
        KDRouter.registerService("ShopAuthService", new ShopAuthService());

        Backend backend = Backend.get();
        account.signIn(backend.sellerId(), backend.defaultShopId(), false);

        sPlugin = new ShopManagementApp();
        sPlugin.attach(this);
        sPlugin.onCreateWhenInit();
    }

    public static ShopManagementApp plugin() {
        return sPlugin;
    }

    /** A push message as the host receives it: the plug-in names the page, the host opens it. */
    public static JumpInfo onPush(Context context, String code, Map<String, String> params) throws JumpParamsException {
        JumpInfo info = sPlugin.parsePushData(code, params);
        open(context, info);
        return info;
    }

    /** A link as the host receives it. */
    public static JumpInfo onLink(Context context, int type, Map<String, String> params) throws JumpParamsException {
        JumpInfo info = sPlugin.parseLinkerData(type, params);
        open(context, info);
        return info;
    }

    public static void open(Context context, JumpInfo info) {
        if (info != null) {
            KDRouter.activity(info.getPage()).putExtras(info.getBundle()).action(context);
        }
    }
}
