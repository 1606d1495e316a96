/*
 * Assigns SelectZoneActitvity's RecyclerView from a view tree, which is the window's decor view by
 * default, and clears it on unbind.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class SelectZoneActitvity_ViewBinding implements Unbinder {
  private SelectZoneActitvity target;

  public SelectZoneActitvity_ViewBinding(SelectZoneActitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectZoneActitvity_ViewBinding(SelectZoneActitvity target, View source) {
    this.target = target;

    // The lookup fails if the layout lacks this id or if the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectZoneActitvity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
