/*
 * A screen whose content is chosen by the contract and viewer names the shop info flyer reports,
 * joined with "$".
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class ShopInfoActivity extends ViewerActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView("shop_management/shopinfo$ShopInfo");
  }
}
