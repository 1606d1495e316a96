/*
 * Stand-in for the host's image picker: asks Android for a picture (ACTION_GET_CONTENT) and reads the
 * chosen file paths back from the result.
 */
package com.qualator.lib.piston;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class Piston {
    public static final String EXTRA_PATHS = "piston_paths";

    private final Activity activity;
    private final Fragment fragment;
    private boolean avatarMode;
    private boolean withCamera;

    private Piston(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Piston from(Activity activity) {
        return new Piston(activity, null);
    }

    public static Piston from(Fragment fragment) {
        return new Piston(fragment.getActivity(), fragment);
    }

    public Piston choose() {
        return this;
    }

    public Piston avatarMode(boolean avatarMode) {
        this.avatarMode = avatarMode;
        return this;
    }

    public Piston withCamera(boolean withCamera) {
        this.withCamera = withCamera;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("avatar_mode", avatarMode).putExtra("with_camera", withCamera);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The chosen paths: the picker's path list, else the path of the returned file URI; null without data. */
    public static ArrayList<String> forChoosePath(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            paths = new ArrayList<>();
            Uri uri = data.getData();
            if (uri != null && uri.getPath() != null) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }
}
