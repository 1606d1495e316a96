/*
 * Handles a route by asking the server for the user's shop certification status and opening the
 * page the server names. The request runs asynchronously through ApiExecManager. The Context
 * captured in process is used later inside the callback, and navigation goes through KDRouter
 * rather than through the route result callback.
 */
package com.fenvolin.jalbelor.shop.management.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.fenvolin.lib.router.service.IRouteService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

public class ShopAuthService implements IRouteService {


    Logger logger = LoggerFactory.getLogger("SMAuthService");

    // Asks the server for the certification page and opens it, falling back to the default page.
    @Override
    public void process(final Context context, RouteIntent routeIntent, IRouteResultCallback iRouteResultCallback) {
        // The call names the remote method and its version, and the success handler receives the
        // response body as a raw JSON string.
        ApiExecManager.getInstance()
                .asyncThorRequest("wdappser", "shop.getUserTypeStatus", "2.0", new Callback.DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        // If parsing yields null or an empty object, no page opens at all. The
                        // missing-url and failure cases, by contrast, both fall back to the
                        // default certification page.
                        if (jsonObject != null && jsonObject.size() > 0) {
                            String url = jsonObject.getString("url");
                            if (url != null) {
                                KDRouter.uri(url).action(context);
                            } else {
                                logger.e("接口成功，但是url未获取到，走默认跳转");
                                KDRouter.uri("https://h5.shop.example/m/shop-certify/index.html").action(context);
                            }
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // A request error is logged and then handled the same way as a missing
                        // url.
                        logger.e(error.getErrorMsg());
                        KDRouter.uri("https://h5.shop.example/m/shop-certify/index.html").action(context);
                    }
                });

    }


}
