/*
 * Attaches and detaches the chain name TextView of a ChainShopHolder, looking it up by id under
 * the given row view.
 */
package com.fenvolin.jalbelor.shop.management.pages.chainchoose.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ChainShopHolder_ViewBinding implements Unbinder {
    private ChainShopHolder target;

    public ChainShopHolder_ViewBinding(ChainShopHolder target, View source) {
        this.target = target;
        target.chainName = (TextView) Utils.findRequiredViewAsType(source, R.id.chain_name, "field 'chainName'", TextView.class);
    }

    public void unbind() {
        ChainShopHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a repeated unbind throws at the guard above. Clearing
        // chainName leaves the holder with no view reference.
        this.target = null;
        target.chainName = null;
    }
}
