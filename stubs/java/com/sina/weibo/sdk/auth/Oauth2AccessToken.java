/* Stand-in for the Weibo SDK: the access token a sign-in grants (user id, token, refresh token, expiry). */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final String refreshToken;
    private final long expiresTime;

    /** expiresTime: when the token stops being valid, in ms since the epoch. */
    public Oauth2AccessToken(String uid, String token, String refreshToken, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
    }

    public String getUid() { return uid; }
    public String getToken() { return token; }
    public String getRefreshToken() { return refreshToken; }
    public long getExpiresTime() { return expiresTime; }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }
}
