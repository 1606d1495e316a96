/*
 * Supplies LoadingShopStatusActivity's screen setup to BaseSecretary as a ContentView built in
 * code: the layout, the title string, and appbar and overlay both set to true.
 */
package com.fenvolin.jalbelor.shop.management.pages.loadingshopstatus;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

/**
 * secretary for {@link LoadingShopStatusActivity}
 */
public class LoadingShopStatusActivity_Secretary<T extends LoadingShopStatusActivity> extends BaseSecretary<T> {
  /**
   * Created once per secretary. annotationType returns ContentView.class so code that reads it as
   * an annotation sees the expected type.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.sm_loading_shop_status_activity;
    }

    @Override
    public int title() {
      return R.string.sm_load_shop_status;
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

  public ContentView getContentView() {
    return contentView;
  }
}
