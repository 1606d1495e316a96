/* Stand-in for the host's network helpers: connectivity, URL parameters and decoding, JSON to Bundle. */
package com.fenvolin.jalbelor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public final class WDHttpUtils {
    private static final String TAG = "WDHttpUtils";

    private WDHttpUtils() {
    }

    /** Whether the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean hasNetWork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // without ACCESS_NETWORK_STATE the state can't be read: let the request find out
            Log.w(TAG, "network state not readable", e);
            return true;
        }
    }

    /** The url with key=value (value URL-encoded) added to its query, before any "#fragment". */
    public static String appendUrlParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        return WDWebPageHelper.addH5Params(url, key + "=" + urlEncode(value == null ? "" : value));
    }

    public static String urlDecode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Each entry as a String extra (nested objects as their JSON text); an empty Bundle for null. */
    public static Bundle parseJSONObjToBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        if (object != null) {
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                Object value = entry.getValue();
                bundle.putString(entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        return bundle;
    }
}
