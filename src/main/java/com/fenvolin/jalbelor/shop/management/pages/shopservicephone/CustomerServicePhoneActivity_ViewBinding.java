/*
 * Connects CustomerServicePhoneActivity's two TextViews and its change-number click to views found
 * under a root view, and undoes that wiring on unbind.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class CustomerServicePhoneActivity_ViewBinding implements Unbinder {
  private CustomerServicePhoneActivity target;

  private View viewChangeTel;

  public CustomerServicePhoneActivity_ViewBinding(CustomerServicePhoneActivity target) {
    // With no root given, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServicePhoneActivity_ViewBinding(final CustomerServicePhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTelTag = Utils.findRequiredViewAsType(source, R.id.tel_tag, "field 'mTelTag'", TextView.class);
    target.mTelContent = Utils.findRequiredViewAsType(source, R.id.tel_content, "field 'mTelContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_tel, "method 'gotoChangeServicePhonePage'");
    viewChangeTel = view;
    // The debouncing listener forwards clicks to gotoChangeServicePhonePage and drops repeated
    // clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoChangeServicePhonePage();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServicePhoneActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelTag = null;
    target.mTelContent = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    viewChangeTel.setOnClickListener(null);
    viewChangeTel = null;
  }
}
