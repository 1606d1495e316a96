/*
 * Connects EditShopAddressNewActivity's annotated fields to views found by ID under a root view.
 * It also routes clicks on the address row to gotoLocationPage. unbind reverses this by nulling
 * the fields and removing the click listener; it may run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.editshopaddress;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class EditShopAddressNewActivity_ViewBinding implements Unbinder {
  private EditShopAddressNewActivity target;

  private View viewAddressFile;

  public EditShopAddressNewActivity_ViewBinding(EditShopAddressNewActivity target) {
    // Uses the window's decor view as the root, so every ID is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditShopAddressNewActivity_ViewBinding(final EditShopAddressNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the ID is missing or has the wrong
    // type.
    target.mGPSAddressTV = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mGPSAddressTV'", TextView.class);
    target.mDetailEditET = Utils.findRequiredViewAsType(source, R.id.content, "field 'mDetailEditET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_file, "field 'mGPSAddressLayoutV' and method 'gotoLocationPage'");
    target.mGPSAddressLayoutV = view;
    viewAddressFile = view;
    // The debouncing listener ignores rapid repeat taps, so the permission request and list page
    // are not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLocationPage();
      }
    });
    target.mGPSAddressHintTV = Utils.findRequiredView(source, R.id.address_text_hint, "field 'mGPSAddressHintTV'");
    target.mTipTextTV = Utils.findRequiredViewAsType(source, R.id.shop_address_tip, "field 'mTipTextTV'", TextView.class);
  }

  @Override
  public void unbind() {
    EditShopAddressNewActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGPSAddressTV = null;
    target.mDetailEditET = null;
    target.mGPSAddressLayoutV = null;
    target.mGPSAddressHintTV = null;
    target.mTipTextTV = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewAddressFile.setOnClickListener(null);
    viewAddressFile = null;
  }
}
