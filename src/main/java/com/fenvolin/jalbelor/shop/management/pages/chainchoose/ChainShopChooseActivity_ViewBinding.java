/*
 * Binds the chain-shop choose screen's views into the activity's fields and clears them again.
 * Either constructor looks up each of nine views by id under a root view, casts it and assigns it
 * to the matching activity field. unbind nulls those same fields and can run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.chainchoose;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ChainShopChooseActivity_ViewBinding implements Unbinder {
    private ChainShopChooseActivity target;

    public ChainShopChooseActivity_ViewBinding(ChainShopChooseActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this binding is created, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. A missing id or a view of the wrong class throws an
     * IllegalStateException naming the field, so the layout must contain all nine ids.
     */
    public ChainShopChooseActivity_ViewBinding(ChainShopChooseActivity target, View source) {
        this.target = target;
        target.recycler = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.swipe_refresh = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
        target.cancel = (TextView) Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.error_img = (ImageView) Utils.findRequiredViewAsType(source, R.id.error_img, "field 'error_img'", ImageView.class);
        target.error_text = (TextView) Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
        target.error_rl = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.error_rl, "field 'error_rl'", RelativeLayout.class);
        target.search_container = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.search_container, "field 'search_container'", LinearLayout.class);
        target.search_clean = (ImageView) Utils.findRequiredViewAsType(source, R.id.search_clean, "field 'search_clean'", ImageView.class);
        target.search_text = (EditText) Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", EditText.class);
    }

    public void unbind() {
        ChainShopChooseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind reach the guard above and throw, instead of
        // quietly nulling the fields again.
        this.target = null;
        target.recycler = null;
        target.swipe_refresh = null;
        target.cancel = null;
        target.error_img = null;
        target.error_text = null;
        target.error_rl = null;
        target.search_container = null;
        target.search_clean = null;
        target.search_text = null;
    }
}
