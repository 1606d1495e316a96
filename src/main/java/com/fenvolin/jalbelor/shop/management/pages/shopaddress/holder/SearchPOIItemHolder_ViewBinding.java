/*
 * Binds the name and address TextViews of a SearchPOIItemHolder from its inflated view by id, and
 * clears them again on unbind.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class SearchPOIItemHolder_ViewBinding implements Unbinder {
    private SearchPOIItemHolder target;

    public SearchPOIItemHolder_ViewBinding(SearchPOIItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts to TextView, so a view of another type under this id
        // fails here rather than when it is used.
        target.poiTitleTV = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'poiTitleTV'", TextView.class);
        target.poiAddressTV = Utils.findRequiredViewAsType(source, R.id.poi_address, "field 'poiAddressTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchPOIItemHolder target = this.target;
        // A second unbind throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.poiTitleTV = null;
        target.poiAddressTV = null;
    }
}
