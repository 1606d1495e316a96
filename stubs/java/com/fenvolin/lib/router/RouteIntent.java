/*
 * Stand-in for the router library: one route to a page (an activity declared with the page name as
 * intent-filter action), a web URL, or a route service registered by name.
 */
package com.fenvolin.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvolin.lib.router.callback.IRouteCallback;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

public class RouteIntent {
    final int type;
    final String target;
    private final Bundle extras = new Bundle();
    private int flags;
    private int requestCode = -1;
    private IRouteCallback callback;
    private IRouteResultCallback resultCallback;

    RouteIntent(int type, String target) {
        this.type = type;
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public RouteIntent putExtra(String key, String value) { extras.putString(key, value); return this; }
    public RouteIntent putExtra(String key, int value) { extras.putInt(key, value); return this; }
    public RouteIntent putExtra(String key, long value) { extras.putLong(key, value); return this; }
    public RouteIntent putExtra(String key, boolean value) { extras.putBoolean(key, value); return this; }
    public RouteIntent putExtra(String key, java.io.Serializable value) { extras.putSerializable(key, value); return this; }

    public RouteIntent putExtras(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteIntent addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public RouteIntent requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteIntent setCallback(IRouteCallback callback) {
        this.callback = callback;
        return this;
    }

    public RouteIntent setResultCallback(IRouteResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public void action(Context context) {
        KDRouter.route(context, null, this);
    }

    public void action(Fragment fragment) {
        KDRouter.route(fragment.getActivity(), fragment, this);
    }

    int getRequestCode() {
        return requestCode;
    }

    IRouteResultCallback getResultCallback() {
        return resultCallback;
    }

    void called() {
        if (callback != null) {
            callback.onCalled(this);
        }
    }

    void notFound() {
        if (callback != null) {
            callback.onNotFound(this);
        }
    }

    static boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    Intent toIntent(String action) {
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        intent.addFlags(flags);
        return intent;
    }
}
