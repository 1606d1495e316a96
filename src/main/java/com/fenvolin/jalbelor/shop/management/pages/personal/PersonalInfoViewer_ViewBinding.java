/*
 * Binds the viewer's seven annotated fields to views in the inflated layout and routes clicks on
 * each of them to onViewClicked. For each view, the constructor finds it by id, failing if it is
 * absent, casts it to the field's type, stores it in the field and attaches a debouncing click
 * listener. unbind reverses this by clearing the fields and listeners. It may run only once per
 * binding, since a second call throws.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.CellView;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;

public class PersonalInfoViewer_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private PersonalInfoViewer target;

  /**
   * The clickable views are held here as well, so unbind can still remove their listeners after it
   * has nulled the target's fields.
   */
  private View viewNicknameClick;
  private View viewLogoClick;
  private View viewDeviceInfoClick;
  private View viewBindWeixinClick;
  private View viewBindPhoneClick;
  private View viewModifyPwdClick;
  private View viewCancelPhoneClick;

  public PersonalInfoViewer_ViewBinding(final PersonalInfoViewer target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.shopkeeper_nickname, "field 'mShopkeeperNickname' and method 'onViewClicked'");
    // castView throws if the found view is not of the field's declared type.
    target.mShopkeeperNickname = Utils.castView(view, R.id.shopkeeper_nickname, "field 'mShopkeeperNickname'", CellTextView.class);
    viewNicknameClick = view;
    // The debouncing listener drops extra taps that land before the first one is handled. Every
    // row shares onViewClicked, which tells rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopkeeper_logo, "field 'mShopkeeperLogo' and method 'onViewClicked'");
    target.mShopkeeperLogo = Utils.castView(view, R.id.shopkeeper_logo, "field 'mShopkeeperLogo'", ImageCell.class);
    viewLogoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_device_info, "field 'mDeviceInfo' and method 'onViewClicked'");
    target.mDeviceInfo = Utils.castView(view, R.id.account_device_info, "field 'mDeviceInfo'", CellView.class);
    viewDeviceInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_weixin, "field 'mBindWeixin' and method 'onViewClicked'");
    target.mBindWeixin = Utils.castView(view, R.id.account_bind_weixin, "field 'mBindWeixin'", CellTextView.class);
    viewBindWeixinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind_phone, "field 'mBindPhone' and method 'onViewClicked'");
    target.mBindPhone = Utils.castView(view, R.id.account_bind_phone, "field 'mBindPhone'", CellTextView.class);
    viewBindPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_modify_pwd, "field 'mModifyPwd' and method 'onViewClicked'");
    target.mModifyPwd = Utils.castView(view, R.id.account_modify_pwd, "field 'mModifyPwd'", CellView.class);
    viewModifyPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_cancel_phone, "field 'mCancelPhone' and method 'onViewClicked'");
    target.mCancelPhone = Utils.castView(view, R.id.account_cancel_phone, "field 'mCancelPhone'", CellTextView.class);
    viewCancelPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoViewer target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopkeeperNickname = null;
    target.mShopkeeperLogo = null;
    target.mDeviceInfo = null;
    target.mBindWeixin = null;
    target.mBindPhone = null;
    target.mModifyPwd = null;
    target.mCancelPhone = null;

    // Removing the listeners drops their references to target, so the views no longer hold on to
    // the fragment.
    viewNicknameClick.setOnClickListener(null);
    viewNicknameClick = null;
    viewLogoClick.setOnClickListener(null);
    viewLogoClick = null;
    viewDeviceInfoClick.setOnClickListener(null);
    viewDeviceInfoClick = null;
    viewBindWeixinClick.setOnClickListener(null);
    viewBindWeixinClick = null;
    viewBindPhoneClick.setOnClickListener(null);
    viewBindPhoneClick = null;
    viewModifyPwdClick.setOnClickListener(null);
    viewModifyPwdClick = null;
    viewCancelPhoneClick.setOnClickListener(null);
    viewCancelPhoneClick = null;
  }
}
