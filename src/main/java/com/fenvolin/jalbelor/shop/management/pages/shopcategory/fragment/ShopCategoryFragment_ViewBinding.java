/*
 * Wires the fragment's list to its layout. The constructor looks up R.id.list_view in the source
 * view and stores it in target.recyclerView, failing at once if the id is missing or is not a
 * RecyclerView. unbind clears that field and the held fragment.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

/**
 * Binds recyclerView to R.id.list_view of the fragment's layout.
 */
public class ShopCategoryFragment_ViewBinding implements Unbinder {
  private ShopCategoryFragment target;

  public ShopCategoryFragment_ViewBinding(ShopCategoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopCategoryFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
