/*
 * Connects ShopHSDialog's annotated fields and its cancel click to views found under the given
 * root, and undoes that in unbind. The constructor fails through findRequiredView when a listed id
 * is absent. unbind may run only once, because a second call finds the target cleared and throws.
 */
package com.fenvolin.jalbelor.shop.management.pages.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopHSDialog_ViewBinding implements Unbinder {
  private ShopHSDialog target;

  /**
   * Kept so that unbind can remove the click listener later.
   */
  private View cancelView;

  @UiThread
  public ShopHSDialog_ViewBinding(ShopHSDialog target, View source) {
    this.target = target;

    View view;
    target.mItemLayout1 = Utils.findRequiredView(source, R.id.hs_item1, "field 'mItemLayout1'");
    target.mItemLayout2 = Utils.findRequiredView(source, R.id.hs_item2, "field 'mItemLayout2'");
    target.mRecyclerViewItem1 = Utils.findRequiredViewAsType(source, R.id.hs_item1_recyclerview, "field 'mRecyclerViewItem1'", RecyclerView.class);
    target.mRecyclerViewItem2 = Utils.findRequiredViewAsType(source, R.id.hs_item2_recyclerview, "field 'mRecyclerViewItem2'", RecyclerView.class);
    target.mItem1Title = Utils.findRequiredViewAsType(source, R.id.hs_item1_tille, "field 'mItem1Title'", TextView.class);
    target.mItem2Title = Utils.findRequiredViewAsType(source, R.id.hs_item2_tille, "field 'mItem2Title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hs_cancel, "method 'cancel'");
    cancelView = view;
    // The debounced click calls the dialog's package-private cancel method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHSDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call reaches the exception above.
    this.target = null;

    target.mItemLayout1 = null;
    target.mItemLayout2 = null;
    target.mRecyclerViewItem1 = null;
    target.mRecyclerViewItem2 = null;
    target.mItem1Title = null;
    target.mItem2Title = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
