/*
 * Hosts the shopkeeper page by loading its content through ViewerActivity using the contract path
 * "shop_management/shopkeeper$".
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class ShopKeeperActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the base activity is set up before content is attached.
        super.onCreate(savedInstanceState);
        setContentView("shop_management/shopkeeper$");
    }
}
