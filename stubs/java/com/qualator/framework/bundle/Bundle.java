/* Stand-in for the host framework's plug-in bundle, handed to a plug-in application when it stops. */
package com.qualator.framework.bundle;

public class Bundle {
    private final String name;

    public Bundle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
