/* Stand-in for the host's permission library: hears the outcome of WDPermission.request; by default a refusal is shown as a toast. */
package com.fenvolin.lib.wdpermission.vdcommon;

import android.widget.Toast;

import com.fenvolin.lib.wdpermission.Permission;
import com.fenvolin.lib.wdpermission.WDPermission;

import java.util.List;

public abstract class VDCommonPDefaultListener {
    public abstract void onPermissionGranted();

    public void onPermissionDenied(WDPermission request, List<Permission> permissions) {
        Toast.makeText(request.getActivity(), "没有获得所需的权限", Toast.LENGTH_SHORT).show();
    }

    /** Denied with "don't ask again": only the system settings can grant them now. */
    public void onNeverAskAgain(WDPermission request, List<Permission> permissions) {
        Toast.makeText(request.getActivity(), "请在系统设置中允许所需的权限", Toast.LENGTH_LONG).show();
    }
}
