/*
 * Binds ChooseServicesDialog's RecyclerView field and wires the add-service and cancel views to
 * addServiceClick and cancelClick through debouncing listeners. It keeps those two views so unbind
 * can clear their listeners. unbind also nulls the dialog's field and throws if it is called a
 * second time.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ChooseServicesDialog_ViewBinding implements Unbinder {
  private ChooseServicesDialog target;

  private View viewAddService;

  private View viewCancel;

  /**
   * The only constructor takes an explicit root, which is the dialog's inflated view passed to
   * ButterKnife.bind in onViewCreated.
   */
  public ChooseServicesDialog_ViewBinding(final ChooseServicesDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_service, "method 'addServiceClick'");
    viewAddService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseServicesDialog target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Detaches the listeners so the views no longer refer to the dialog through them.
    viewAddService.setOnClickListener(null);
    viewAddService = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
