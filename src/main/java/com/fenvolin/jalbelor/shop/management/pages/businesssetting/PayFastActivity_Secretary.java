/*
 * Supplies PayFastActivity's screen setup to BaseSecretary through a ContentView implemented in
 * code, naming the layout resource and turning on the app bar and overlay.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class PayFastActivity_Secretary<T extends PayFastActivity> extends BaseSecretary<T> {

  /**
   * Created once with the secretary; getContentView hands back this same instance each time.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.sm_pay_wdf_activity;
    }

    @Override
    public int title() {
      // Zero here rather than a string resource id.
      return 0;
    }

    @Override
    public boolean appbar() {
      return true;
    }

    @Override
    public boolean overlay() {
      return true;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
