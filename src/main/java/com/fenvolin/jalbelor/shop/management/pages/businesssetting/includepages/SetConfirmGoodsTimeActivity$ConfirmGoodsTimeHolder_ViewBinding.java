/*
 * Binds the day label, check icon and divider of a ConfirmGoodsTimeHolder item view by id, failing
 * if any is missing, and clears them in unbind, which may run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class SetConfirmGoodsTimeActivity$ConfirmGoodsTimeHolder_ViewBinding implements Unbinder {
  private SetConfirmGoodsTimeActivity.ConfirmGoodsTimeHolder target;

  @UiThread
  public SetConfirmGoodsTimeActivity$ConfirmGoodsTimeHolder_ViewBinding(SetConfirmGoodsTimeActivity.ConfirmGoodsTimeHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.content, "field 'textView'", TextView.class);
    // icon and line are bound as plain View because the holder only changes their visibility.
    target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetConfirmGoodsTimeActivity.ConfirmGoodsTimeHolder target = this.target;
    // target is nulled on the first call, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.icon = null;
    target.line = null;
  }
}
