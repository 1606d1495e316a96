/* Stand-in for the host's web container: a web page opens with an Android ACTION_VIEW intent for the bundle's "url". */
package com.fenvolin.jalbelor.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public final class WDWebPageHelper {
    private static final String TAG = "WDWebPageHelper";

    private WDWebPageHelper() {
    }

    /** Opens the bundle's "url" (the other extras, e.g. "title", go along with the intent). */
    public static void openWebPage(Context context, Bundle bundle) {
        String url = bundle == null ? null : bundle.getString("url");
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            Log.w(TAG, "no web page to open: " + url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + url, e);
            Toast.makeText(context, "无法打开网页", Toast.LENGTH_SHORT).show();
        }
    }

    /** The url with params ("a=1&b=2") added to its query, before any "#fragment". */
    public static String addH5Params(String url, String params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String separator = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + separator + params + fragment;
    }
}
