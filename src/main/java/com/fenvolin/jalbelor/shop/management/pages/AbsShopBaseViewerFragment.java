/*
 * Base fragment that listens for the local shop-info-changed broadcast and defers the subclass
 * refresh until the fragment is resumed. The receiver is registered in onViewCreated against the
 * application context; on receipt it forces an IM contact update and sets a flag, then onResume
 * calls onShopInfoChanged and clears the flag. onDestroy unregisters the receiver.
 */
package com.fenvolin.jalbelor.shop.management.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.lib.mvp.itfc.IPresenter;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.qualator.framework.Framework;

public abstract class AbsShopBaseViewerFragment<P extends IPresenter> extends ViewerFragment<P> {

    private BroadcastReceiver shopInfoReceiver = null;
    /**
     * Set by the receiver and consumed in onResume, so several broadcasts while the fragment is
     * paused lead to a single onShopInfoChanged call.
     */
    private boolean shopInfoChanged = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check stops a second registration when the view is recreated, since the
        // receiver is only released in onDestroy.
        if (shopInfoReceiver == null) {
            registerShopInfoReceiver();
        }
    }

    private void registerShopInfoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        shopInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && action.equals("com.fenvolin.jalbelor.action.shopInfoHasChanged")) {
                    IMHelper.getInstance().forceUpdateContact();
                    shopInfoChanged = true;
                }
            }
        };
        // Registered with the application context, so it must be unregistered with that same
        // context, as onDestroy does.
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), shopInfoReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shopInfoChanged) {
            onShopInfoChanged();
            shopInfoChanged = false;
        }
    }

    @Override
    public void onDestroy() {
        if (shopInfoReceiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), shopInfoReceiver);
            shopInfoReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 店铺信息变更时通知子类刷新视图
     */
    public abstract void onShopInfoChanged();
}
