/*
 * Binds the viewer's annotated fields to views in the inflated layout, wires their click handlers
 * and undoes both on unbind. The constructor looks up each required id and casts it to the field's
 * type. For the five clickable cells it also keeps the view and attaches a debouncing listener
 * that forwards to the viewer's matching handler. unbind may run only once: it clears the target
 * first, so a second call throws IllegalStateException, then nulls each field and removes each
 * listener.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.view.ShopManagerGoodsEditView;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;

public class EditShopCardViewer_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null after that marks the binding as cleared.
   */
  private EditShopCardViewer target;

  /**
   * Kept so that unbind can remove the click listener; the four view fields below serve the same
   * purpose.
   */
  private View shopLogoView;

  private View shopNameView;

  private View shopNotifyView;

  private View shopCommingBackRateView;

  private View shopLastTimeView;

  @UiThread
  public EditShopCardViewer_ViewBinding(final EditShopCardViewer target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is of another type, and the description string names
    // the field in that error.
    target.mShopCardContent = Utils.findRequiredViewAsType(source, R.id.shop_card_content, "field 'mShopCardContent'", FrameLayout.class);
    // Looked up and cast in two steps, because the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.shop_logo, "field 'mShopLogo' and method 'onShopLogoClicked'");
    target.mShopLogo = Utils.castView(view, R.id.shop_logo, "field 'mShopLogo'", ImageCell.class);
    shopLogoView = view;
    // The debouncing listener ignores a tap that arrives right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopLogoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_name, "field 'mShopName' and method 'onShopNameClicked'");
    target.mShopName = Utils.castView(view, R.id.shop_name, "field 'mShopName'", CellTextView.class);
    shopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_notify, "field 'mShopNotify' and method 'onShopNotifyClicked'");
    target.mShopNotify = Utils.castView(view, R.id.shop_notify, "field 'mShopNotify'", CellTextView.class);
    shopNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopNotifyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_comming_back_rate, "field 'mShopCommingBackRate' and method 'onShopCommingBackRateClicked'");
    target.mShopCommingBackRate = Utils.castView(view, R.id.shop_comming_back_rate, "field 'mShopCommingBackRate'", CellTextView.class);
    shopCommingBackRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopCommingBackRateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_last_time, "field 'mShopLastTime' and method 'onShopLastTimeClicked'");
    target.mShopLastTime = Utils.castView(view, R.id.shop_last_time, "field 'mShopLastTime'", CellTextView.class);
    shopLastTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopLastTimeClicked();
      }
    });
    // The goods view gets no click handler here; its add and remove events are wired in
    // showCardInfo.
    target.mShopEditCardGoodsImg = Utils.findRequiredViewAsType(source, R.id.shop_edit_card_goods_img, "field 'mShopEditCardGoodsImg'", ShopManagerGoodsEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditShopCardViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches any repeated call.
    this.target = null;

    target.mShopCardContent = null;
    target.mShopLogo = null;
    target.mShopName = null;
    target.mShopNotify = null;
    target.mShopCommingBackRate = null;
    target.mShopLastTime = null;
    target.mShopEditCardGoodsImg = null;

    // Removing the listeners drops their captured reference to the old target.
    shopLogoView.setOnClickListener(null);
    shopLogoView = null;
    shopNameView.setOnClickListener(null);
    shopNameView = null;
    shopNotifyView.setOnClickListener(null);
    shopNotifyView = null;
    shopCommingBackRateView.setOnClickListener(null);
    shopCommingBackRateView = null;
    shopLastTimeView.setOnClickListener(null);
    shopLastTimeView = null;
  }
}
