/*
 * Binds SevenDayRefundActivity's three TextViews by id and wires each view's click to the matching
 * activity method. The one-argument constructor uses the activity window's decor view as the
 * search root. unbind reverses the wiring and may run only once per instance.
 */
package com.fenvolin.jalbelor.shop.management.pages.refundguarantee;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class SevenDayRefundActivity_ViewBinding implements Unbinder {
  private SevenDayRefundActivity target;

  /**
   * Each view is kept here so unbind can remove its click listener after the activity's fields are
   * cleared.
   */
  private View viewSetSevendayRefund;

  private View viewQuitSevendayRefund;

  private View viewExplainLink;

  public SevenDayRefundActivity_ViewBinding(SevenDayRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SevenDayRefundActivity_ViewBinding(final SevenDayRefundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.set_sevenday_refund, "field 'mSetSevenDayRefundView' and method 'setSevendayRefund'");
    target.mSetSevenDayRefundView = Utils.castView(view, R.id.set_sevenday_refund, "field 'mSetSevenDayRefundView'", TextView.class);
    viewSetSevendayRefund = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // calls setSevendayRefund once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSevendayRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_sevenday_refund, "field 'mQuitSevendayRefundTV' and method 'quitSevendayRefund'");
    target.mQuitSevendayRefundTV = Utils.castView(view, R.id.quit_sevenday_refund, "field 'mQuitSevendayRefundTV'", TextView.class);
    viewQuitSevendayRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitSevendayRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.sevenday_refund_explain_link, "field 'mExplainLink' and method 'sevendayRefundExplainLinkClick'");
    target.mExplainLink = Utils.castView(view, R.id.sevenday_refund_explain_link, "field 'mExplainLink'", TextView.class);
    viewExplainLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sevendayRefundExplainLinkClick();
      }
    });
  }

  @Override
  public void unbind() {
    SevenDayRefundActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetSevenDayRefundView = null;
    target.mQuitSevendayRefundTV = null;
    target.mExplainLink = null;

    // Removing the listeners stops the views from calling back into the activity.
    viewSetSevendayRefund.setOnClickListener(null);
    viewSetSevendayRefund = null;
    viewQuitSevendayRefund.setOnClickListener(null);
    viewQuitSevendayRefund = null;
    viewExplainLink.setOnClickListener(null);
    viewExplainLink = null;
  }
}
