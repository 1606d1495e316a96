/* Stand-in for the router library: told whether a route was started or its target is not installed. */
package com.fenvolin.lib.router.callback;

import com.fenvolin.lib.router.RouteIntent;

public interface IRouteCallback {
    void onCalled(RouteIntent intent);

    void onNotFound(RouteIntent intent);
}
