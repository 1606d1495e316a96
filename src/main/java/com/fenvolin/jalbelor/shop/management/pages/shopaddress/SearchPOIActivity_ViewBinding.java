/*
 * Binds SearchPOIActivity's mListView to the required RecyclerView search_goods_list_view, found
 * under the window's decor view or under a given root view. unbind clears both the field and the
 * target.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class SearchPOIActivity_ViewBinding implements Unbinder {
  private SearchPOIActivity target;

  public SearchPOIActivity_ViewBinding(SearchPOIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPOIActivity_ViewBinding(SearchPOIActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.search_goods_list_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPOIActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
