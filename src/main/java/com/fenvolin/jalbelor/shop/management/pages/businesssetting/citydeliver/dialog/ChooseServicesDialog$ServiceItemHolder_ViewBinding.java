/*
 * Binds the two views of a service list row to a ServiceItemHolder and later releases them. The
 * constructor finds the name TextView and the selection ImageView in the given row view and stores
 * them on the holder, and unbind sets both fields back to null so the holder stops referencing the
 * views.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ChooseServicesDialog$ServiceItemHolder_ViewBinding implements Unbinder {
  private ChooseServicesDialog.ServiceItemHolder target;

  @UiThread
  public ChooseServicesDialog$ServiceItemHolder_ViewBinding(ChooseServicesDialog.ServiceItemHolder target,
      View source) {
    this.target = target;

    target.msServiceNameTV = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'msServiceNameTV'", TextView.class);
    target.mServiceSelectedIV = Utils.findRequiredViewAsType(source, R.id.service_selected, "field 'mServiceSelectedIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseServicesDialog.ServiceItemHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msServiceNameTV = null;
    target.mServiceSelectedIV = null;
  }
}
