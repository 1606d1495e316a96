/* Stand-in for the host's page intents: opens a page by name through the router stand-in (KDRouter). */
package com.fenvolin.jalbelor.base.page.intent;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;

public class PageIntent {
    private final Context context;
    private final Fragment fragment;
    private final RouteIntent route;

    private PageIntent(Context context, Fragment fragment, String page) {
        this.context = context;
        this.fragment = fragment;
        this.route = KDRouter.activity(page);
    }

    public static PageIntent page(Context context, String page) {
        return new PageIntent(context, null, page);
    }

    /** The page's result comes to the fragment. */
    public static PageIntent page(Fragment fragment, String page) {
        return new PageIntent(null, fragment, page);
    }

    public PageIntent putExtras(Bundle extras) {
        route.putExtras(extras);
        return this;
    }

    public void open() {
        go();
    }

    public void openForResult(int requestCode) {
        route.requestCode(requestCode);
        go();
    }

    private void go() {
        if (fragment != null) {
            route.action(fragment);
        } else {
            route.action(context);
        }
    }
}
