/* Stand-in for the Weibo SDK's entry: keeps the app's AuthInfo for the sign-in (see auth.sso.SsoHandler). */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    private static AuthInfo sAuthInfo;

    private WbSdk() {
    }

    public static synchronized void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    /** The installed AuthInfo, or null before install. */
    public static synchronized AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
