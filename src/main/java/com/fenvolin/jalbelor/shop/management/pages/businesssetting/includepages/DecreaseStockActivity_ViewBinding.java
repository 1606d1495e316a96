/*
 * Connects DecreaseStockActivity to its layout. The constructor finds both checkbox ImageViews
 * under a root view, stores them in the activity, and sets debounced click listeners on the two
 * row layouts. The listeners call decreaseStockeTakeClick and decreaseStockPayClick. Both row
 * views are kept so unbind can detach their listeners, and unbind is allowed only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class DecreaseStockActivity_ViewBinding implements Unbinder {
  private DecreaseStockActivity target;

  private View view1560870975;

  private View view1560870978;

  @UiThread
  public DecreaseStockActivity_ViewBinding(DecreaseStockActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecreaseStockActivity_ViewBinding(final DecreaseStockActivity target, View source) {
    this.target = target;

    View view;
    // The description string labels the error raised when the view is absent or not an ImageView.
    target.mTakeCheckbox = Utils.findRequiredViewAsType(source, R.id.take_checkbox, "field 'mTakeCheckbox'", ImageView.class);
    target.mPayCheckbox = Utils.findRequiredViewAsType(source, R.id.pay_checkbox, "field 'mPayCheckbox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.decrease_stock_take_layout, "method 'decreaseStockeTakeClick'");
    // Kept only so unbind can remove this listener later.
    view1560870975 = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread
    // runs, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseStockeTakeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrease_stock_pay_layout, "method 'decreaseStockPayClick'");
    view1560870978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseStockPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecreaseStockActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTakeCheckbox = null;
    target.mPayCheckbox = null;

    // Removing the listeners stops the row views from keeping the activity reachable.
    view1560870975.setOnClickListener(null);
    view1560870975 = null;
    view1560870978.setOnClickListener(null);
    view1560870978 = null;
  }
}
