/* Stand-in for the host's build information: this build runs against the online environment. */
package com.fenvolin.jalbelor.build;

public final class WDBuild {
    public static final String WD_ONLINE_ENV = "online";
    public static final String WD_TEST_ENV = "test";
    public static final String WD_SANDBOX_ENV = "sandbox";

    private WDBuild() {
    }

    public static String getEnv() {
        return WD_ONLINE_ENV;
    }

    public static String getDebugPort() {
        return "";
    }
}
