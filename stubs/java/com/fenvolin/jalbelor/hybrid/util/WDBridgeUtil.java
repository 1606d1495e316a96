/*
 * Stand-in for the host's hybrid bridge: a bridge URL is "jalbelor://bridge?action=<action>&page=<page>
 * &param=<JSON>" (action defaults to "page"; without "param" the other query parameters are the
 * parameters). handleBridgeUrl hands the call to a handler.
 */
package com.fenvolin.jalbelor.hybrid.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;

public final class WDBridgeUtil {
    public static final String SCHEME = "jalbelor";
    public static final String HOST = "bridge";
    private static final String TAG = "WDBridgeUtil";

    private WDBridgeUtil() {
    }

    public static boolean isBridgeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        return SCHEME.equalsIgnoreCase(uri.getScheme()) && HOST.equalsIgnoreCase(uri.getHost());
    }

    /** True when the URL is a bridge call and the handler handled it. */
    public static boolean handleBridgeUrl(String url, IBridgeHandler handler) {
        if (!isBridgeUrl(url) || handler == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String action = uri.getQueryParameter("action");
        String page = uri.getQueryParameter("page");
        JSONObject parameters = new JSONObject(true);
        String param = uri.getQueryParameter("param");
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject parsed = JSON.parseObject(param);
                if (parsed != null) {
                    parameters.putAll(parsed);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "bridge param is not JSON: " + param, e);
                return false;
            }
        } else {
            for (String name : uri.getQueryParameterNames()) {
                if (!"action".equals(name) && !"page".equals(name)) {
                    parameters.put(name, uri.getQueryParameter(name));
                }
            }
        }
        return handler.handle(TextUtils.isEmpty(action) ? "page" : action, page, parameters);
    }
}
