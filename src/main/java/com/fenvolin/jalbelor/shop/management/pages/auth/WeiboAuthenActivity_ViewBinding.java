/*
 * Binds the Weibo authorization screen's views to WeiboAuthenActivity. The constructor finds each
 * required view by id and writes it into the matching package-visible field of the activity. Only
 * the auth button gets a click listener, a debounced one that calls weiboAuthBtClick(). unbind()
 * nulls every bound field and detaches that listener. It clears its own target first, so a second
 * call throws instead of running twice.
 */
package com.fenvolin.jalbelor.shop.management.pages.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;

public class WeiboAuthenActivity_ViewBinding implements Unbinder {
  private WeiboAuthenActivity target;

  private View viewWeiboAuthBt;

  public WeiboAuthenActivity_ViewBinding(WeiboAuthenActivity target) {
    // The window's decor view is the search root, so every id in the content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public WeiboAuthenActivity_ViewBinding(final WeiboAuthenActivity target, View source) {
    this.target = target;

    View view;
    target.mWeiboHeadImg = Utils.findRequiredViewAsType(source, R.id.weibo_head_img, "field 'mWeiboHeadImg'", RoundedImageView.class);
    target.mWeiboNicknameTV = Utils.findRequiredViewAsType(source, R.id.weibo_nick_name, "field 'mWeiboNicknameTV'", TextView.class);
    target.mWeiboAuthInfoTV = Utils.findRequiredViewAsType(source, R.id.weibo_auth_info, "field 'mWeiboAuthInfoTV'", TextView.class);
    // The auth button is found once as a plain View for the listener, then cast to TextView for
    // the field; castView fails with a message naming the field if the type differs.
    view = Utils.findRequiredView(source, R.id.weibo_auth_bt, "field 'mWeiboAuthBT' and method 'weiboAuthBtClick'");
    target.mWeiboAuthBT = Utils.castView(view, R.id.weibo_auth_bt, "field 'mWeiboAuthBT'", TextView.class);
    viewWeiboAuthBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

  public void unbind() {
    WeiboAuthenActivity target = this.target;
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

    // Detaching the listener drops the button's reference to the activity through the anonymous
    // listener.
    viewWeiboAuthBt.setOnClickListener(null);
    viewWeiboAuthBt = null;
  }
}
