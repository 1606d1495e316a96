/*
 * Connects CloseOrderTimeActivity to its layout. It looks up the bs_close_order_time view, stores
 * it as the activity's mCloseOrderTime cell and routes its clicks to closeOrderTime. unbind
 * reverses this and may be called only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.shop.management.R;

public class CloseOrderTimeActivity_ViewBinding implements Unbinder {
  private CloseOrderTimeActivity target;

  private View closeOrderTimeView;

  public CloseOrderTimeActivity_ViewBinding(CloseOrderTimeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public CloseOrderTimeActivity_ViewBinding(final CloseOrderTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bs_close_order_time, "field 'mCloseOrderTime' and method 'closeOrderTime'");
    target.mCloseOrderTime = Utils.castView(view, R.id.bs_close_order_time, "field 'mCloseOrderTime'", CellTextView.class);
    closeOrderTimeView = view;
    // The debounced listener means a rapid second tap does not open a second picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeOrderTime(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloseOrderTimeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseOrderTime = null;

    closeOrderTimeView.setOnClickListener(null);
    closeOrderTimeView = null;
  }
}
