/* Stand-in for the host's in-process broadcast helper: receivers registered here get what is sent here. */
package com.fenvolin.android.lib.wdutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class WDLocalBroadcastUitl {
    private static final List<BroadcastReceiver> sReceivers = new ArrayList<>();
    private static final List<IntentFilter> sFilters = new ArrayList<>();

    private WDLocalBroadcastUitl() {
    }

    /** Forgets every receiver, as a new process starts with none (the host calls it at start). */
    public static synchronized void reset() {
        sReceivers.clear();
        sFilters.clear();
    }

    public static synchronized void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        sReceivers.add(receiver);
        sFilters.add(filter);
    }

    public static synchronized void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        int index;
        while ((index = sReceivers.indexOf(receiver)) >= 0) {
            sReceivers.remove(index);
            sFilters.remove(index);
        }
    }

    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, new Intent(action));
    }

    /** Delivered on the main looper, like a local broadcast, to each receiver whose filter matches. */
    public static void sendBroadcast(final Context context, final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (WDLocalBroadcastUitl.class) {
            for (int i = 0; i < sReceivers.size(); i++) {
                if (sFilters.get(i).hasAction(intent.getAction())) {
                    targets.add(sReceivers.get(i));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(context, intent);
                }
            }
        });
    }
}
