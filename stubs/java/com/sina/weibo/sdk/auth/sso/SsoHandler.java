/*
 * Stand-in for the Weibo SDK's sign-in: no Weibo app here. The Weibo user signed in on this device
 * is a setting, SharedPreferences "weibo_stand_in", key "uid"; authorize grants that user a token
 * (valid for TOKEN_LIFETIME_MS) and answers on the main looper. Without a uid there is no Weibo
 * account to authorize and the sign-in fails, as does one before WbSdk.install.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.util.UUID;

public class SsoHandler {
    public static final String PREFS = "weibo_stand_in";
    public static final String KEY_UID = "uid";
    public static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
    private static final String TAG = "SsoHandler";
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        final String uid = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_UID, "");
        final boolean installed = WbSdk.getAuthInfo() != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!installed) {
                    listener.onFailure(new WbConnectErrorMessage("sdk_not_installed", "WbSdk.install was not called"));
                } else if (TextUtils.isEmpty(uid)) {
                    listener.onFailure(new WbConnectErrorMessage("no_account", "没有登录的微博账号"));
                } else {
                    listener.onSuccess(new Oauth2AccessToken(uid, UUID.randomUUID().toString(),
                            UUID.randomUUID().toString(), System.currentTimeMillis() + TOKEN_LIFETIME_MS));
                }
            }
        });
    }

    /** The Weibo app's answer would arrive here; this stand-in answers in authorize, so there is none. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "activity result " + requestCode + " is not a Weibo sign-in");
    }
}
