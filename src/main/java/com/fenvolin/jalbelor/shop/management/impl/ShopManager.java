/*
 * Keeps the current shop's info, Weibo info, user identity and several shop flags, reading them
 * from local storage and refreshing them through async "wdshop" API calls. getShopInfo fills the
 * cache from stored JSON, and a successful requestShopInfo replaces the cache, rewrites that JSON
 * and stores the identity. Both saveShopInfo overloads store data and then start that same
 * request. The identity, has-shop, attend-shop and chain-store values live in the SHOPMANAGEMENT
 * shared storage and are written with commit.
 */
package com.fenvolin.jalbelor.shop.management.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.util.ReportLog;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.request.ShopStatusRequest;
import com.fenvolin.jalbelor.shop.management.service.ShopIdProvider;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop info is cached in a static field shared by all instances and guarded by mShopInfoLock. It
 * is persisted in preferences under "sp_key_jalbelor_info_" plus the shop id.
 */
public class ShopManager implements IShopManagerService {

    private static final Logger logger = LoggerFactory.getDefaultLogger();
    /**
     * Boolean key shared by saveUserHasShop, loadHasShop and clearUserHasShop.
     */
    private static final String KEY_HAS_SHOP = "sp_key_unit_shop_management_has_shop";
    private static String SP_KEY_HAS_SHOP = "sp_key_user_has_shop_key";
    private static String SP_KEY_SHOP_IDENTITY = "sp_key_qualator_user_identity";
    /**
     * Int key written by getShopFlagInfo: 0 by default, 1 when is_master_shop is 1, and 2 when
     * is_branch_shop is 1.
     */
    private static String SP_KEY_IS_CHAIN_STORE = "sp_key_user_is_chain_store";
    /**
     * Null means not loaded yet or cleared, and getShopInfo then reads storage again on its next
     * call.
     */
    private static ShopInfo mShopInfo = null;
    private static final Object mShopInfoLock = new Object();
    /**
     * Identity string key; loadUserIdentity returns "0" when the key is absent.
     */
    private static final String KEY_SHOP_IDENTITY = "sp_key_unit_shop_management_Identity";

    /**
     * Parses the stored JSON only while the cache is null. If nothing is stored it returns null,
     * and the next call tries again. Once loaded, the cached object is returned even if
     * ShopIdProvider later gives another id, until clearShopInfoCache or saveShopInfo with null or
     * empty input resets it.
     */
    @Override
    public ShopInfo getShopInfo() {
        synchronized (mShopInfoLock) {
            if (mShopInfo == null) {
                String result = WDPreferenceUtils.loadString(Framework.appContext(), "sp_key_jalbelor_info_" + ShopIdProvider.getShopId(), "");
                if (!TextUtils.isEmpty(result)) {
                    mShopInfo = JSON.parseObject(result, ShopInfo.class);
                }
            }
            return mShopInfo;
        }
    }

