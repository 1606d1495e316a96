/*
 * Binds WeiboAuthenActivity's annotated fields and its click handler to views found under a source
 * view, and clears them on unbind. The one-argument constructor searches the window's decor view,
 * so the content view must already be set, as onCreate does before ButterKnife.bind. Every lookup
 * is required, so a missing id or a wrong view type fails during construction with the field name
 * in the message. The auth button gets a debouncing listener that calls weiboAuthBtClick, and that
 * view is kept so unbind can remove the listener.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopweiboauth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;

public class WeiboAuthenActivity_ViewBinding implements Unbinder {
  private WeiboAuthenActivity target;

  private View weiboAuthBtView;

  @UiThread
  public WeiboAuthenActivity_ViewBinding(WeiboAuthenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeiboAuthenActivity_ViewBinding(final WeiboAuthenActivity target, View source) {
    this.target = target;

    View view;
    target.mWeiboHeadImg = Utils.findRequiredViewAsType(source, R.id.weibo_head_img, "field 'mWeiboHeadImg'", RoundedImageView.class);
    target.mWeiboNicknameTV = Utils.findRequiredViewAsType(source, R.id.weibo_nick_name, "field 'mWeiboNicknameTV'", TextView.class);
    target.mWeiboAuthInfoTV = Utils.findRequiredViewAsType(source, R.id.weibo_auth_info, "field 'mWeiboAuthInfoTV'", TextView.class);
    // Looked up once as a plain View and then cast, so one view serves both the field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.weibo_auth_bt, "field 'mWeiboAuthBT' and method 'weiboAuthBtClick'");
    target.mWeiboAuthBT = Utils.castView(view, R.id.weibo_auth_bt, "field 'mWeiboAuthBT'", TextView.class);
    weiboAuthBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weiboAuthBtClick();
      }
    });
    target.mNoAuthTip = Utils.findRequiredViewAsType(source, R.id.weibo_not_auth_tip, "field 'mNoAuthTip'", TextView.class);
    target.mWeiboInfoView = Utils.findRequiredView(source, R.id.weibo_has_auth, "field 'mWeiboInfoView'");
    target.mNoWeiboInfoView = Utils.findRequiredView(source, R.id.weibo_not_auth, "field 'mNoWeiboInfoView'");
    target.mNoWeiboInfoTipView = Utils.findRequiredViewAsType(source, R.id.no_weibo_auth_info_tip, "field 'mNoWeiboInfoTipView'", TextView.class);
    target.mWeiboAuthImg = Utils.findRequiredView(source, R.id.weibo_auth_img, "field 'mWeiboAuthImg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiboAuthenActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeiboHeadImg = null;
    target.mWeiboNicknameTV = null;
    target.mWeiboAuthInfoTV = null;
    target.mWeiboAuthBT = null;
    target.mNoAuthTip = null;
    target.mWeiboInfoView = null;
    target.mNoWeiboInfoView = null;
    target.mNoWeiboInfoTipView = null;
    target.mWeiboAuthImg = null;

    weiboAuthBtView.setOnClickListener(null);
    weiboAuthBtView = null;
  }
}
