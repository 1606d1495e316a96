/*
 * Gives the pages one entry point to the module's and the host's services. Static getters hand out
 * whatever service ServiceLocator returns at the time of each call, often under several names for
 * one service. The single instance also implements IShopManagerService by forwarding every method
 * to the shop manager from ServiceLocator. Page opening, sharing and location go through instance
 * methods that likewise forward to the matching service. Nothing is cached here, so a service
 * replaced in ServiceLocator is seen on the next call.
 */
package com.fenvolin.jalbelor.shop.management.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.location.api.ILocation;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.api.IWechatService;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.verification.api.IVerificationService;

/**
 * One place for the services the pages use: the module's shop manager (which this facade also is,
 * by delegation), the host's page bus, the account, images, share, WeChat, location and verification.
 */
public class ShopService implements IShopManagerService {
    /**
     * Created when the class loads; the class has no instance fields, so every use of it reads the
     * same services from ServiceLocator.
     */
    private static final ShopService INSTANCE = new ShopService();

    public static ShopService getInstance() {
        return INSTANCE;
    }

    /**
     * getNavigator, getRouter and getPageRouter are the same call under three names; each returns
     * the host's page bus.
     */
    public static IBoostbusService getNavigator() {
        return ServiceLocator.getBoostbusService();
    }

    public static IBoostbusService getRouter() {
        return ServiceLocator.getBoostbusService();
    }

    /**
     * getShopManager, getShopApi, getShopInfoService and getShopStorage all return the same shop
     * manager service; the forwarding methods at the end use getShopManager.
     */
    public static IShopManagerService getShopManager() {
        return ServiceLocator.getShopManagerService();
    }

    public static IShopManagerService getShopApi() {
        return ServiceLocator.getShopManagerService();
    }

    /**
     * getAccountService and getLoginService both return the account service.
     */
    public static IUnitAccountService getAccountService() {
        return ServiceLocator.getUnitAccountService();
    }

    public static IUnitAccountService getLoginService() {
        return ServiceLocator.getUnitAccountService();
    }

    public static IBoostbusService getPageRouter() {
        return ServiceLocator.getBoostbusService();
    }

    public static IShopManagerService getShopInfoService() {
        return ServiceLocator.getShopManagerService();
    }

    public static IShopManagerService getShopStorage() {
        return ServiceLocator.getShopManagerService();
    }

    /**
     * Two names for the image service; ShopCardPreview loads logos and goods pictures through
     * getImageLoader.
     */
    public static IImageService getImageLoader() {
        return ServiceLocator.getImageService();
    }

    public static IImageService getImageHunter() {
        return ServiceLocator.getImageService();
    }

    /**
     * getShareService and getShareManager both return the share service; share below uses the
     * first.
     */
    public static IShareService getShareService() {
        return ServiceLocator.getShareService();
    }

    public static IShareService getShareManager() {
        return ServiceLocator.getShareService();
    }

    public static IWechatService getWechatService() {
        return ServiceLocator.getWechatService();
    }

    /** The app a share to WeChat needs: WeChat itself. */
    public static IWechatService getAppChecker() {
        return ServiceLocator.getWechatService();
    }

    public static IVerificationService getVerificationManager() {
        return ServiceLocator.getVerificationService();
    }

    /**
     * The openPage and openPageForResult overloads pass their arguments unchanged to the page bus
     * from getNavigator, so a page name, extras, flags or request code mean whatever the bus gives
     * them.
     */
    public void openPage(Context context, String page) {
        getNavigator().openPage(context, page);
    }

    public void openPage(Context context, String page, Bundle extras) {
        getNavigator().openPage(context, page, extras);
    }

    public void openPage(Context context, String page, Bundle extras, int flags) {
        getNavigator().openPage(context, page, extras, flags);
    }

    public void openPageForResult(Activity activity, String page, int requestCode) {
        getNavigator().openPageForResult(activity, page, requestCode);
    }

    public void openPageForResult(Activity activity, String page, Bundle extras, int requestCode) {
        getNavigator().openPageForResult(activity, page, extras, requestCode);
    }

    /**
     * Asks the location service for its current location on each call; getLocationService must not
     * return null here.
     */
    public ILocation getLocation() {
        return ServiceLocator.getLocationService().getLocation();
    }

    public void share(Context context, ShareInfo info) {
        getShareService().share(context, info);
    }

    /**
     * Each IShopManagerService method below calls getShopManager() anew and returns its answer
     * unchanged, so this facade stores no shop data of its own.
     */
    @Override public ShopInfo getShopInfo() { return getShopManager().getShopInfo(); }
    @Override public WeiboInfo getWeiboInfo(Callback.CommonCallback<WeiboInfo> callback) { return getShopManager().getWeiboInfo(callback); }
    @Override public void saveShopInfo(ShopInfo info) { getShopManager().saveShopInfo(info); }
    @Override public void saveShopInfo(String response) { getShopManager().saveShopInfo(response); }
    @Override public void updateShopInfo() { getShopManager().updateShopInfo(); }
    @Override public void requestShopInfo(Callback.CommonCallback<ShopInfo> callback) { getShopManager().requestShopInfo(callback); }
    @Override public void requestWeiboInfo(Callback.CommonCallback<WeiboInfo> callback) { getShopManager().requestWeiboInfo(callback); }
    @Override public String loadUserIdentity() { return getShopManager().loadUserIdentity(); }
    /**
     * The has-shop and attend-shop values are saved as strings and loaded as booleans; the shop
     * manager decides how a string becomes a boolean.
     */
    @Override public void startLoadHasShopRequest(Callback.CommonCallback<String> callback) { getShopManager().startLoadHasShopRequest(callback); }
    @Override public void saveUserHasShop(String hasShop) { getShopManager().saveUserHasShop(hasShop); }
    @Override public boolean loadHasShop() { return getShopManager().loadHasShop(); }
    @Override public void saveAttendShop(String attendShop) { getShopManager().saveAttendShop(attendShop); }
    @Override public boolean loadAttendShop() { return getShopManager().loadAttendShop(); }
    @Override public void clearUserHasShop() { getShopManager().clearUserHasShop(); }
    @Override public void clearUserIdentity() { getShopManager().clearUserIdentity(); }
    @Override public void getShopFlagInfo() { getShopManager().getShopFlagInfo(); }
    @Override public boolean isChainStore() { return getShopManager().isChainStore(); }
    @Override public int chainStoreType() { return getShopManager().chainStoreType(); }
}
