/*
 * Gives BuyerModifyAddressActivity its screen settings as a hand-built ContentView instance
 * instead of an annotation on the class. It names the layout sm_buyer_modify_address_activity,
 * turns on overlay and the app bar, and returns one shared instance from getContentView.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class BuyerModifyAddressActivity_Secretary<T extends BuyerModifyAddressActivity> extends BaseSecretary<T> {

  private final ContentView contentView = new ContentView() {
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }
    public int value() {
      return R.layout.sm_buyer_modify_address_activity;
    }
    public boolean overlay() {
      return true;
    }
    public boolean appbar() {
      return true;
    }
    // A title of 0 is returned here; the activity sets its title text itself in onCreate.
    public int title() {
      return 0;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }

}
