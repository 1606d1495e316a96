/*
 * Connects the activity to its layout. It stores the card view in mMiniAppView and wires the QR
 * code and share buttons to goMiniAppQRCode and shareMiniApp, and unbind undoes all of this.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopMiniAppActivity_ViewBinding implements Unbinder {
  private ShopMiniAppActivity target;

  private View qrcodeView;

  private View shareView;

  @UiThread
  public ShopMiniAppActivity_ViewBinding(ShopMiniAppActivity target) {
    // The search starts from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMiniAppActivity_ViewBinding(final ShopMiniAppActivity target, View source) {
    this.target = target;

    View view;
    target.mMiniAppView = Utils.findRequiredView(source, R.id.shop_miniapp_view, "field 'mMiniAppView'");
    view = Utils.findRequiredView(source, R.id.shop_mini_app_qrcode, "method 'goMiniAppQRCode'");
    qrcodeView = view;
    // Debouncing listeners ignore repeat clicks until the UI thread's next pass, so a rapid double
    // tap starts only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMiniAppQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_mini_app_share, "method 'shareMiniApp'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMiniApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMiniAppActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMiniAppView = null;

    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
