/* Stand-in for the host's plug-in framework: the application context and a registry of named services. */
package com.qualator.framework;

import android.content.Context;

import com.qualator.framework.service.ILocalService;

import java.util.HashMap;
import java.util.Map;

public final class Framework {
    private static Context sContext;
    private static final Map<String, ILocalService> sServices = new HashMap<>();

    private Framework() {
    }

    /** Called by the host application at start; forgets the services of an earlier start. */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        sServices.clear();
    }

    public static Context appContext() {
        return sContext;
    }

    public static synchronized void registerService(String name, ILocalService service) {
        sServices.put(name, service);
    }

    /** The service registered under this exact name, or null. */
    public static synchronized <T extends ILocalService> T service(String name) {
        @SuppressWarnings("unchecked") T service = (T) sServices.get(name);
        return service;
    }
}
