/*
 * Wires DecreaseStockActivity to its layout. The two checkmark ImageViews become fields, and the
 * two row layouts get click listeners that call decreaseStockeTakeClick and decreaseStockPayClick.
 * The row views are kept here, not on the activity, so unbind can detach their listeners. unbind
 * then clears everything and throws if called twice.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class DecreaseStockActivity_ViewBinding implements Unbinder {
  private DecreaseStockActivity target;

  private View takeLayoutView;

  private View payLayoutView;

  public DecreaseStockActivity_ViewBinding(DecreaseStockActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as it does in
    // onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DecreaseStockActivity_ViewBinding(final DecreaseStockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view is not an
    // ImageView, instead of leaving a null field.
    target.mTakeCheckbox = Utils.findRequiredViewAsType(source, R.id.take_checkbox, "field 'mTakeCheckbox'", ImageView.class);
    target.mPayCheckbox = Utils.findRequiredViewAsType(source, R.id.pay_checkbox, "field 'mPayCheckbox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.decrease_stock_take_layout, "method 'decreaseStockeTakeClick'");
    takeLayoutView = view;
    // Debounced so quick repeated taps on a row do not send duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decreaseStockeTakeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrease_stock_pay_layout, "method 'decreaseStockPayClick'");
    payLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decreaseStockPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    DecreaseStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTakeCheckbox = null;
    target.mPayCheckbox = null;

    takeLayoutView.setOnClickListener(null);
    takeLayoutView = null;
    payLayoutView.setOnClickListener(null);
    payLayoutView = null;
  }
}
