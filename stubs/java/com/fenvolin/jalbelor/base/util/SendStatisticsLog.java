/*
 * Stand-in for the host's statistics library: each event (user, click or exposure) goes to the
 * Android log (tag "Statistics") with its module, the event's string resource, the shop and the
 * event's values.
 */
package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.qualator.framework.Framework;

import java.util.Arrays;

public final class SendStatisticsLog {
    private static final String TAG = "Statistics";

    private SendStatisticsLog() {
    }

    public static void sendUserLog(int eventId, String shopId, String extra) {
        log("user", null, eventId, shopId, extra, null);
    }

    public static void sendUserLog(String module, int eventId, String shopId, String extra) {
        log("user", module, eventId, shopId, extra, null);
    }

    public static void sendUserLog(String module, int eventId, String shopId, String extra, String value) {
        log("user", module, eventId, shopId, extra, new String[]{value});
    }

    public static void sendUserLog(String module, int eventId, String shopId, String extra, String[] values) {
        log("user", module, eventId, shopId, extra, values);
    }

    public static void sendClickLog(String module, int eventId, String shopId, String extra) {
        log("click", module, eventId, shopId, extra, null);
    }

    public static void sendClickLog(String module, int eventId, String shopId, String extra, String value) {
        log("click", module, eventId, shopId, extra, new String[]{value});
    }

    public static void sendClickLog(String module, int eventId, String shopId, String extra, String[] values) {
        log("click", module, eventId, shopId, extra, values);
    }

    public static void sendExposureLog(String module, int eventId, String shopId, String extra) {
        log("exposure", module, eventId, shopId, extra, null);
    }

    public static void sendExposureLog(String module, int eventId, String shopId, String extra, String value) {
        log("exposure", module, eventId, shopId, extra, new String[]{value});
    }

    private static void log(String kind, String module, int eventId, String shopId, String extra, String[] values) {
        StringBuilder line = new StringBuilder(kind).append(' ').append(module == null ? "-" : module)
                .append(' ').append(eventName(eventId));
        if (shopId != null) {
            line.append(" shop=").append(shopId);
        }
        if (extra != null) {
            line.append(" extra=").append(extra);
        }
        if (values != null && values.length > 0) {
            line.append(" values=").append(Arrays.toString(values));
        }
        Log.i(TAG, line.toString());
    }

    /** The event's resource name and text, e.g. "flurry_020201(020201)"; the bare id when unknown. */
    private static String eventName(int eventId) {
        Context context = Framework.appContext();
        if (context == null) {
            return "#" + eventId;
        }
        try {
            Resources resources = context.getResources();
            return resources.getResourceEntryName(eventId) + "(" + resources.getString(eventId) + ")";
        } catch (Resources.NotFoundException e) {
            return "#" + eventId;
        }
    }
}
