/*
 * Connects NoQRCodeFragment's animation image view to its field and attaches a debouncing click
 * listener on the select button that calls selectQrcode. unbind clears both, and it throws on a
 * second call.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class NoQRCodeFragment_ViewBinding implements Unbinder {
  private NoQRCodeFragment target;

  /**
   * The select button, kept so unbind can detach its listener.
   */
  private View view5d060135;

  public NoQRCodeFragment_ViewBinding(final NoQRCodeFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.gif, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_qrcode, "method 'selectQrcode'");
    view5d060135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectQrcode();
      }
    });
  }

  @Override
  public void unbind() {
    NoQRCodeFragment target = this.target;
    // Clearing target first makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    view5d060135.setOnClickListener(null);
    view5d060135 = null;
  }
}
