/*
 * Connects HasQRCodeFragment's layout to its fields and click handlers. The constructor looks up
 * required views in the inflated source, casts them into the fragment's fields and attaches
 * debouncing listeners that call the two toggle handlers, deleteClick and editClick. unbind
 * reverses this, and it throws on a second call.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.shop.management.R;

public class HasQRCodeFragment_ViewBinding implements Unbinder {
  private HasQRCodeFragment target;

  /**
   * Each view that got a listener is kept here so unbind can detach it.
   */
  private View view5d060186;

  private View view5d060185;

  private View view5d060087;

  private View view5d060090;

  public HasQRCodeFragment_ViewBinding(final HasQRCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and the
    // method that need it.
    view = Utils.findRequiredView(source, R.id.show_in_shop_diary, "field 'mShowInShopDiary' and method 'showInShopDiary'");
    target.mShowInShopDiary = Utils.castView(view, R.id.show_in_shop_diary, "field 'mShowInShopDiary'", CellCheckboxView.class);
    view5d060186 = view;
    // The debouncing listener drops a rapid repeat click, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInShopDiary();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_in_shop_detail, "field 'mShowInShopDetail' and method 'showInShopDetail'");
    target.mShowInShopDetail = Utils.castView(view, R.id.show_in_shop_detail, "field 'mShowInShopDetail'", CellCheckboxView.class);
    view5d060185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInShopDetail();
      }
    });
    // The image view is only assigned to a field, so it gets no listener and is not stored here.
    target.mQRCodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'mQRCodeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClick'");
    view5d060087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'editClick'");
    view5d060090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
  }

  @Override
  public void unbind() {
    HasQRCodeFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowInShopDiary = null;
    target.mShowInShopDetail = null;
    target.mQRCodeImage = null;

    // Listeners are detached so the views no longer hold the fragment through them.
    view5d060186.setOnClickListener(null);
    view5d060186 = null;
    view5d060185.setOnClickListener(null);
    view5d060185 = null;
    view5d060087.setOnClickListener(null);
    view5d060087 = null;
    view5d060090.setOnClickListener(null);
    view5d060090 = null;
  }
}
