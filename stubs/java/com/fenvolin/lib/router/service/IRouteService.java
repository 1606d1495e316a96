/* Stand-in for the router library: a service that other plug-ins call by name through the router. */
package com.fenvolin.lib.router.service;

import android.content.Context;

import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

public interface IRouteService {
    void process(Context context, RouteIntent intent, IRouteResultCallback callback);
}
