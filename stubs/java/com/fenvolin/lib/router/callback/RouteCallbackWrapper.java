/* Stand-in for the router library: a route callback whose methods do nothing unless overridden. */
package com.fenvolin.lib.router.callback;

import com.fenvolin.lib.router.RouteIntent;

public class RouteCallbackWrapper implements IRouteCallback {
    @Override
    public void onCalled(RouteIntent intent) {
    }

    @Override
    public void onNotFound(RouteIntent intent) {
    }
}
