/*
 * Connects PayDirectActivity's fields and click handlers to its layout: each of the four views is
 * looked up by id in a source view and stored in the activity, and two of them get debounced click
 * listeners that call the activity's handlers. unbind reverses this, clearing the fields and
 * removing both listeners, and may be called only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.shop.management.R;

public class PayDirectActivity_ViewBinding implements Unbinder {
  private PayDirectActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View openPayDirectView;

  private View setPayDirectTypeView;

  /**
   * Uses the window's decor view as the source, so the content view must already be set or the
   * required-view lookups throw.
   */
  public PayDirectActivity_ViewBinding(PayDirectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayDirectActivity_ViewBinding(final PayDirectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_pay_direct, "field 'mPayDirectCB' and method 'openPayDirectClick'");
    target.mPayDirectCB = Utils.castView(view, R.id.open_pay_direct, "field 'mPayDirectCB'", CellCheckboxView.class);
    openPayDirectView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not send two server requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPayDirectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pay_direct_type, "field 'mSetPayDirectTypeCB' and method 'setPayDirectStyleViewClick'");
    target.mSetPayDirectTypeCB = Utils.castView(view, R.id.set_pay_direct_type, "field 'mSetPayDirectTypeCB'", CellCheckboxView.class);
    setPayDirectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPayDirectStyleViewClick();
      }
    });
    target.mSafeTradeShowCB = Utils.findRequiredViewAsType(source, R.id.safe_trade_show, "field 'mSafeTradeShowCB'", CellCheckboxView.class);
    target.mYellowTip = Utils.findRequiredViewAsType(source, R.id.yellow_tip, "field 'mYellowTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PayDirectActivity target = this.target;
    // target doubles as the bound flag: it is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayDirectCB = null;
    target.mSetPayDirectTypeCB = null;
    target.mSafeTradeShowCB = null;
    target.mYellowTip = null;

    openPayDirectView.setOnClickListener(null);
    openPayDirectView = null;
    setPayDirectTypeView.setOnClickListener(null);
    setPayDirectTypeView = null;
  }
}
