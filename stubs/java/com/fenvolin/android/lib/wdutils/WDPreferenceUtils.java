/* Stand-in for the host's preference helpers: plain SharedPreferences ("wd_preferences" or a named file). */
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.SharedPreferences;

public final class WDPreferenceUtils {
    private static final String DEFAULT_FILE = "wd_preferences";

    private WDPreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String loadString(Context context, String key, String defValue) {
        return loadString(context, DEFAULT_FILE, key, defValue);
    }

    public static String loadString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        saveString(context, DEFAULT_FILE, key, value);
    }

    public static void saveString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static boolean loadBoolean(Context context, String key, boolean defValue) {
        return prefs(context, DEFAULT_FILE).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context, DEFAULT_FILE).edit().putBoolean(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context, DEFAULT_FILE).edit().putInt(key, value).commit();
    }

    public static void clearPrefernce(Context context, String key) {
        prefs(context, DEFAULT_FILE).edit().remove(key).commit();
    }
}
