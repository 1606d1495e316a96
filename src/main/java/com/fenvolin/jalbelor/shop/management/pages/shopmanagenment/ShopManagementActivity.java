package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * The home page (SMHomePage): hosts ShopManagementViewer, registered under an empty viewer name.
 */
public class ShopManagementActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is Flyer_ShopManagementViewer's contract name, "$", then its (empty) viewer name.
        setContentView("shop_management/shopmanagement$");
    }
}
