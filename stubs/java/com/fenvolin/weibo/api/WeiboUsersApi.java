/*
 * Stand-in for the host's Weibo users API: the Weibo server is part of the backend stand-in, asked
 * with the URL API "weibo/users/show" (parameters uid and access_token; the answer is the user's
 * JSON: id, screen_name, profile_image_url, verified, verified_reason). An API error reaches the
 * listener as a WeiboException whose message is the error body {"error_code", "error"}.
 */
package com.fenvolin.weibo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.ApiException;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboUsersApi {
    public static final String USERS_SHOW = "weibo/users/show";
    /** The error the server gives for a missing or expired token. */
    public static final int INVALID_TOKEN = 21332;
    private final String appKey;
    private final Oauth2AccessToken token;

    public WeiboUsersApi(Context context, String appKey, Oauth2AccessToken token) {
        this.appKey = appKey;
        this.token = token;
    }

    /** The user with this Weibo id; the answer comes on the main thread. */
    public void requestUserInfo(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onWeiboException(new WeiboException(error(INVALID_TOKEN, "invalid_access_token")));
                    return;
                }
                JSONObject params = new JSONObject(true);
                params.put("uid", String.valueOf(uid));
                params.put("access_token", token.getToken());
                params.put("source", appKey);
                String answer;
                try {
                    Object result = Backend.get().callUrl(USERS_SHOW, params);
                    answer = result instanceof String ? (String) result : JSON.toJSONString(result);
                } catch (ApiException e) {
                    listener.onWeiboException(new WeiboException(error(e.getCode(), e.getMessage())));
                    return;
                } catch (RuntimeException e) {
                    listener.onWeiboException(new WeiboException(String.valueOf(e)));
                    return;
                }
                listener.onComplete(answer);
            }
        });
    }

    private static String error(int code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("error_code", code);
        error.put("error", message);
        return error.toJSONString();
    }
}
