/*
 * Binds the three status views of LoadingShopStatusActivity into its fields and clears them on
 * unbind. Binding must come first, and unbind runs only once per binding: it throws if called
 * again.
 */
package com.fenvolin.jalbelor.shop.management.pages.loadingshopstatus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class LoadingShopStatusActivity_ViewBinding implements Unbinder {
  private LoadingShopStatusActivity target;

  public LoadingShopStatusActivity_ViewBinding(LoadingShopStatusActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoadingShopStatusActivity_ViewBinding(LoadingShopStatusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has a different type, so a
    // layout mismatch fails here at bind time.
    target.mShopStatusTitle = Utils.findRequiredViewAsType(source, R.id.sm_loading_shop_status_getfail_title, "field 'mShopStatusTitle'", TextView.class);
    target.mShopStatusMessage = Utils.findRequiredViewAsType(source, R.id.sm_loading_shop_status_getfail_message, "field 'mShopStatusMessage'", TextView.class);
    target.mGetShopStatus = Utils.findRequiredViewAsType(source, R.id.sm_loading_shop_status_next, "field 'mGetShopStatus'", Button.class);
  }

  @Override
  public void unbind() {
    LoadingShopStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes a second unbind throw.
    this.target = null;

    target.mShopStatusTitle = null;
    target.mShopStatusMessage = null;
    target.mGetShopStatus = null;
  }
}
