/*
 * ButterKnife binding for PayDirectActivity. It looks up the two checkbox cells in the given root
 * view, stores them in the activity's fields, and routes their clicks to the activity's two
 * handlers through debouncing listeners. unbind reverses all of this and can run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.shop.management.R;

public class PayDirectActivity_ViewBinding implements Unbinder {
  private PayDirectActivity target;

  /**
   * Kept so that unbind can remove the click listeners installed on these views.
   */
  private View view1560871139;
  private View view1560871140;

  @UiThread
  public PayDirectActivity_ViewBinding(PayDirectActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDirectActivity_ViewBinding(final PayDirectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, and the description string names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.open_pay_direct, "field 'mPayDirectCB' and method 'openPayDirectClick'");
    target.mPayDirectCB = Utils.castView(view, R.id.open_pay_direct, "field 'mPayDirectCB'", CellCheckboxView.class);
    view1560871139 = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPayDirectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pay_direct_type, "field 'mSetPayDirectTypeCB' and method 'setPayDirectStyleViewClick'");
    target.mSetPayDirectTypeCB = Utils.castView(view, R.id.set_pay_direct_type, "field 'mSetPayDirectTypeCB'", CellCheckboxView.class);
    view1560871140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPayDirectStyleViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDirectActivity target = this.target;
    // A second call throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayDirectCB = null;
    target.mSetPayDirectTypeCB = null;

    view1560871139.setOnClickListener(null);
    view1560871139 = null;
    view1560871140.setOnClickListener(null);
    view1560871140 = null;
  }
}
