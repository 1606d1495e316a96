/* Stand-in for the host's page jumps: tells whether a page name can be opened here (a page of an installed plug-in, or "webView"). */
package com.fenvolin.jalbelor.base.jump;

import android.text.TextUtils;

import com.fenvolin.lib.router.KDRouter;
import com.qualator.framework.Framework;

public final class JumpHelper {
    private JumpHelper() {
    }

    public static boolean isSupport(String page) {
        if (TextUtils.isEmpty(page)) {
            return false;
        }
        return "webView".equals(page) || KDRouter.resolve(Framework.appContext(), page) != null;
    }
}
