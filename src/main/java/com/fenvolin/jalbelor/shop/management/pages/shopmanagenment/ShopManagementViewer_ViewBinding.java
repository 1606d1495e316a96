/*
 * Connects ShopManagementViewer to its inflated layout. The constructor looks up each required
 * view, stores the grid and the sub-account cell into the fragment, and gives eight views
 * debouncing click listeners that call the matching fragment method. Each clickable view is kept
 * in a field so unbind can clear its listener. unbind may run only once and drops every reference
 * it holds.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellView;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.view.GridLayout;

public class ShopManagementViewer_ViewBinding implements Unbinder {
  private ShopManagementViewer target;

  /**
   * Kept so unbind can remove the listener; the same view is also stored in the fragment's
   * mSubAccountManager.
   */
  private View subAccountManagerView;

  private View shopInfoView;

  private View shopKeeperView;

  private View businessSettingView;

  private View shopPreviewView;

  private View qrcodeView;

  private View shopTuiguanView;

  private View shopShareView;

  public ShopManagementViewer_ViewBinding(final ShopManagementViewer target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing from the layout, naming the field or
    // method in the message.
    target.shopGrid = Utils.findRequiredViewAsType(source, R.id.shop_grid, "field 'shopGrid'", GridLayout.class);
    // A single lookup serves both the field and the click method, so the cast view and the
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.shop_subaccount_manager, "field 'mSubAccountManager' and method 'gotoSubAccountManager'");
    target.mSubAccountManager = Utils.castView(view, R.id.shop_subaccount_manager, "field 'mSubAccountManager'", CellView.class);
    subAccountManagerView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls the fragment
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSubAccountManager();
      }
    });
    // The remaining views are click-only: they get no fragment field, just a stored reference and
    // a listener.
    view = Utils.findRequiredView(source, R.id.shop_info, "method 'gotoShopInfoPage'");
    shopInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoShopInfoPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_keeper, "method 'gotoShopKeeprPage'");
    shopKeeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoShopKeeprPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.bussiness_setting, "method 'gotoBusinessSettingPage'");
    businessSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoBusinessSettingPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_preview_inner, "method 'gotoShopPreveiwPage'");
    shopPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoShopPreveiwPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_qrcode_inner, "method 'gotoQrcodePage'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoQrcodePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_tuiguan, "method 'showTuiguanDialog'");
    shopTuiguanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTuiguanDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_share, "method 'showShareDialog'");
    shopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showShareDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ShopManagementViewer target = this.target;
    // A second unbind fails fast here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any repeated call hits the check above.
    this.target = null;

    target.shopGrid = null;
    target.mSubAccountManager = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous classes.
    subAccountManagerView.setOnClickListener(null);
    subAccountManagerView = null;
    shopInfoView.setOnClickListener(null);
    shopInfoView = null;
    shopKeeperView.setOnClickListener(null);
    shopKeeperView = null;
    businessSettingView.setOnClickListener(null);
    businessSettingView = null;
    shopPreviewView.setOnClickListener(null);
    shopPreviewView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    shopTuiguanView.setOnClickListener(null);
    shopTuiguanView = null;
    shopShareView.setOnClickListener(null);
    shopShareView = null;
  }
}
