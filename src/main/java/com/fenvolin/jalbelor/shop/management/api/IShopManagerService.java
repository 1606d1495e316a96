/*
 * Declares the local service for the current shop's data: shop info, Weibo info, the user's
 * identity, the has-shop and attend-shop flags, and the chain-store type. Some methods read stored
 * values and others start network requests to refresh them.
 */
package com.fenvolin.jalbelor.shop.management.api;

import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.qualator.framework.service.ILocalService;

public interface IShopManagerService extends ILocalService {
    //获取shop信息
    ShopInfo getShopInfo();

    //获取shop的微博信息，使用回带的方式，首先回带本地，然后回带网络
    WeiboInfo getWeiboInfo(Callback.CommonCallback<WeiboInfo> callback);

    //保存shopInfo信息
    void saveShopInfo(ShopInfo info);

    void saveShopInfo(String response);

    //更新shop信息
    void updateShopInfo();

    void requestShopInfo(Callback.CommonCallback<ShopInfo> callback);

    void requestWeiboInfo(Callback.CommonCallback<WeiboInfo> callback);

    // 返回当前用户是什么样的身份
    String loadUserIdentity();

    void startLoadHasShopRequest(Callback.CommonCallback<String> callback);

    void saveUserHasShop(String hasShop);

    boolean loadHasShop();

    void saveAttendShop(String attendShop);

    boolean loadAttendShop();

    void clearUserHasShop();

    void clearUserIdentity();

    void getShopFlagInfo();

    /**
     * In ShopManager this is true only when chainStoreType returns 1 or 2.
     */
    boolean isChainStore();

    public int chainStoreType();
}
