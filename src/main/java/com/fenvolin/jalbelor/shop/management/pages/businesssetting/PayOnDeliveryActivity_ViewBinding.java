/*
 * Binds PayOnDeliveryActivity's views and click handlers. The constructor looks up each required
 * view in source, casts it, assigns it to the activity's field, and gives the switch and
 * percentage cells debounced listeners that call setDeliveryFileClick and topLyoutClick. The two
 * clickable views are kept so unbind can detach their listeners. unbind also nulls the activity's
 * fields and may run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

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

  private View view5d060131;

  private View view5d060132;

  public PayOnDeliveryActivity_ViewBinding(PayOnDeliveryActivity target) {
    // Binds against the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayOnDeliveryActivity_ViewBinding(final PayOnDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.set_delivery, "field 'mSetDeliveryCheckBox' and method 'setDeliveryFileClick'");
    target.mSetDeliveryCheckBox = Utils.castView(view, R.id.set_delivery, "field 'mSetDeliveryCheckBox'", CellCheckboxView.class);
    view5d060131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDeliveryFileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_delivery_persent, "field 'mPersentView' and method 'topLyoutClick'");
    target.mPersentView = Utils.castView(view, R.id.set_delivery_persent, "field 'mPersentView'", CellTextView.class);
    view5d060132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topLyoutClick();
      }
    });
    target.mIntruduceText = Utils.findRequiredViewAsType(source, R.id.delivery_introduce_text, "field 'mIntruduceText'", TextView.class);
    target.mPersentTextView = Utils.findRequiredViewAsType(source, R.id.constants_str3, "field 'mPersentTextView'", TextView.class);
    target.mYellowTip = Utils.findRequiredViewAsType(source, R.id.yellow_tip, "field 'mYellowTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PayOnDeliveryActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetDeliveryCheckBox = null;
    target.mPersentView = null;
    target.mIntruduceText = null;
    target.mPersentTextView = null;
    target.mYellowTip = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view5d060131.setOnClickListener(null);
    view5d060131 = null;
    view5d060132.setOnClickListener(null);
    view5d060132 = null;
  }
}
