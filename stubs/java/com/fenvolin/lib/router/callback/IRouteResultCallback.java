/* Stand-in for the router library: the answer of a route service. */
package com.fenvolin.lib.router.callback;

import android.os.Bundle;

import com.fenvolin.lib.router.RouteIntent;

public interface IRouteResultCallback {
    void onResult(RouteIntent intent, int resultCode, Bundle data);
}
