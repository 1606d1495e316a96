/*
 * Gives typed, static access to shared modules by looking each one up in the Framework service
 * registry by a string key and casting it to its interface. Callers such as the route services in
 * this package use these getters instead of keeping references, so every call repeats the lookup.
 */
package com.fenvolin.jalbelor.shop.management.service;

import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.location.api.ILocationService;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.api.IWechatService;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

/**
 * Each key must match the name its service was registered under. If a key maps to an object of
 * another type, the cast throws a ClassCastException at the call site.
 */
public class ServiceLocator {

    public static IBoostbusService getBoostbusService() {
        return (IBoostbusService) Framework.service("boostbus_service");
    }

    public static IShopManagerService getShopManagerService() {
        return (IShopManagerService) Framework.service("ShopManagerService");
    }

    public static IImageService getImageService() {
        return (IImageService) Framework.service("image_service");
    }

    public static IShareService getShareService() {
        return (IShareService) Framework.service("share_service");
    }

    public static IWechatService getWechatService() {
        return (IWechatService) Framework.service("wx_service");
    }

    public static IUnitAccountService getUnitAccountService() {
        return (IUnitAccountService) Framework.service("unitAccount_service");
    }

    public static ILocationService getLocationService() {
        return (ILocationService) Framework.service("location_service");
    }

    public static IVerificationService getVerificationService() {
        return (IVerificationService) Framework.service("VerificaitonService");
    }

}
