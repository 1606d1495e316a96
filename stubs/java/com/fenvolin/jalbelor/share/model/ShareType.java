/* Stand-in for the host's share library: the kinds of item a share sheet shows. */
package com.fenvolin.jalbelor.share.model;

public enum ShareType {
    /** WeChat chat. */
    WECHAT,
    /** WeChat Moments. */
    MOMENT,
    /** An item the caller defines and handles itself. */
    CUSTOM
}
