/*
 * Stand-in for the host's permission library: asks Android. Permissions already granted answer at
 * once; the others are requested from the user through a headless fragment of the activity, and
 * the answer goes to the listener (granted, denied, or denied for good).
 */
package com.fenvolin.lib.wdpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;

import java.util.ArrayList;
import java.util.List;

public class WDPermission {
    private static final String FRAGMENT_TAG = "wdpermission.request";
    private static final int REQUEST_CODE = 0x5d1;
    private final Activity activity;

    public WDPermission(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void request(VDCommonPDefaultListener listener, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    void deliver(VDCommonPDefaultListener listener, String[] names, int[] results) {
        List<Permission> refused = new ArrayList<>();
        boolean neverAgain = false;
        for (int i = 0; i < names.length; i++) {
            boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                boolean rationale = activity.shouldShowRequestPermissionRationale(names[i]);
                neverAgain |= !rationale;
                refused.add(new Permission(names[i], false, rationale));
            }
        }
        if (refused.isEmpty()) {
            listener.onPermissionGranted();
        } else if (neverAgain) {
            listener.onNeverAskAgain(this, refused);
        } else {
            listener.onPermissionDenied(this, refused);
        }
    }

    /** Asks once it is attached and takes the answer, then removes itself. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        WDPermission request;
        VDCommonPDefaultListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // recreated by the system without its request: nothing to ask
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.deliver(listener, names, results);
        }
    }
}
