/*
 * Stand-in for the host's remote app config: no config server here, so a value is the default
 * unless a setting holds one — SharedPreferences "app_config_stand_in", key = the config keys
 * joined with "." (e.g. "shop_config.weex_share"). getConfigParams has the default "".
 */
package com.fenvolin.lib.appconfig;

import android.content.Context;
import android.text.TextUtils;

public final class AppConfigAgent {
    public static final String PREFS = "app_config_stand_in";

    private AppConfigAgent() {
    }

    public static String getConfigParams(Context context, String[] keys) {
        return getConfigParamsByDefault(context, "", keys);
    }

    public static String getConfigParams(Context context, String key) {
        return getConfigParamsByDefault(context, "", new String[]{key});
    }

    public static String getConfigParams(Context context, String key1, String key2) {
        return getConfigParamsByDefault(context, "", new String[]{key1, key2});
    }

    public static String getConfigParams(Context context, String key1, String key2, String key3) {
        return getConfigParamsByDefault(context, "", new String[]{key1, key2, key3});
    }

    public static String getConfigParamsByDefault(Context context, String defaultValue, String key) {
        return getConfigParamsByDefault(context, defaultValue, new String[]{key});
    }

    public static String getConfigParamsByDefault(Context context, String defaultValue, String key1, String key2) {
        return getConfigParamsByDefault(context, defaultValue, new String[]{key1, key2});
    }

    public static String getConfigParamsByDefault(Context context, String defaultValue, String key1, String key2, String key3) {
        return getConfigParamsByDefault(context, defaultValue, new String[]{key1, key2, key3});
    }

    public static String getConfigParamsByDefault(Context context, String defaultValue, String[] keys) {
        if (context == null || keys == null || keys.length == 0) {
            return defaultValue;
        }
        String value = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(key(keys), null);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** The setting's key for these config keys. */
    public static String key(String[] keys) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                key.append('.');
            }
            key.append(keys[i] == null ? "" : keys[i]);
        }
        return key.toString();
    }
}
