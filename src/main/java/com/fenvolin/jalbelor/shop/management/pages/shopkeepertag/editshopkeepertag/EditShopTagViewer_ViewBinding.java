/*
 * Binds the fragment's two annotated view fields from an inflated root and clears them again in
 * the ButterKnife binding pattern. The constructor looks up each id and casts it to the field's
 * type; unbind nulls the fields and its own target reference. ButterKnife.bind in
 * onCreateContentView reaches this class.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.flowlayout.TagFlowLayout;
import com.fenvolin.jalbelor.shop.management.R;

public class EditShopTagViewer_ViewBinding implements Unbinder {
  private EditShopTagViewer target;

  public EditShopTagViewer_ViewBinding(EditShopTagViewer target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the layout lacks either id or holds a view of another
    // type.
    target.mEditTagslayout = Utils.findRequiredViewAsType(source, R.id.edit_tagslayout, "field 'mEditTagslayout'", TagFlowLayout.class);
    target.mRecomTaglayout = Utils.findRequiredViewAsType(source, R.id.recom_taglayout, "field 'mRecomTaglayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditShopTagViewer target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTagslayout = null;
    target.mRecomTaglayout = null;
  }
}
