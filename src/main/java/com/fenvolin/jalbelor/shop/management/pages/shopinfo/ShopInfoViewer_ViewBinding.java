/*
 * Wires a ShopInfoViewer to thirteen cells inside a source view using Butterknife. The constructor
 * finds each cell by resource id, casts it to its declared widget type, stores it in the viewer's
 * field and attaches a click listener that forwards to the viewer's single onViewClicked method.
 * Each found view is also kept in a private field here, so unbind can detach the listeners even
 * after the viewer's own fields are cleared. The object is constructed once and unbound at most
 * once; a second unbind throws.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;
import com.fenvolin.jalbelor.shop.management.pages.view.ShopGradeCell;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when its view hierarchy
 * goes away.
 */
public class ShopInfoViewer_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the marker that the bindings
   * were already released.
   */
  private ShopInfoViewer target;

  /**
   * Each of these thirteen fields holds the same View that was assigned into the matching viewer
   * field. It is kept only so its click listener can be removed in unbind.
   */
  private View viewShopInfoLogo;

  private View viewShopInfoName;

  private View viewShopInfoNotify;

  private View viewShopInfoLevel;

  private View viewShopInfoCategory;

  private View viewShopInfoAddress;

  private View viewShopInfoPhone;

  private View viewShopInfoOpenCertify;

  private View viewShopkeeperTag;

  private View viewShopkeeperWechatNum;

  private View viewShopkeeperWechatQrcode;

  private View viewShopkeeperWeiboAuth;

  private View viewShopkeeperCard;

  /**
   * Needs a fully inflated source, because every lookup is required. A missing id makes
   * findRequiredView throw, and a view of the wrong class makes castView throw, each naming the
   * field from its description string. Viewer fields bound before a failing lookup stay set on
   * target.
   */
  public ShopInfoViewer_ViewBinding(final ShopInfoViewer target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.shop_info_logo, "field 'mShopInfoLogo' and method 'onViewClicked'");
    // Casts to ImageCell. The other cells are CellTextView, except the level cell, which is
    // ShopGradeCell.
    target.mShopInfoLogo = Utils.castView(view, R.id.shop_info_logo, "field 'mShopInfoLogo'", ImageCell.class);
    viewShopInfoLogo = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onViewClicked once. Every cell passes the clicked View, so
    // onViewClicked has to tell the cells apart from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The viewer field is mShopNameCell while the held view is viewShopInfoName; both refer to the
    // shop_info_name view, so changing one binding means changing both names.
    view = Utils.findRequiredView(source, R.id.shop_info_name, "field 'mShopNameCell' and method 'onViewClicked'");
    target.mShopNameCell = Utils.castView(view, R.id.shop_info_name, "field 'mShopNameCell'", CellTextView.class);
    viewShopInfoName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_info_notify, "field 'mShopInfoNotify' and method 'onViewClicked'");
    target.mShopInfoNotify = Utils.castView(view, R.id.shop_info_notify, "field 'mShopInfoNotify'", CellTextView.class);
    viewShopInfoNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_info_level, "field 'mShopInfoLevel' and method 'onViewClicked'");
    // This is the only cell typed as ShopGradeCell; if the layout declares another class for this
    // id, castView throws.
    target.mShopInfoLevel = Utils.castView(view, R.id.shop_info_level, "field 'mShopInfoLevel'", ShopGradeCell.class);
    viewShopInfoLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_info_category, "field 'mShopInfoCategory' and method 'onViewClicked'");
    target.mShopInfoCategory = Utils.castView(view, R.id.shop_info_category, "field 'mShopInfoCategory'", CellTextView.class);
    viewShopInfoCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_info_address, "field 'mShopInfoAddress' and method 'onViewClicked'");
    target.mShopInfoAddress = Utils.castView(view, R.id.shop_info_address, "field 'mShopInfoAddress'", CellTextView.class);
    viewShopInfoAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_info_phone, "field 'mShopInfoPhone' and method 'onViewClicked'");
    target.mShopInfoPhone = Utils.castView(view, R.id.shop_info_phone, "field 'mShopInfoPhone'", CellTextView.class);
    viewShopInfoPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_info_open_certify, "field 'mShopInfoOpenCertify' and method 'onViewClicked'");
    target.mShopInfoOpenCertify = Utils.castView(view, R.id.shop_info_open_certify, "field 'mShopInfoOpenCertify'", CellTextView.class);
    viewShopInfoOpenCertify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopkeeper_tag, "field 'mShopkeeperTag' and method 'onViewClicked'");
    target.mShopkeeperTag = Utils.castView(view, R.id.shopkeeper_tag, "field 'mShopkeeperTag'", CellTextView.class);
    viewShopkeeperTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopkeeper_wechat_num, "field 'mShopkeeperWechat_num' and method 'onViewClicked'");
    target.mShopkeeperWechat_num = Utils.castView(view, R.id.shopkeeper_wechat_num, "field 'mShopkeeperWechat_num'", CellTextView.class);
    viewShopkeeperWechatNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopkeeper_wechat_qrcode, "field 'mShopkeeperWechat_qrcode' and method 'onViewClicked'");
    target.mShopkeeperWechat_qrcode = Utils.castView(view, R.id.shopkeeper_wechat_qrcode, "field 'mShopkeeperWechat_qrcode'", CellTextView.class);
    viewShopkeeperWechatQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopkeeper_weibo_auth, "field 'mShopkeeperWeibo_auth' and method 'onViewClicked'");
    target.mShopkeeperWeibo_auth = Utils.castView(view, R.id.shopkeeper_weibo_auth, "field 'mShopkeeperWeibo_auth'", CellTextView.class);
    viewShopkeeperWeiboAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last of the thirteen bindings. Once it returns, every viewer field is set and every cell
    // forwards clicks to target.
    view = Utils.findRequiredView(source, R.id.shopkeeper_card, "field 'mShopKeeperCard' and method 'onViewClicked'");
    target.mShopKeeperCard = Utils.castView(view, R.id.shopkeeper_card, "field 'mShopKeeperCard'", CellTextView.class);
    viewShopkeeperCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases everything the constructor set, in three steps: mark this binding cleared, null the
   * viewer's fields, then detach and drop each stored view.
   */
  @Override
  public void unbind() {
    ShopInfoViewer target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first while the local copy serves the remaining steps, so any later call hits the
    // check above.
    this.target = null;

    // Nulling the viewer's references lets the view hierarchy be released while the viewer object
    // lives on. After unbind, these fields read as null.
    target.mShopInfoLogo = null;
    target.mShopNameCell = null;
    target.mShopInfoNotify = null;
    target.mShopInfoLevel = null;
    target.mShopInfoCategory = null;
    target.mShopInfoAddress = null;
    target.mShopInfoPhone = null;
    target.mShopInfoOpenCertify = null;
    target.mShopkeeperTag = null;
    target.mShopkeeperWechat_num = null;
    target.mShopkeeperWechat_qrcode = null;
    target.mShopkeeperWeibo_auth = null;
    target.mShopKeeperCard = null;

    // Listeners are removed through the stored views, because the viewer fields were just set to
    // null above. Without this step, each view would keep a listener that still references target.
    viewShopInfoLogo.setOnClickListener(null);
    viewShopInfoLogo = null;
    viewShopInfoName.setOnClickListener(null);
    viewShopInfoName = null;
    viewShopInfoNotify.setOnClickListener(null);
    viewShopInfoNotify = null;
    viewShopInfoLevel.setOnClickListener(null);
    viewShopInfoLevel = null;
    viewShopInfoCategory.setOnClickListener(null);
    viewShopInfoCategory = null;
    viewShopInfoAddress.setOnClickListener(null);
    viewShopInfoAddress = null;
    viewShopInfoPhone.setOnClickListener(null);
    viewShopInfoPhone = null;
    viewShopInfoOpenCertify.setOnClickListener(null);
    viewShopInfoOpenCertify = null;
    viewShopkeeperTag.setOnClickListener(null);
    viewShopkeeperTag = null;
    viewShopkeeperWechatNum.setOnClickListener(null);
    viewShopkeeperWechatNum = null;
    viewShopkeeperWechatQrcode.setOnClickListener(null);
    viewShopkeeperWechatQrcode = null;
    viewShopkeeperWeiboAuth.setOnClickListener(null);
    viewShopkeeperWeiboAuth = null;
    // Last of the thirteen detach steps. Any cell added to the constructor needs a matching viewer
    // field nulled above and its listener removed here.
    viewShopkeeperCard.setOnClickListener(null);
    viewShopkeeperCard = null;
  }
}
