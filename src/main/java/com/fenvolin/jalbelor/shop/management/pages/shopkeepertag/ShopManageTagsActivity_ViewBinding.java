/*
 * Looks up the tag list, empty-state and edit-tags views of ShopManageTagsActivity by id and
 * stores them in its fields. It also attaches debounced click listeners that call the activity's
 * edit-tags and add-tags handlers. unbind undoes this by clearing the fields and detaching the
 * listeners; it works only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopManageTagsActivity_ViewBinding implements Unbinder {
    private ShopManageTagsActivity target;

    private View viewEditTags;
    private View viewAddTags;

    public ShopManageTagsActivity_ViewBinding(ShopManageTagsActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ShopManageTagsActivity_ViewBinding(final ShopManageTagsActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.shopTagListView = Utils.findRequiredViewAsType(source, R.id.shopManageTagList, "field 'shopTagListView'", RecyclerView.class);
        target.rlNoTags = Utils.findRequiredViewAsType(source, R.id.no_tags_view, "field 'rlNoTags'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_tags_view, "field 'rlEditTags' and method 'editTagsViewClick'");
        target.rlEditTags = Utils.castView(view, R.id.edit_tags_view, "field 'rlEditTags'", RelativeLayout.class);

        // Kept so unbind can detach this listener later.
        viewEditTags = view;

        // The debouncing listener ignores rapid repeat clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.editTagsViewClick();
            }
        });
        // add_tags has a click handler only, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.add_tags, "method 'addTagsClick'");

        viewAddTags = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.addTagsClick();
            }

        });

    }

    @Override
    public void unbind() {
        ShopManageTagsActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.shopTagListView = null;
        target.rlNoTags = null;
        target.rlEditTags = null;
    
        // Detaching the listeners drops their references to the activity.
        viewEditTags.setOnClickListener(null);
        viewEditTags = null;

        viewAddTags.setOnClickListener(null);
        viewAddTags = null;


    }
}
