/*
 * Stand-in for the host's account service: no sign-in server; the host signs the backend stand-in's
 * seeded seller in, and the state lives in the ACCOUNT module's shared storage that the plug-in reads
 * (with a copy of the WeChat binding, which the backend stand-in keeps in its "wechat" section).
 * Requests answer through their callback on the main looper.
 */
package com.fenvolin.jalbelor.host;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.account.request.UnitAccountRequestInterface;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.network.backend.WechatApis;
import com.fenvolin.jalbelor.share.api.IWechatService;
import com.fenvolin.lib.router.KDRouter;
import com.qualator.framework.Framework;

public class UnitAccountService implements IUnitAccountService {
    public static final String KEY_IS_LOGIN = "sp_key_unit_account_isLogin";
    public static final String KEY_SHOP_ID = "sp_key_unit_account_shopId";
    public static final String KEY_USER_ID = "sp_key_unit_account_userId";
    public static final String KEY_SUB_ACCOUNT = "sp_key_unit_account_isSubAccount";
    public static final String KEY_WDUSS = "sp_key_unit_account_wduss";
    public static final String KEY_WX_BIND_STATUS = "sp_key_unit_account_wxBindStatus";
    public static final String KEY_WX_NICK = "sp_key_unit_account_wxNick";
    private static final String TAG = "UnitAccountService";

    private static SharedStorage storage() {
        return SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT);
    }

    public void signIn(String userId, String shopId, boolean subAccount) {
        storage().edit().putBoolean(KEY_IS_LOGIN, true).putString(KEY_USER_ID, userId)
                .putString(KEY_SHOP_ID, shopId).putBoolean(KEY_SUB_ACCOUNT, subAccount)
                .putString(KEY_WDUSS, "session-" + userId).commit();
    }

    public String loadUserId() {
        return storage().getString(KEY_USER_ID, "");
    }

    @Override
    public String loadShopId() {
        return storage().getString(KEY_SHOP_ID, "");
    }

    @Override
    public String loadWduss() {
        return storage().getString(KEY_WDUSS, "");
    }

    @Override
    public boolean isSubAccount() {
        return storage().getBoolean(KEY_SUB_ACCOUNT, false);
    }

    @Override
    public void dealwithLogout() {
        storage().edit().clear().commit();
        WDLocalBroadcastUitl.sendBroadcast(Framework.appContext(), new Intent("qualator.intent.action.ACCOUNT_LOGOUT"));
    }

    @Override
    public void switchLogin(String shopId) {
        Backend backend = Backend.get();
        if (TextUtils.isEmpty(shopId) || !backend.isSellersShop(shopId)) {
            Log.w(TAG, "switchLogin: shop " + shopId + " is not the account's");
            return;
        }
        boolean subAccount = false;
        JSONArray subs = backend.seller().getJSONArray("sub_account_shops");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            subAccount |= shopId.equals(subs.getJSONObject(i).getString("shop_id"));
        }
        String userId = loadUserId();
        signIn(TextUtils.isEmpty(userId) ? backend.seller().getString("user_id") : userId, shopId, subAccount);
        // as the host does after a switch: its home page, on a fresh task
        KDRouter.activity("LAHomePage").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .action(Framework.appContext());
    }

    @Override
    public String loadWxBindStatus() {
        return storage().getString(KEY_WX_BIND_STATUS, "");
    }

    @Override
    public String loadWxNickName() {
        return storage().getString(KEY_WX_NICK, "");
    }

    @Override
    public void saveWxBindStatus(String status) {
        storage().edit().putString(KEY_WX_BIND_STATUS, status).commit();
    }

    @Override
    public void saveWxNick(String nick) {
        storage().edit().putString(KEY_WX_NICK, nick).commit();
    }

    @Override
    public void startLoadWxBindInfo(UnitAccountRequestInterface callback) {
        if (!isLogin()) {
            fail(callback, "NOT_LOGIN", "请先登录");
            return;
        }
        JSONObject wechat = WechatApis.wechat(Backend.get());
        keepWxBinding(wechat.getBooleanValue("bound"), wechat.getString("nickname"));
        succeed(callback);
    }

    @Override
    public void startPhoneBindWx(UnitAccountRequestInterface callback) {
        if (!isLogin()) {
            fail(callback, "NOT_LOGIN", "请先登录");
            return;
        }
        IWechatService wechat = Framework.service("wx_service");
        if (wechat == null || !wechat.isInstalled()) {
            fail(callback, "WX_NOT_INSTALLED", "未安装微信");
            return;
        }
        String nick = wechat instanceof WechatService ? ((WechatService) wechat).signedInNickname() : "";
        JSONObject binding = WechatApis.wechat(Backend.get());
        binding.put("bound", true);
        binding.put("nickname", nick);
        keepWxBinding(true, nick);
        succeed(callback);
    }

    @Override
    public void startUnbindWx(UnitAccountRequestInterface callback) {
        if (!isLogin()) {
            fail(callback, "NOT_LOGIN", "请先登录");
            return;
        }
        JSONObject binding = WechatApis.wechat(Backend.get());
        if (!binding.getBooleanValue("bound")) {
            fail(callback, "WX_NOT_BOUND", "账号未绑定微信");
            return;
        }
        binding.put("bound", false);
        keepWxBinding(false, null);
        succeed(callback);
    }

    /** The account's copy of its WeChat binding. */
    private void keepWxBinding(boolean bound, String nick) {
        if (bound) {
            storage().edit().putString(KEY_WX_BIND_STATUS, "true").putString(KEY_WX_NICK, nick).commit();
        } else {
            storage().edit().putString(KEY_WX_BIND_STATUS, "false").remove(KEY_WX_NICK).commit();
        }
    }

    private boolean isLogin() {
        return storage().getBoolean(KEY_IS_LOGIN, false);
    }

    private static void succeed(final UnitAccountRequestInterface callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestSuccess();
                callback.onRequestFinish();
            }
        });
    }

    private static void fail(final UnitAccountRequestInterface callback, final String code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFail(code, message);
                callback.onRequestFinish();
            }
        });
    }
}
