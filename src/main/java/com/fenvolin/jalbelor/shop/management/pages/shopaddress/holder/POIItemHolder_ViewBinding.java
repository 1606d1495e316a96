/*
 * Wires and unwires the views of a POIItemHolder. The constructor looks up each of the four views
 * by id in the inflated source view and stores them in the holder's fields. unbind clears those
 * fields and drops the target reference.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class POIItemHolder_ViewBinding implements Unbinder {
    private POIItemHolder target;

    public POIItemHolder_ViewBinding(POIItemHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout, and the quoted field name
        // goes into that error message.
        target.mPoiTitlePreView = Utils.findRequiredView(source, R.id.poi_name_pre, "field 'mPoiTitlePreView'");
        target.mPoiTitleTV = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'mPoiTitleTV'", TextView.class);
        target.mPoiAddressTV = Utils.findRequiredViewAsType(source, R.id.poi_address, "field 'mPoiAddressTV'", TextView.class);
        target.mPoiSelectView = Utils.findRequiredView(source, R.id.poi_select_flag, "field 'mPoiSelectView'");
    }

    @Override
    public void unbind() {
        POIItemHolder target = this.target;
        // unbind may run only once, because a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPoiTitlePreView = null;
        target.mPoiTitleTV = null;
        target.mPoiAddressTV = null;
        target.mPoiSelectView = null;
    }
}
