/*
 * Turns a minute count into a Chinese hours-and-minutes label, with zero meaning the 48-hour
 * default.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

public class DurationFormatter {
    public static String formatDuration(int duration) {
        String str = "";
        if (duration == 0) {
            str = "默认48小时";
        } else if (duration < 60) {
            str = duration + "分钟";
        } else {
            // Example: 150 gives minute 30 and hour 2, so 2小时30分钟; 120 gives minute 0, so just
            // 2小时.
            int minute = duration % 60;
            if (minute == 0) {
                int hour = duration / 60;
                str = hour + "小时";
            }else {
                int hour = duration / 60;
                str = hour + "小时" + minute + "分钟";
            }
        }
        return str;
    }
}
