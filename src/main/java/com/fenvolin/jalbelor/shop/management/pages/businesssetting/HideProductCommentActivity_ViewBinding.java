/*
 * Wires HideProductCommentActivity to its layout: the constructor looks up both switches and the
 * tip text view under the given root view, stores them in the activity's fields, and routes clicks
 * on the switches to modifyCommentClick and modifySalesClick. unbind reverses this once, clearing
 * the fields and the click listeners.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.shop.management.R;

public class HideProductCommentActivity_ViewBinding implements Unbinder {

    private HideProductCommentActivity target;
    /**
     * The clicked views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewHideProductComment;
    private View viewHideBuyerSay;

    public HideProductCommentActivity_ViewBinding(HideProductCommentActivity target) {
        // With only an activity, the window's decor view is used as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public HideProductCommentActivity_ViewBinding(final HideProductCommentActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method if the id is not in the
        // layout, and castView fails if the view is not a CellCheckboxView.
        target.mHideProductComment = Utils.castView(
                view = Utils.findRequiredView(source, R.id.hide_product_comment, "field 'mHideProductComment' and method 'modifyCommentClick'"),
                R.id.hide_product_comment, "field 'mHideProductComment'", CellCheckboxView.class);
        viewHideProductComment = view;
        // The debouncing listener drops repeat clicks that arrive too quickly, limiting duplicate
        // update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyCommentClick(p0);
            }
        });
        target.mHideBuyerSay = Utils.castView(
                view = Utils.findRequiredView(source, R.id.hide_buyer_say, "field 'mHideBuyerSay' and method 'modifySalesClick'"),
                R.id.hide_buyer_say, "field 'mHideBuyerSay'", CellCheckboxView.class);
        viewHideBuyerSay = view;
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
        HideProductCommentActivity target = this.target;
        // A second unbind call throws rather than silently clearing nothing.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHideProductComment = null;
        target.mHideBuyerSay = null;
        target.mTip = null;

        viewHideProductComment.setOnClickListener(null);
        viewHideProductComment = null;
        viewHideBuyerSay.setOnClickListener(null);
        viewHideBuyerSay = null;
    }
}
