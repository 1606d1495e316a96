/*
 * Base activity that, during onCreate, fetches the shop info from the registered shop manager
 * service and keeps it in a private field that subclasses cannot read directly.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.qualator.framework.Framework;

public class AbsShopInfoActivity extends BaseActivity {
    /**店铺信息**/
    private ShopInfo shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null == shopInfo) {
            shopInfo = ((IShopManagerService)Framework.service("ShopManagerService")).getShopInfo();
        }
    }

}
