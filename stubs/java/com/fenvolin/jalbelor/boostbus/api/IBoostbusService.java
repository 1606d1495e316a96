/* Stand-in for the host's page bus: opens pages by name (see BoostbusService). */
package com.fenvolin.jalbelor.boostbus.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qualator.framework.service.ILocalService;

public interface IBoostbusService extends ILocalService {
    void openPage(Context context, String page);

    void openPage(Context context, String page, Bundle extras);

    void openPage(Context context, String page, Bundle extras, int flags);

    void openPageForResult(Activity activity, String page, int requestCode);

    void openPageForResult(Activity activity, String page, Bundle extras, int requestCode);

    void openPageForResult(Activity activity, String page, Bundle extras, int flags, int requestCode);

    void openPageFromFragment(Fragment fragment, String page, Bundle extras, int flags, int requestCode);

    /** Hands the intent to those of the named pages that are open now. */
    void sendMessageToPage(String[] pages, Intent intent);
}
