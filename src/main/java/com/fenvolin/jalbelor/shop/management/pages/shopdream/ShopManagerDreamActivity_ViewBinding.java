/*
 * Connects the four view fields of ShopManagerDreamActivity to the views of its layout by id, and
 * sets them to null again on unbind.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopdream;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopManagerDreamActivity_ViewBinding implements Unbinder {
  private ShopManagerDreamActivity target;

  public ShopManagerDreamActivity_ViewBinding(ShopManagerDreamActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public ShopManagerDreamActivity_ViewBinding(ShopManagerDreamActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws, and the message names the
    // field.
    target.mDreamEdit = Utils.findRequiredViewAsType(source, R.id.dream_edit, "field 'mDreamEdit'", EditText.class);
    target.mCntLimit = Utils.findRequiredViewAsType(source, R.id.tv_dream_cnt, "field 'mCntLimit'", TextView.class);
    target.mNetErrorCover = Utils.findRequiredViewAsType(source, R.id.ll_dream_error, "field 'mNetErrorCover'", LinearLayout.class);
    target.mScrollDreamWall = Utils.findRequiredViewAsType(source, R.id.dream_scroll_wall, "field 'mScrollDreamWall'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopManagerDreamActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object still
    // exists.
    target.mDreamEdit = null;
    target.mCntLimit = null;
    target.mNetErrorCover = null;
    target.mScrollDreamWall = null;
  }
}
