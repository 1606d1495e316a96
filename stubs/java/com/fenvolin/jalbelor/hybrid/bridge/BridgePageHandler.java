/*
 * Stand-in for the host's hybrid bridge: the default handler. A "page" call opens the named page
 * through the router stand-in ("webView" opens its "url" parameter as a web page), when the page is
 * one the host can open. A given handler is asked first.
 */
package com.fenvolin.jalbelor.hybrid.bridge;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.base.jump.JumpHelper;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.lib.router.KDRouter;

public class BridgePageHandler implements IBridgeHandler {
    private final Context context;
    private final IBridgeHandler first;

    public BridgePageHandler(Context context) {
        this(context, null);
    }

    public BridgePageHandler(Context context, IBridgeHandler first) {
        this.context = context;
        this.first = first;
    }

    @Override
    public boolean handle(String action, String openPageName, JSONObject parameters) {
        if (first != null && first.handle(action, openPageName, parameters)) {
            return true;
        }
        if (!"page".equals(action) || !JumpHelper.isSupport(openPageName)) {
            return false;
        }
        Bundle bundle = WDHttpUtils.parseJSONObjToBundle(parameters);
        if ("webView".equals(openPageName)) {
            bundle.putString("url", WDHttpUtils.urlDecode(parameters == null ? null : parameters.getString("url")));
            WDWebPageHelper.openWebPage(context, bundle);
        } else {
            KDRouter.activity(openPageName).putExtras(bundle).action(context);
        }
        return true;
    }
}
