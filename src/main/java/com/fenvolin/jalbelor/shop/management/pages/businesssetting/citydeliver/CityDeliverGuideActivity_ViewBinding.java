/*
 * ButterKnife binding for CityDeliverGuideActivity: the constructor finds the goto-setting button
 * in the view tree and routes its clicks to gotoSettingClikc. unbind detaches the listener and
 * drops both references. Each binding can be cleared only once, because a second unbind throws.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class CityDeliverGuideActivity_ViewBinding implements Unbinder {
  private CityDeliverGuideActivity target;

  private View viewGotoSetting;

  public CityDeliverGuideActivity_ViewBinding(CityDeliverGuideActivity target) {
    // The activity form binds against the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public CityDeliverGuideActivity_ViewBinding(final CityDeliverGuideActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.city_delivery_goto_setting, "method 'gotoSettingClikc'");
    viewGotoSetting = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoSettingClikc();
      }
    });
  }

  @Override
  public void unbind() {
    CityDeliverGuideActivity target = this.target;
    // target doubles as the bound flag; clearing it before the listener makes a second unbind fail
    // fast instead of touching a nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewGotoSetting.setOnClickListener(null);
    viewGotoSetting = null;
  }
}
