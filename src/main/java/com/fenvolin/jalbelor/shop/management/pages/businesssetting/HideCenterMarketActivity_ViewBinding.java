/*
 * Wires HideCenterMarketActivity to its layout. center_market is both the mCenterMarket field and
 * the click target for modifySalesClick, while tip and vc_hover are bound as fields only. The
 * click view is held here so unbind can remove its listener. unbind clears all three fields and
 * throws if run twice.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.shop.management.R;

public class HideCenterMarketActivity_ViewBinding implements Unbinder {
  private HideCenterMarketActivity target;

  private View centerMarketView;

  public HideCenterMarketActivity_ViewBinding(HideCenterMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HideCenterMarketActivity_ViewBinding(final HideCenterMarketActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.center_market, "field 'mCenterMarket' and method 'modifySalesClick'");
    // castView checks that the view already found is a CellCheckboxView, so one lookup serves both
    // the field and the listener.
    target.mCenterMarket = Utils.castView(view, R.id.center_market, "field 'mCenterMarket'", CellCheckboxView.class);
    centerMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifySalesClick(v);
      }
    });
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // vc_hover goes into the activity field named view.
    target.view = Utils.findRequiredView(source, R.id.vc_hover, "field 'view'");
  }

  @Override
  public void unbind() {
    HideCenterMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterMarket = null;
    target.mTip = null;
    target.view = null;

    centerMarketView.setOnClickListener(null);
    centerMarketView = null;
  }
}
