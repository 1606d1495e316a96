/*
 * Connects GuaranteeActivity to its layout. It finds the two area views and assigns them to the
 * activity, and puts debounced listeners on xieyi and xieyi1. Both listeners call the same
 * xieyiClick. unbind clears the target and field references and removes both listeners; a second
 * call throws IllegalStateException.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class GuaranteeActivity_ViewBinding implements Unbinder {
  private GuaranteeActivity target;

  private View view1560871135;

  private View view1560871137;

  @UiThread
  public GuaranteeActivity_ViewBinding(GuaranteeActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuaranteeActivity_ViewBinding(final GuaranteeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View with no type check, which matches the View-typed
    // fields.
    target.mHasOpenView = Utils.findRequiredView(source, R.id.has_open_area, "field 'mHasOpenView'");
    target.mOpenView = Utils.findRequiredView(source, R.id.open_area, "field 'mOpenView'");
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'xieyiClick'");
    view1560871135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyiClick();
      }
    });
    // A second view routed to the same handler, so both xieyi views behave identically.
    view = Utils.findRequiredView(source, R.id.xieyi1, "method 'xieyiClick'");
    view1560871137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuaranteeActivity target = this.target;
    // Guards against a repeated unbind after the references are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHasOpenView = null;
    target.mOpenView = null;

    // Detaches both listeners so the views no longer hold the activity.
    view1560871135.setOnClickListener(null);
    view1560871135 = null;
    view1560871137.setOnClickListener(null);
    view1560871137 = null;
  }
}
