/*
 * Connects AddShopActivity to its layout. It looks up each required view by id, casts it where
 * needed and stores it in the activity's fields, and it attaches debounced click listeners. The
 * picture and its frame both call addImageClick; the explain view calls checkExplainClick. unbind
 * reverses this once, clearing the fields and listeners.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class AddShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private AddShopActivity target;

  /**
   * The views that received click listeners, kept so unbind can remove those listeners.
   */
  private View shopImgClickView;
  private View shopImgFrameClickView;
  private View checkExplainClickView;

  @UiThread
  public AddShopActivity_ViewBinding(AddShopActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShopActivity_ViewBinding(final AddShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing. The description string names the field and
    // method that depend on the view, for the error message.
    view = Utils.findRequiredView(source, R.id.shop_img, "field 'mShopImgView' and method 'addImageClick'");
    target.mShopImgView = Utils.castView(view, R.id.shop_img, "field 'mShopImgView'", ImageView.class);
    shopImgClickView = view;
    // The debouncing listener ignores further clicks until the current click has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageClick();
      }
    });
    target.mShopImgEditView = Utils.findRequiredViewAsType(source, R.id.shop_edit_img, "field 'mShopImgEditView'", ImageView.class);
    target.mShopNameEdit = Utils.findRequiredViewAsType(source, R.id.shop_name_edit, "field 'mShopNameEdit'", EditText.class);
    target.mGuaranteeCheckBox = Utils.findRequiredViewAsType(source, R.id.open_check_box, "field 'mGuaranteeCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_explain, "field 'mCheckExplainView' and method 'checkExplainClick'");
    target.mCheckExplainView = view;
    checkExplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkExplainClick();
      }
    });
    target.mGuaranteeExplainView = Utils.findRequiredView(source, R.id.guarantee_explain, "field 'mGuaranteeExplainView'");
    // The frame has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.shop_img_frame, "method 'addImageClick'");
    shopImgFrameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShopActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopImgView = null;
    target.mShopImgEditView = null;
    target.mShopNameEdit = null;
    target.mGuaranteeCheckBox = null;
    target.mCheckExplainView = null;
    target.mGuaranteeExplainView = null;

    // Listeners are removed because the views can outlive this binding; otherwise they would keep
    // calling into the released activity.
    shopImgClickView.setOnClickListener(null);
    shopImgClickView = null;
    checkExplainClickView.setOnClickListener(null);
    checkExplainClickView = null;
    shopImgFrameClickView.setOnClickListener(null);
    shopImgFrameClickView = null;
  }
}
