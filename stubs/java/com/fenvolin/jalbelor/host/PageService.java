/* Stand-in for the host's page service "page_service": follows the app's activities through their lifecycle callbacks. */
package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvolin.jalbelor.boostbus.api.IPageService;

import java.util.ArrayList;
import java.util.List;

public class PageService implements IPageService, Application.ActivityLifecycleCallbacks {
    /** Alive activities, the one the user saw last at the end. */
    private final List<Activity> activities = new ArrayList<>();

    /** Follows the activities of this application. */
    public PageService(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private synchronized void toTop(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        toTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        toTop(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
