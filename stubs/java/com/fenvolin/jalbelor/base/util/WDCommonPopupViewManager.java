/* Stand-in for the host's common pop-up manager: which page alias each pop-up id may show on. */
package com.fenvolin.jalbelor.base.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WDCommonPopupViewManager {
    /** Pop-up id (e.g. "WD_POPUP_VIEWID_10001") to the alias of the page it belongs to. */
    public static final Map<String, String> COMMON_POPUP_VIEW = new ConcurrentHashMap<>();

    private WDCommonPopupViewManager() {
    }
}
