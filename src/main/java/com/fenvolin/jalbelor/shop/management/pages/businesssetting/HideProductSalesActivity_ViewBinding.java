/*
 * Wires HideProductSalesActivity to its layout: it finds the sales switch and tip text view under
 * the given root, stores them in the activity's fields, and sends clicks on the switch to
 * modifySalesClick; unbind undoes this and may run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.shop.management.R;

public class HideProductSalesActivity_ViewBinding implements Unbinder {

    private HideProductSalesActivity target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View viewHideSales;

    public HideProductSalesActivity_ViewBinding(HideProductSalesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HideProductSalesActivity_ViewBinding(final HideProductSalesActivity target,
            View source) {
        this.target = target;

        View view;
        // Fails with an error naming mHideSales if the id is missing or the view is not a
        // CellCheckboxView.
        target.mHideSales = Utils.castView(
                view = Utils.findRequiredView(source, R.id.hide_sales, "field 'mHideSales' and method 'modifySalesClick'"),
                R.id.hide_sales, "field 'mHideSales'", CellCheckboxView.class);
        viewHideSales = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifySalesClick(p0);
            }
        });
        target.mTip = Utils.findRequiredViewAsType(source, R.id.setting_tip,
                "field 'mTip'", TextView.class);
    }

    @Override
    public void unbind() {
        HideProductSalesActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHideSales = null;
        target.mTip = null;

        viewHideSales.setOnClickListener(null);
        viewHideSales = null;
    }
}
