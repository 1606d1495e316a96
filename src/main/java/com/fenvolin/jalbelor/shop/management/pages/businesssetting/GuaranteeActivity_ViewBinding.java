/*
 * Wires GuaranteeActivity to its layout. has_open_area and open_area are bound as plain Views, and
 * xieyi and xieyi1 both get debounced listeners that call xieyiClick. Each clickable view has its
 * own field so unbind can detach both listeners. unbind also nulls the activity's fields and
 * throws if the bindings were already cleared.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class GuaranteeActivity_ViewBinding implements Unbinder {
  private GuaranteeActivity target;

  private View xieyiView;

  private View xieyi1View;

  public GuaranteeActivity_ViewBinding(GuaranteeActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public GuaranteeActivity_ViewBinding(final GuaranteeActivity target, View source) {
    this.target = target;

    View view;
    target.mHasOpenView = Utils.findRequiredView(source, R.id.has_open_area, "field 'mHasOpenView'");
    target.mOpenView = Utils.findRequiredView(source, R.id.open_area, "field 'mOpenView'");
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'xieyiClick'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xieyiClick();
      }
    });
    // The second link reuses the same handler. The local view variable is reassigned only after
    // the first view has been saved to its field.
    view = Utils.findRequiredView(source, R.id.xieyi1, "method 'xieyiClick'");
    xieyi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xieyiClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuaranteeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHasOpenView = null;
    target.mOpenView = null;

    xieyiView.setOnClickListener(null);
    xieyiView = null;
    xieyi1View.setOnClickListener(null);
    xieyi1View = null;
  }
}
