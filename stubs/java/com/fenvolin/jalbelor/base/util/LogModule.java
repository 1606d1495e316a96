/* Stand-in for the host's statistics library: the module a statistics event belongs to. */
package com.fenvolin.jalbelor.base.util;

public final class LogModule {
    public static final String SHOP_MANAGEMENT = "shop_management";
    public static final String ACCOUNT = "account";

    private LogModule() {
    }
}
