/*
 * Stand-in for the host's WeChat service "wx_service". WeChat is not on this device unless the
 * settings say so: SharedPreferences "wechat_stand_in" — "installed" (boolean, default false),
 * "support_light" (boolean, default true: the installed WeChat can light a shop), "package" (the
 * WeChat app's package; when empty the system picks the app), "nickname" (the WeChat user signed in
 * there, used when the account binds to WeChat). Opening WeChat starts an Android intent; WeChat's
 * answer to a light request comes back through onLightResp (as the SDK's answer entry would call it),
 * and a successful one lights or switches off the shop in the backend stand-in's state.
 */
package com.fenvolin.jalbelor.host;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.jalbelor.network.backend.ApiException;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.network.backend.WechatApis;
import com.fenvolin.jalbelor.share.api.IWechatService;
import com.fenvolin.jalbelor.share.wx.receiver.IWXLightRespReceiver;
import com.qualator.framework.Framework;

import java.lang.ref.WeakReference;

public class WechatService implements IWechatService {
    public static final String PREFS = "wechat_stand_in";
    public static final String KEY_INSTALLED = "installed";
    public static final String KEY_SUPPORT_LIGHT = "support_light";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_NICKNAME = "nickname";
    /** The request WeChat reads: cmd 0 lights the shop, 1 switches it off. */
    public static final String LIGHT_URI = "wechat-stand-in://light";
    private static final String TAG = "WechatService";

    private WeakReference<IWXLightRespReceiver> pendingReceiver;
    private int pendingCmd = -1;
    private String pendingShop;

    private static SharedPreferences settings() {
        return Framework.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isInstalled() {
        return settings().getBoolean(KEY_INSTALLED, false);
    }

    @Override
    public boolean isSupportLightApi() {
        return isInstalled() && settings().getBoolean(KEY_SUPPORT_LIGHT, true);
    }

    @Override
    public boolean requestWechatLight(int cmd, String encryptShopId, IWXLightRespReceiver receiver) {
        if (!isSupportLightApi() || TextUtils.isEmpty(encryptShopId) || (cmd != 0 && cmd != 1)) {
            return false;
        }
        Uri uri = Uri.parse(LIGHT_URI).buildUpon().appendQueryParameter("cmd", String.valueOf(cmd))
                .appendQueryParameter("shop", encryptShopId).build();
        if (!open(Framework.appContext(), uri)) {
            return false;
        }
        pendingReceiver = new WeakReference<>(receiver);
        pendingCmd = cmd;
        pendingShop = encryptShopId;
        return true;
    }

    /** WeChat's answer to the pending light request: errCode 0 is success. */
    public void onLightResp(int errCode, String errMsg) {
        IWXLightRespReceiver receiver = pendingReceiver == null ? null : pendingReceiver.get();
        int cmd = pendingCmd;
        String shop = pendingShop;
        pendingReceiver = null;
        pendingCmd = -1;
        pendingShop = null;
        if (receiver == null) {
            Log.w(TAG, "light answer without a pending request");
            return;
        }
        if (errCode == 0) {
            try {
                WechatApis.light(Backend.get(), shop, cmd == 0);
            } catch (ApiException e) {
                receiver.onReqLightFailed(cmd, e.getMessage());
                return;
            }
            receiver.onReqLightSucceed(cmd);
        } else {
            receiver.onReqLightFailed(cmd, errMsg);
        }
    }

    /** The WeChat user signed in to the WeChat app. */
    public String signedInNickname() {
        return settings().getString(KEY_NICKNAME, "");
    }

    /** Opens a web page in WeChat; false when WeChat is not installed or does not start. */
    public boolean openWeb(Context context, String url) {
        return isInstalled() && !TextUtils.isEmpty(url) && open(context, Uri.parse(url));
    }

    /** An intent for the WeChat app (its package when the settings name one). */
    public Intent intent(String action) {
        Intent intent = new Intent(action);
        String pkg = settings().getString(KEY_PACKAGE, "");
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        return intent;
    }

    private boolean open(Context context, Uri uri) {
        Intent intent = intent(Intent.ACTION_VIEW).setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "WeChat does not open " + uri, e);
            return false;
        }
    }
}
