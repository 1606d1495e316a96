/*
 * Connects BuyerModifyAddressActivity to its layout. It finds the checkbox cell, stores it in
 * mModifyAddress and sends its clicks to modifyAddressClick through a debouncing listener. The
 * view is kept so that unbind can remove the listener later. unbind clears the field and the
 * listener and may run only once per binding.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.shop.management.R;

public class BuyerModifyAddressActivity_ViewBinding implements Unbinder {
  private BuyerModifyAddressActivity target;

  private View modifyAddressView;

  public BuyerModifyAddressActivity_ViewBinding(BuyerModifyAddressActivity activity) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public BuyerModifyAddressActivity_ViewBinding(final BuyerModifyAddressActivity activity,
      View source) {
    this.target = activity;

    View view;
    // The lookup throws if the layout has no modify_address view, and the error names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.modify_address, "field 'mModifyAddress' and method 'modifyAddressClick'");
    activity.mModifyAddress = Utils.castView(view, R.id.modify_address, "field 'mModifyAddress'", CellCheckboxView.class);
    modifyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.modifyAddressClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyerModifyAddressActivity activity = this.target;
    // A second unbind finds target already null and throws.
    if (null == activity) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.mModifyAddress = null;

    // Removing the listener breaks the view's reference back to the activity through the click
    // callback.
    modifyAddressView.setOnClickListener(null);
    modifyAddressView = null;
  }
}
