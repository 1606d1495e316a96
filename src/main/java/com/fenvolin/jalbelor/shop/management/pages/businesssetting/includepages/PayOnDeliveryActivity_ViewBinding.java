/*
 * Connects PayOnDeliveryActivity's four annotated fields to views in its layout, and routes clicks
 * on the switch and rate rows to setDeliveryFileClick and topLyoutClick through debouncing
 * listeners. The constructor fails if a required id is missing; unbind undoes the fields and
 * listeners and may run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.shop.management.R;

public class PayOnDeliveryActivity_ViewBinding implements Unbinder {
  private PayOnDeliveryActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view1560871130;

  private View view1560871132;

  @UiThread
  public PayOnDeliveryActivity_ViewBinding(PayOnDeliveryActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOnDeliveryActivity_ViewBinding(final PayOnDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, naming both the field
    // and the handler it serves.
    view = Utils.findRequiredView(source, R.id.set_delivery, "field 'mSetDeliveryCheckBox' and method 'setDeliveryFileClick'");
    target.mSetDeliveryCheckBox = Utils.castView(view, R.id.set_delivery, "field 'mSetDeliveryCheckBox'", CellCheckboxView.class);
    view1560871130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDeliveryFileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_delivery_persent, "field 'mPersentView' and method 'topLyoutClick'");
    target.mPersentView = Utils.castView(view, R.id.set_delivery_persent, "field 'mPersentView'", CellTextView.class);
    view1560871132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topLyoutClick();
      }
    });
    target.mIntruduceText = Utils.findRequiredViewAsType(source, R.id.delivery_introduce_text, "field 'mIntruduceText'", TextView.class);
    target.mPersentTextView = Utils.findRequiredViewAsType(source, R.id.constants_str3, "field 'mPersentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOnDeliveryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetDeliveryCheckBox = null;
    target.mPersentView = null;
    target.mIntruduceText = null;
    target.mPersentTextView = null;

    view1560871130.setOnClickListener(null);
    view1560871130 = null;
    view1560871132.setOnClickListener(null);
    view1560871132 = null;
  }
}
