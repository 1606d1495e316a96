/* Stand-in for the host's permission library: one Android permission and whether it is granted. */
package com.fenvolin.lib.wdpermission;

public class Permission {
    public final String name;
    public final boolean granted;
    /** Whether Android would explain and ask again (false after "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
