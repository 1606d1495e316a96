/*
 * Supplies PayDirectActivity's screen setup to BaseSecretary through a ContentView annotation
 * implemented in code, giving the layout and title resources and setting the app bar and overlay
 * flags to true.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class PayDirectActivity_Secretary<T extends PayDirectActivity> extends BaseSecretary<T> {

  /**
   * Built once per secretary and returned by getContentView on every call, so all callers share
   * this one instance.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.sm_pay_direct_activity;
    }

    @Override
    public int title() {
      return R.string.sm_myshop_pay_direct;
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
