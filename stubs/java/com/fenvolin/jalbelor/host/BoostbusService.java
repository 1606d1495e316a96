/* Stand-in for the host's page bus service "boostbus_service": every call goes through the router stand-in. */
package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.lib.router.KDRouter;

public class BoostbusService implements IBoostbusService {
    @Override
    public void openPage(Context context, String page) {
        KDRouter.activity(page).action(context);
    }

    @Override
    public void openPage(Context context, String page, Bundle extras) {
        KDRouter.activity(page).putExtras(extras).action(context);
    }

    @Override
    public void openPage(Context context, String page, Bundle extras, int flags) {
        KDRouter.activity(page).putExtras(extras).addFlags(flags).action(context);
    }

    @Override
    public void openPageForResult(Activity activity, String page, int requestCode) {
        KDRouter.activity(page).requestCode(requestCode).action(activity);
    }

    @Override
    public void openPageForResult(Activity activity, String page, Bundle extras, int requestCode) {
        KDRouter.activity(page).putExtras(extras).requestCode(requestCode).action(activity);
    }

    @Override
    public void openPageForResult(Activity activity, String page, Bundle extras, int flags, int requestCode) {
        KDRouter.activity(page).putExtras(extras).addFlags(flags).requestCode(requestCode).action(activity);
    }

    @Override
    public void openPageFromFragment(Fragment fragment, String page, Bundle extras, int flags, int requestCode) {
        KDRouter.activity(page).putExtras(extras).addFlags(flags).requestCode(requestCode).action(fragment);
    }

    /** Open pages of this module listen through local broadcasts under their page name. */
    @Override
    public void sendMessageToPage(String[] pages, Intent intent) {
        for (String page : pages) {
            WDLocalBroadcastUitl.sendBroadcast(null, new Intent(intent).setAction(page));
        }
    }
}
