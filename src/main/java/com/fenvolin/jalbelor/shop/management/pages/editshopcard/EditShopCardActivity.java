/*
 * Hosts the edit shop card page, filling its content from the contract key string passed to
 * setContentView when the activity is created.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class EditShopCardActivity extends ViewerActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("shop_management/editshopcard$");
    }

}
