/* Stand-in for the host's page service "page_service" (see host.PageService). */
package com.fenvolin.jalbelor.boostbus.api;

import android.app.Activity;

import com.qualator.framework.service.ILocalService;

public interface IPageService extends ILocalService {
    /** The activity the user sees (the last one resumed that is still alive), or null. */
    Activity getTopActivity();
}