    @Override
    public void requestShopInfo(final Callback.CommonCallback<ShopInfo> requestShopInfoListener) {
        ReportLog.reportEvent("service.getInfo", "start");
        // Async call to "shop.service.getInfo" version 1.0. Each listener method below is posted
        // with runInUIThread, so the caller's listener always runs there.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.service.getInfo", "1.0", new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(final ShopInfo response) {
                // The cache, the stored JSON and the identity are updated together under the lock,
                // so getShopInfo never sees one changed without the others. A null response clears
                // the cache.
                synchronized (mShopInfoLock) {
                    mShopInfo = response;
                    String result = JSON.toJSONString(mShopInfo);
                    ReportLog.reportEvent("service.getInfo", "success", "result ", result);
                    // Here the shop id in the key is read from the account shared storage under
                    // "sp_key_unit_account_shopId" (empty by default), not from ShopIdProvider.
                    WDPreferenceUtils.saveString(Framework.appContext(), "sp_key_jalbelor_info_" + SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""), result);
                    // A response without an identity keeps the identity that was stored before.
                    if (mShopInfo != null && mShopInfo.getIdentity() != null){
                        saveUserIdentity(mShopInfo.getIdentity());
                    }
                }
                // The listener is called after the lock is released, and only if it is not null.
                WDSystemUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestShopInfoListener != null) {
                            requestShopInfoListener.onSuccess(response);
                        }
                    }
                });

            }

            @Override
            public void onFail(final IRequestError error) {
                WDSystemUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ReportLog.reportRequestError("request_shop_info_error", error);
                        if (requestShopInfoListener != null) {
                            requestShopInfoListener.onFail(error);
                        }
                    }
                });
            }

            @Override
            public void onFinished() {
                WDSystemUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestShopInfoListener != null) {
                            requestShopInfoListener.onFinished();
                        }
                    }
                });

            }

            @Override
            public void onCancel() {
                WDSystemUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestShopInfoListener != null) {
                            requestShopInfoListener.onCancel();
                        }
                    }
                });
            }
        });
    }

    /**
     * No-op listener that both saveShopInfo overloads use, so their follow-up refresh changes only
     * the cache, storage and identity.
     */
    private Callback.CommonCallback<ShopInfo> mDefaultListener = new Callback.CommonCallback<ShopInfo>() {
        @Override
        public void onSuccess(ShopInfo response) {

        }

        @Override
        public void onFail(IRequestError error) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * A non-null info is written under the ShopIdProvider key, and then a refresh starts whose
     * success overwrites both the cache and that JSON. The cache itself is not set here. A null
     * info only clears the cache and keeps the stored JSON, so the next getShopInfo reloads it.
     */
    @Override
    public void saveShopInfo(ShopInfo info) {
        synchronized (mShopInfoLock) {
            if (info != null) {
                String result = JSON.toJSONString(info);
                WDPreferenceUtils.saveString(Framework.appContext(), "sp_key_jalbelor_info_" + ShopIdProvider.getShopId(), result);
                requestShopInfo(mDefaultListener);
            } else {
                mShopInfo = null;
            }
        }
    }

    /**
     * Same steps as the object overload, with raw JSON stored as given and not parsed. Null or
     * empty text only clears the cache.
     */
    @Override
    public void saveShopInfo(String result) {
        synchronized (mShopInfoLock) {
            if (!TextUtils.isEmpty(result)) {
                WDPreferenceUtils.saveString(Framework.appContext(), "sp_key_jalbelor_info_" + ShopIdProvider.getShopId(), result);
                requestShopInfo(mDefaultListener);
            } else {
                mShopInfo = null;
            }
        }
    }

    /**
     * Removes both the stored JSON and the cache, so getShopInfo returns null until info is saved
     * or a request succeeds.
     */
    public void clearShopInfoCache(){
        synchronized (mShopInfoLock) {
            WDPreferenceUtils.clearPrefernce(Framework.appContext(), "sp_key_jalbelor_info_" + ShopIdProvider.getShopId());
            mShopInfo = null;
        }
    }

    /**
     * Starts a refresh and ignores its outcome; only requestShopInfo's own success handling
     * changes state.
     */
    @Override
    public void updateShopInfo() {
        requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo response) {

            }

            @Override
            public void onFail(IRequestError error) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void requestWeiboInfo(Callback.CommonCallback<WeiboInfo> callback) {
        // On success the JSON is stored under "sp_key_weibo_info_" plus the account-storage shop
        // id, and only then is super.onSuccess called.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.verify.getBlogAuthInfo", "1.0", new Callback.DefaultTypedCommonCallback<WeiboInfo>(callback) {
            @Override
            public void onSuccess(WeiboInfo response) {
                String result = JSON.toJSONString(response);
                WDPreferenceUtils.saveString(Framework.appContext(), "sp_key_weibo_info_" + SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""), result);
                super.onSuccess(response);
            }
        });

    }

    @Override
    public WeiboInfo getWeiboInfo(Callback.CommonCallback<WeiboInfo> callback) {
        // The key here uses ShopIdProvider's id, while requestWeiboInfo writes with the
        // account-storage id.
        String result = WDPreferenceUtils.loadString(Framework.appContext(), "sp_key_weibo_info_" + ShopIdProvider.getShopId(), "");
        WeiboInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            info = JSON.parseObject(result, WeiboInfo.class);
        }
        // The stored copy (null if there is none) is returned at once, and the network result
        // reaches the callback later.
        requestWeiboInfo(callback);
        return info;
    }

    @Override
    public String loadUserIdentity() {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        String mIdentity = sharedStorage.getString(KEY_SHOP_IDENTITY, "0");//按一般用户处理
        return mIdentity;
    }

    private void saveUserIdentity(String identity) {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        SharedPreferences.Editor editor = sharedStorage.edit();
        editor.putString(KEY_SHOP_IDENTITY, identity);
        // Editor.commit writes synchronously, so a loadUserIdentity right after this sees the new
        // value.
        editor.commit();
    }

    @Override
    public void clearUserIdentity() {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        SharedPreferences.Editor editor = sharedStorage.edit();
        // After removal, loadUserIdentity returns its "0" default.
        editor.remove(KEY_SHOP_IDENTITY);
        editor.commit();
    }

    @Override
    public boolean loadHasShop() {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        boolean hasShop = sharedStorage.getBoolean(KEY_HAS_SHOP, false);
        return hasShop;
    }

    @Override
    public void saveUserHasShop(String hasShop) {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        SharedPreferences.Editor editor = sharedStorage.edit();
        // Boolean.parseBoolean is true only for "true" in any case, so "1", "yes" or null store
        // false.
        editor.putBoolean(KEY_HAS_SHOP, Boolean.parseBoolean(hasShop));
        editor.commit();
    }

    @Override
    public void saveAttendShop(String attendShop) {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        SharedPreferences.Editor editor = sharedStorage.edit();
        // Same parsing as saveUserHasShop. The key is written inline here and in loadAttendShop.
        editor.putBoolean("sp_key_attend_shop", Boolean.parseBoolean(attendShop));
        editor.commit();
    }

    @Override
    public boolean loadAttendShop() {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        boolean attendShop = sharedStorage.getBoolean("sp_key_attend_shop", false);
        return attendShop;
    }

    @Override
    public void clearUserHasShop() {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        SharedPreferences.Editor editor = sharedStorage.edit();
        editor.remove(KEY_HAS_SHOP);
        editor.commit();
    }

    @Override
    public void startLoadHasShopRequest(Callback.CommonCallback<String> callback) {
        // Uses a new ShopStatusRequest for each call. Nothing here stores the result.
        new ShopStatusRequest().checkHasShop(callback);
    }

    @Override
    public void getShopFlagInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("info_type", "1041,1042");
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.getShopFlagInfo","1.0",params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null response leaves the stored type unchanged.
                if (response == null) {
                    return ;
                }
                // The type is written only when both keys are present. Branch wins over master:
                // master 1 with branch 1 gives 2, 1 with 0 gives 1, and 0 with 0 gives 0.
                if (response.containsKey("is_master_shop") && response.containsKey("is_branch_shop")){
                    int typeValue = 0;
                    if (response.getIntValue("is_master_shop") == 1) {
                        typeValue = 1;
                    }
                    if (response.getIntValue("is_branch_shop") == 1) {
                        typeValue = 2;
                    }
                    SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
                    SharedPreferences.Editor editor = sharedStorage.edit();
                    editor.putInt(SP_KEY_IS_CHAIN_STORE, typeValue);
                    editor.commit();
                }
            }

            // On failure the type stored before is kept.
            @Override
            public void onFail(IRequestError error) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public boolean isChainStore() {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        // An unset key reads as 0, so this is false until getShopFlagInfo has stored a type.
        int chainStore = sharedStorage.getInt(SP_KEY_IS_CHAIN_STORE, 0);
        return (chainStore == 1 || chainStore ==2);
    }

    @Override
    public int chainStoreType() {
        SharedStorage sharedStorage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT);
        int chainStore = sharedStorage.getInt(SP_KEY_IS_CHAIN_STORE, 0);
        // Raw stored value 0, 1 or 2, as written by getShopFlagInfo; 0 when unset.
        return chainStore;
    }

    private static IRequestError getParseError() {
        return new IRequestError() {

            public int getSubCode() {
                return 0;
            }

            @Override
            public int getHttpErrorCode() {
                return 0;
            }

            @Override
            public int getApiErrorCode() {
                return -1;
            }

            @Override
            public boolean isApiError() {
                return true;
            }

            @Override
            public String getDescription() {
                return "parse data error";
            }

            public String getALLResult() {
                return "";
            }

            public Object getResult() {
                return null;
            }

            @Override
            public String getErrorMsg() {
                return "parse error";
            }
        };
    }
}
