/**
 * Stand-in for the host's ButterFork secretary base. A screen's generated {@code <Screen>_Secretary}
 * extends it: it gives the screen's content view and receives the messages posted with
 * {@link ButterFork#postDelayed(Object, int, long)}.
 */
package com.fenvolin.lib.butterfork;

import android.os.Message;
import android.util.Log;

import com.fenvolin.lib.butterfork.annotation.ContentView;

public class BaseSecretary<T> {

    /** The screen's content view, or null when the screen sets its own. */
    public ContentView getContentView() {
        return null;
    }

    /** Called on the main looper for a message posted to target; the base only logs it. */
    public void handleMessage(T target, Message msg) {
        Log.d("ButterFork", "no handler for message " + msg.what + " on "
                + (target == null ? "null" : target.getClass().getSimpleName()));
    }
}
