/*
 * Stand-in for the router library. A page name resolves through the package manager to the activity
 * that declares it as an intent-filter action (category DEFAULT); a page no activity declares belongs
 * to a plug-in that is not installed here, which is logged and shown as a toast. http(s) URLs go to
 * the web stand-in (ACTION_VIEW). Route services are registered by name and answer through their
 * IRouteResultCallback.
 */
package com.fenvolin.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenvolin.lib.router.service.IRouteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KDRouter {
    static final int ACTIVITY = 0;
    static final int URI = 1;
    static final int SERVICE = 2;
    private static final String TAG = "KDRouter";
    private static final Map<String, IRouteService> sServices = new HashMap<>();

    private KDRouter() {
    }

    public static RouteIntent activity(String page) {
        return new RouteIntent(ACTIVITY, page);
    }

    public static RouteIntent uri(String uri) {
        return new RouteIntent(URI, uri);
    }

    public static RouteIntent service(String name) {
        return new RouteIntent(SERVICE, name);
    }

    public static synchronized void registerService(String name, IRouteService service) {
        sServices.put(name, service);
    }

    public static synchronized void clearServices() {
        sServices.clear();
    }

    /** The activity intent that answers a page name here, or null when no installed activity does. */
    public static Intent resolve(Context context, String page) {
        if (page == null || page.length() == 0) {
            return null;
        }
        Intent intent = new Intent(page).addCategory(Intent.CATEGORY_DEFAULT).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        String name = found.get(0).activityInfo.name;
        try {
            Class.forName(name, false, KDRouter.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        return intent.setClassName(context.getPackageName(), name);
    }

    static void route(Context context, Fragment fragment, RouteIntent route) {
        if (route.type == SERVICE) {
            IRouteService service;
            synchronized (KDRouter.class) {
                service = sServices.get(route.target);
            }
            if (service == null) {
                notInstalled(context, route);
                return;
            }
            service.process(context, route, route.getResultCallback());
            route.called();
            return;
        }
        String page = route.target;
        if (route.type == URI && page != null) {
            String lower = page.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
                view.putExtras(route.getExtras());
                start(context, fragment, route, view);
                return;
            }
            Uri uri = Uri.parse(page);
            page = uri.getHost() != null ? uri.getHost() : uri.getPath();
            for (String key : uri.getQueryParameterNames()) {
                route.putExtra(key, uri.getQueryParameter(key));
            }
        }
        Intent target = resolve(context, page);
        if (target == null) {
            notInstalled(context, route);
            return;
        }
        target.putExtras(route.getExtras());
        target.addFlags(route.getFlags());
        start(context, fragment, route, target);
    }

    private static void start(Context context, Fragment fragment, RouteIntent route, Intent intent) {
        int requestCode = route.getRequestCode();
        if (fragment != null && requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        route.called();
    }

    private static void notInstalled(Context context, RouteIntent route) {
        String message = "Page " + route.target + " is not installed";
        Log.w(TAG, message);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        route.notFound();
    }
}
