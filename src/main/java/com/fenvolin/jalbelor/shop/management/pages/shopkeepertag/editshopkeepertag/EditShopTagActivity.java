/*
 * Hosts the tag-editing screen; after base setup it sets its content by a key whose two halves
 * around "$" match the contract name and viewer name that Sign_EditShopTagContract and
 * Flyer_EditShopTagViewer return.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class EditShopTagActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("shop_management/editshoptag$EditshopTag");
    }
}
