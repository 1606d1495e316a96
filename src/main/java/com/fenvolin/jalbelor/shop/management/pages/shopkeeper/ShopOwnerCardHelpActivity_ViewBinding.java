/*
 * Connects the five row fields of ShopOwnerCardHelpActivity to views found by id, and routes each
 * view's click to the matching handler through DebouncingOnClickListener. Each view is also held
 * in its own field, so unbind can clear the activity fields first and then detach every listener.
 * unbind can succeed only once, because it clears target.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopOwnerCardHelpActivity_ViewBinding implements Unbinder {
  private ShopOwnerCardHelpActivity target;

  private View view5d0601be;

  private View view5d0601c0;

  private View view5d0601bc;

  private View view5d0601bd;

  private View view5d0601bf;

  @UiThread
  public ShopOwnerCardHelpActivity_ViewBinding(ShopOwnerCardHelpActivity target) {
    // Searches the activity's decor view, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOwnerCardHelpActivity_ViewBinding(final ShopOwnerCardHelpActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.to_edit_avatar, "field 'mEditAvatar' and method 'toEditAvatar'");
    target.mEditAvatar = view;
    view5d0601be = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so one
    // quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_weibo_auth, "field 'mWeiboAuth' and method 'toWeiboAuth'");
    target.mWeiboAuth = view;
    view5d0601c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWeiboAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_add_tags, "field 'mAddTags' and method 'toAddTags'");
    target.mAddTags = view;
    view5d0601bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_edit_address, "field 'mEditAddress' and method 'toEditAddress'");
    target.mEditAddress = view;
    view5d0601bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_verified, "field 'mVerified' and method 'toVerified'");
    target.mVerified = view;
    view5d0601bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVerified();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOwnerCardHelpActivity target = this.target;
    // A second unbind finds target already null and throws, so a caller must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAvatar = null;
    target.mWeiboAuth = null;
    target.mAddTags = null;
    target.mEditAddress = null;
    target.mVerified = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    view5d0601be.setOnClickListener(null);
    view5d0601be = null;
    view5d0601c0.setOnClickListener(null);
    view5d0601c0 = null;
    view5d0601bc.setOnClickListener(null);
    view5d0601bc = null;
    view5d0601bd.setOnClickListener(null);
    view5d0601bd = null;
    view5d0601bf.setOnClickListener(null);
    view5d0601bf = null;
  }
}
