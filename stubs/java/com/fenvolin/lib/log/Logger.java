/* Stand-in for the host's logger: everything goes to android.util.Log. */
package com.fenvolin.lib.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag, "error", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public void e(String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    /** A tagged event for the statistics upload: logged here. */
    public void du(String module, String event, Object... values) {
        Log.d(tag, module + " " + event + " " + Arrays.toString(values));
    }

    public void eu(String module, String event, Object... values) {
        Log.e(tag, module + " " + event + " " + Arrays.toString(values));
    }
}
