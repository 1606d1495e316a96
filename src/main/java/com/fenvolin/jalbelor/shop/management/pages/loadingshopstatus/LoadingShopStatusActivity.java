/*
 * Decides where the user goes next by asking the server whether the account already has a shop. On
 * success it routes to shop selection when is_shop is "1" and to shop creation otherwise,
 * finishing this activity from the router callback. On failure it switches to a retry state whose
 * button reruns the same query. Both states share the three bound views, and the button is
 * disabled only while a request is in flight.
 */
package com.fenvolin.jalbelor.shop.management.pages.loadingshopstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.RouteCallbackWrapper;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.request.ShopStatusRequest;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

public class LoadingShopStatusActivity extends BaseCompatActivity {

  @BindView(R.id.sm_loading_shop_status_getfail_title)
  TextView mShopStatusTitle;
  @BindView(R.id.sm_loading_shop_status_getfail_message)
  TextView mShopStatusMessage;
  @BindView(R.id.sm_loading_shop_status_next)
  Button mGetShopStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Comparing against the literal also handles a missing extra, since null goes to the load
    // branch. With reload "1", no request is made until the user taps retry.
    if ("1".equals(getIntent().getStringExtra("reload"))) {
      showReloadView();
    } else {
      loadShopStatus();
    }
  }

  private void loadShopStatus() {
    // The button is disabled before the request starts, so a retry tap cannot launch a second
    // concurrent query.
    showLoadingView();
    // 向服务查询店铺状态
    new ShopStatusRequest().checkHasShop(new Callback.DefaultCommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        JSONObject data = JSON.parseObject(result);

        // Any value other than "1", such as "0" or an absent key, falls through to the creation
        // branch.
        if ("1".equals(data.getString("is_shop"))) {
          //已经有创建店铺,路由到选择店铺页面
          KDRouter.activity("SMSelectShopPage")
              .setCallback(new RouteCallbackWrapper() {
                @Override public void onCalled(RouteIntent intent) {
                  super.onCalled(intent);
                  // This activity finishes only when the router invokes onCalled, not straight
                  // after action(), so it stays alive until the route is handled.
                  LoadingShopStatusActivity.this.finish();
                }
              })
              .action(LoadingShopStatusActivity.this);
        } else {
          //还没有创建店铺，路由到创建店铺页面
          KDRouter.activity("SMShopCreationPage")
              .setCallback(new RouteCallbackWrapper() {
                @Override public void onCalled(RouteIntent intent) {
                  super.onCalled(intent);
                  LoadingShopStatusActivity.this.finish();
                }
              })
              .action(LoadingShopStatusActivity.this);
        }
      }

      @Override
      public void onFail(IRequestError error) {
        // Any request failure ends in the retry state, which re-enables the button.
        LoadingShopStatusActivity.this.showReloadView();
      }
    });
  }

  private void showReloadView() {
    mShopStatusTitle.setText("还没获取到店铺信息");
    mShopStatusMessage.setText("连接店铺发生异常，不能获取到店铺信息，请重新尝试进入店铺");
    mGetShopStatus.setText("获取店铺信息");
    mGetShopStatus.setEnabled(true);
    // Each call installs a new listener that replaces the previous one, so repeated failures do
    // not stack handlers.
    mGetShopStatus.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadShopStatus();
      }
    });
  }

  private void showLoadingView() {
    mShopStatusTitle.setText("微店正在加载店铺信息");
    mShopStatusMessage.setText("请稍后");
    mGetShopStatus.setText("正在获取店铺信息...");
    mGetShopStatus.setEnabled(false);
  }

  protected boolean canBackHomePage() {
    return false;
  }

  @Override
  public void onReload() {
    // A reload requested through the base activity reruns the full query, including the loading
    // state.
    loadShopStatus();
  }

  @Override
  public void onBackPressed() {
    // Backing out of this screen logs the account out before the default back handling runs.
    ServiceLocator.getUnitAccountService().dealwithLogout();
    super.onBackPressed();
  }
}
