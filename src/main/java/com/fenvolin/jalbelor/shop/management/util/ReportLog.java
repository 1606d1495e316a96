/*
 * Static helpers that pass shop-management log messages to a single logger named "ReportLogUtil",
 * each with "shop-management" as the first argument. Page views and page jumps use fixed event
 * names with "PageName" and the page name.
 */
package com.fenvolin.jalbelor.shop.management.util;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.network.api.IRequestError;

public class ReportLog {
    private static Logger logger = LoggerFactory.getLogger("ReportLogUtil");

    public static void logDebug(String log, Object... objects) {
        logger.du("shop-management", log, objects);
    }

    public static void logError(String log, Object... objects) {
        logger.eu("shop-management", log, objects);
    }

    /**
     * @param stage 统计的阶段
     * @param name  具体的事件名称
     * @param msg   具体事件的附加消息
     */
    public static void reportEvent(String stage, String name, Object... msg) {

    }

    public static void reportPageView(String name) {
        logger.du("shop-management", "Shop_Management_PV", "PageName", name);
    }

    /**
     * Same form as reportPageView; only the "Jump_Page" event name tells the two apart.
     */
    public static void reportPageJump(String name) {
        logger.du("shop-management", "Jump_Page", "PageName", name);
    }

    public static void reportRequestError(String requestName, IRequestError error) {
    }
}
