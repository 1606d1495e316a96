/*
 * Wires the add-shop screen's views to NewAddShopActivity. The constructor looks up the name field
 * and the next button, stores them on the target, and attaches debounced click listeners that
 * forward to next(), addImageClick() and checkExplainClick(). The three clicked views are kept in
 * fields so that unbind() can detach their listeners. unbind() works only once, because it clears
 * the target and throws on a second call.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public final class NewAddShopActivity_ViewBinding implements Unbinder {
  private NewAddShopActivity target;

  private View viewAddShopNext;

  private View viewAddShopIcon;

  private View viewCheckExplain;

  /**
   * For an activity, the window's decor view is used as the search root, so any id in the content
   * layout can be found.
   */
  public NewAddShopActivity_ViewBinding(NewAddShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAddShopActivity_ViewBinding(final NewAddShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.add_shop_name_edit, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_shop_next, "field 'mNext' and method 'next'");
    target.mNext = Utils.castView(view, R.id.add_shop_next, "field 'mNext'", Button.class);
    viewAddShopNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shop_icon_view, "method 'addImageClick'");
    viewAddShopIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.addImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_explain, "method 'checkExplainClick'");
    viewCheckExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.checkExplainClick();
      }
    });
  }

  public void unbind() {
    NewAddShopActivity target = this.target;
    // Because the target is cleared first, this null check is the guard: a second unbind sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mNext = null;
    
    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewAddShopNext.setOnClickListener(null);
    viewAddShopNext = null;
    viewAddShopIcon.setOnClickListener(null);
    viewAddShopIcon = null;
    viewCheckExplain.setOnClickListener(null);
    viewCheckExplain = null;
  }
}
