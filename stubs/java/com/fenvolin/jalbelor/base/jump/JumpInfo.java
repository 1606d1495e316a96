/* Stand-in for the host's jump target: a page name and its extras, which the host opens through the router. */
package com.fenvolin.jalbelor.base.jump;

import android.os.Bundle;

public class JumpInfo {
    private final String page;
    private final Bundle bundle;

    public JumpInfo(String page, Bundle bundle) {
        this.page = page;
        this.bundle = bundle;
    }

    public String getPage() {
        return page;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
