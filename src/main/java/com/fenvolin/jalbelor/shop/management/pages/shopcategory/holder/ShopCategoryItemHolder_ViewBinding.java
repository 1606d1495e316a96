/*
 * Looks up the category_name TextView in a row view, stores it in the holder's tv field, and
 * clears that field again on unbind.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopCategoryItemHolder_ViewBinding implements Unbinder {
  private ShopCategoryItemHolder target;

  public ShopCategoryItemHolder_ViewBinding(ShopCategoryItemHolder target, View source) {
    this.target = target;

    // Throws if the view has no category_name TextView, and the message names the field.
    target.tv = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopCategoryItemHolder target = this.target;
    // target is cleared first, so a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
