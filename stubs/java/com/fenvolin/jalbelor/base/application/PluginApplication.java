/* Stand-in for the host's plug-in application: a context the host attaches, started and stopped by the host. */
package com.fenvolin.jalbelor.base.application;

import android.content.Context;
import android.content.ContextWrapper;

import com.fenvolin.jalbelor.base.jump.IJumpParser;

public abstract class PluginApplication extends ContextWrapper implements IJumpParser {
    public PluginApplication() {
        super(null);
    }

    /** The host hands the plug-in its application context before onCreateWhenInit. */
    public void attach(Context base) {
        attachBaseContext(base);
    }

    public void onCreateWhenInit() {
    }

    public void onDestroy(com.qualator.framework.bundle.Bundle bundle) {
    }
}
