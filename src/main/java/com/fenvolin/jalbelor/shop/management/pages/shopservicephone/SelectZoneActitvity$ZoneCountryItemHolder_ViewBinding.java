/*
 * Looks up the zone-name and code TextViews of one country row under the given view and assigns
 * them to the row holder, then clears them on unbind.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class SelectZoneActitvity$ZoneCountryItemHolder_ViewBinding implements Unbinder {
  private SelectZoneActitvity.ZoneCountryItemHolder target;

  public SelectZoneActitvity$ZoneCountryItemHolder_ViewBinding(
      SelectZoneActitvity.ZoneCountryItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing or is not a TextView, so the row layout
    // must contain both.
    target.zone_name = Utils.findRequiredViewAsType(source, R.id.zone_name, "field 'zone_name'", TextView.class);
    target.code_name = Utils.findRequiredViewAsType(source, R.id.code_name, "field 'code_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectZoneActitvity.ZoneCountryItemHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zone_name = null;
    target.code_name = null;
  }
}
