/*
 * Assigns the header item's six child views by id when constructed and clears them on unbind;
 * ButterKnife.bind uses this class for ShopStatisticHeaderItem.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopStatisticHeaderItem_ViewBinding implements Unbinder {
  private ShopStatisticHeaderItem target;

  public ShopStatisticHeaderItem_ViewBinding(ShopStatisticHeaderItem target) {
    // The one-argument form searches the target view itself for the child views.
    this(target, target);
  }

  public ShopStatisticHeaderItem_ViewBinding(ShopStatisticHeaderItem target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.statistics_name = Utils.findRequiredViewAsType(source, R.id.statistics_name, "field 'statistics_name'", TextView.class);
    target.statistics_name_info = Utils.findRequiredViewAsType(source, R.id.statistics_name_info, "field 'statistics_name_info'", ImageView.class);
    target.statistics_val = Utils.findRequiredViewAsType(source, R.id.statistics_val, "field 'statistics_val'", TextView.class);
    target.statistics_cname = Utils.findRequiredViewAsType(source, R.id.statistics_cname, "field 'statistics_cname'", TextView.class);
    target.statistics_trend = Utils.findRequiredViewAsType(source, R.id.statistics_trend, "field 'statistics_trend'", ImageView.class);
    target.statistics_diff = Utils.findRequiredViewAsType(source, R.id.statistics_diff, "field 'statistics_diff'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopStatisticHeaderItem target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the target's references to its child views.
    target.statistics_name = null;
    target.statistics_name_info = null;
    target.statistics_val = null;
    target.statistics_cname = null;
    target.statistics_trend = null;
    target.statistics_diff = null;
  }
}
