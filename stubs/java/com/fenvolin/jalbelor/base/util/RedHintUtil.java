/* Stand-in for the host's red-dot helper. */
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualator.framework.Framework;

/**
 * A red dot shows while the time the server last marked a feature new is later than the time the
 * user last looked at it. Both times are kept in the "red_hint" preferences under the keys the
 * caller names.
 */
public final class RedHintUtil {
    private RedHintUtil() {
    }

    public static boolean isShowRedHint(String serverTimeKey, String localTimeKey) {
        SharedPreferences prefs = prefs();
        return prefs.getLong(serverTimeKey, 0L) > prefs.getLong(localTimeKey, 0L);
    }

    /** The user has seen the feature: the local time catches up with the server time. */
    public static void updateLocalTime(String serverTimeKey, String localTimeKey) {
        SharedPreferences prefs = prefs();
        prefs.edit().putLong(localTimeKey, prefs.getLong(serverTimeKey, 0L)).apply();
    }

    private static SharedPreferences prefs() {
        return Framework.appContext().getSharedPreferences("red_hint", Context.MODE_PRIVATE);
    }
}
