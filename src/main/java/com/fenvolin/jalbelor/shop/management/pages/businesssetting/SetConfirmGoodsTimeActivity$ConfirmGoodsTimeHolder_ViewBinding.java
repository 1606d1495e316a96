/*
 * Binds a ConfirmGoodsTimeHolder's text view, icon and divider from its item view on construction,
 * and nulls them again in unbind, which may run only once per binding.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class SetConfirmGoodsTimeActivity$ConfirmGoodsTimeHolder_ViewBinding implements Unbinder {
  private SetConfirmGoodsTimeActivity.ConfirmGoodsTimeHolder target;

  public SetConfirmGoodsTimeActivity$ConfirmGoodsTimeHolder_ViewBinding(SetConfirmGoodsTimeActivity.ConfirmGoodsTimeHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, naming the field in the message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.content, "field 'textView'", TextView.class);
    target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    SetConfirmGoodsTimeActivity.ConfirmGoodsTimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the null check above and throw.
    this.target = null;

    target.textView = null;
    target.icon = null;
    target.line = null;
  }
}
