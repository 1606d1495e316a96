/**
 * Stand-in for the host's ButterFork runtime: finds a class's {@code <Class>_Secretary} (walking up
 * the class hierarchy) and delivers delayed messages to it on the main looper.
 */
package com.fenvolin.lib.butterfork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ButterFork {
    private static final String TAG = "ButterFork";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Secretary class per target class; a missing secretary is kept as Void.class. */
    private static final Map<Class<?>, Class<?>> SECRETARY_CLASSES = new HashMap<>();

    private ButterFork() {
    }

    /**
     * Posts message {@code what} to target's secretary after delayMillis. It is dropped when the
     * target has no secretary, has been collected, or is a finished activity or a detached fragment
     * by then.
     */
    public static void postDelayed(Object target, final int what, long delayMillis) {
        final BaseSecretary<Object> secretary = findSecretary(target);
        if (secretary == null) {
            Log.w(TAG, "postDelayed: no secretary for " + target);
            return;
        }
        final WeakReference<Object> ref = new WeakReference<>(target);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object t = ref.get();
                if (t == null || !isAlive(t)) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = what;
                secretary.handleMessage(t, msg);
                msg.recycle();
            }
        }, Math.max(0L, delayMillis));
    }

    /**
     * A new instance of the secretary of target's class, or of its nearest superclass that has
     * one; null when none has.
     */
    @SuppressWarnings("unchecked")
    public static BaseSecretary<Object> findSecretary(Object target) {
        if (target == null) {
            return null;
        }
        Class<?> secretaryClass = secretaryClassOf(target.getClass());
        if (secretaryClass == null) {
            return null;
        }
        try {
            return (BaseSecretary<Object>) secretaryClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + secretaryClass.getName(), e);
        }
    }

    private static synchronized Class<?> secretaryClassOf(Class<?> type) {
        Class<?> found = SECRETARY_CLASSES.get(type);
        if (found == null) {
            found = Void.class;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Class<?> s = Class.forName(c.getName() + "_Secretary", false, c.getClassLoader());
                    if (BaseSecretary.class.isAssignableFrom(s)) {
                        found = s;
                        break;
                    }
                } catch (ClassNotFoundException ignored) {
                    // try the superclass
                }
            }
            SECRETARY_CLASSES.put(type, found);
        }
        return found == Void.class ? null : found;
    }

    private static boolean isAlive(Object target) {
        if (target instanceof Activity) {
            Activity a = (Activity) target;
            return !a.isFinishing() && !a.isDestroyed();
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).isAdded();
        }
        return true;
    }
}
