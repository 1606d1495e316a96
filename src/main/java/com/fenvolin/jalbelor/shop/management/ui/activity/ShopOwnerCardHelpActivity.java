/*
 * Shows a help list of steps for completing the shop owner card (avatar, weibo verification, tags,
 * address, V verification) and hides each step the shop has already done. onCreate hides items
 * using the ShopInfo cached by ShopManagerService; a click logs a statistics event and opens the
 * matching page through the boostbus service. A local broadcast receiver sets shopInfoChanged when
 * shop info changes elsewhere, and onStart then fetches fresh ShopInfo and hides items again. The
 * receiver is registered in onCreate and unregistered in onDestroy, and finish always reports
 * RESULT_OK.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

import java.util.List;

public class ShopOwnerCardHelpActivity extends BaseActivity implements View.OnClickListener {
    private View avatarView;
    private View weiboAuthView;
    private View tagsView;
    private View addressView;
    private View verifiedView;
    /**
     * Set by the broadcast receiver and read in onStart; volatile so the write is seen across
     * threads.
     */
    private volatile boolean shopInfoChanged = false;
    private BroadcastReceiver shopInfoReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the page visit before the layout is set.
        SendStatisticsLog.sendUserLog(R.string.flurry_023244, null, null, new String[0]);
        setContentView(R.layout.sm_shop_owner_card_help_activity);

        avatarView = findViewById(R.id.to_edit_avatar);
        weiboAuthView = findViewById(R.id.to_weibo_auth);
        tagsView = findViewById(R.id.to_add_tags);
        addressView = findViewById(R.id.to_edit_address);
        verifiedView = findViewById(R.id.to_verified);
        avatarView.setOnClickListener(this);
        weiboAuthView.setOnClickListener(this);
        tagsView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        verifiedView.setOnClickListener(this);

        getDecorViewDelegate().setTitle(getString(R.string.sm_card_help_title));
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered on the application context, so onDestroy must unregister it with the same
        // context.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        shopInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if("com.fenvolin.jalbelor.action.shopInfoHasChanged".equals(intent.getAction())) {
                    ShopOwnerCardHelpActivity.this.shopInfoChanged = true;
                }
            }
        };
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), shopInfoReceiver, intentFilter);

        // Uses the service's cached ShopInfo, with no network request, for the first pass.
        ShopInfo shopInfo = ((IShopManagerService) Framework.service("ShopManagerService")).getShopInfo();
        updateCardItems(shopInfo);
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before reloading, so one or more changes while another page was open
        // cause exactly one refetch.
        if(shopInfoChanged) {
            shopInfoChanged = false;
            getDecorViewDelegate().showLoadingDialog();
            loadShopInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch sends flurry_023245 with the item's label as parameter, then opens a page by
        // name; avatar and V verification both open "SMSetOwnerPage", the latter through the
        // three-argument openPage with null.
        int id = v.getId();
        //头像填写
        if (id == R.id.to_edit_avatar) {
            SendStatisticsLog.sendUserLog(R.string.flurry_023245, null, null,
                    new String[]{getString(R.string.sm_card_fill_avatar)});
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(getApplicationContext(),
                    "SMSetOwnerPage");
        }
        //绑定微博
        else if (id == R.id.to_weibo_auth) {
            SendStatisticsLog.sendUserLog(R.string.flurry_023245, null, null,
                    new String[]{getString(R.string.sm_card_fill_weibo_auth)});
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(this,
                    "SMWeiboAuthenPage");
        }
        //添加标签
        else if (id == R.id.to_add_tags) {
            SendStatisticsLog.sendUserLog(R.string.flurry_023245, null, null,
                    new String[]{getString(R.string.sm_card_fill_tags)});
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(this,
                    "SMShopTagsListPage");
        }
        //填写地址
        else if (id == R.id.to_edit_address) {
            SendStatisticsLog.sendUserLog(R.string.flurry_023245, null, null,
                    new String[]{getString(R.string.sm_card_fill_shop_address)});
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(this,
                    "SMEditShopAddressPage");
        }
        //申请V认证
        else if (id == R.id.to_verified) {
            SendStatisticsLog.sendUserLog(R.string.flurry_023245, null, null,
                    new String[]{getString(R.string.sm_card_fill_verified)});
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(this,
                    "SMSetOwnerPage",null);
        }
    }

    /**
     * Items are only ever hidden, never shown again, and a null shopInfo leaves every item as it
     * is.
     */
    private void updateCardItems(ShopInfo shopInfo) {
        if(shopInfo != null) {
            String logo = shopInfo.getSeller_logo();
            // The avatar counts as done only when the logo is set and differs from the configured
            // default logo, whose fallback comes from the given config keys.
            String logoDefault = AppConfigAgent.getConfigParamsByDefault(
                    Framework.appContext(), "https://cdn.example/seller-logo-default.jpg",
                    new String[]{"h5", "url", "seller_logo_default"});
            if(!TextUtils.isEmpty(logo) && !TextUtils.equals(logo, logoDefault)) {
                avatarView.setVisibility(View.GONE);

            }

            IShopManagerService sManagerService = ((IShopManagerService) Framework.service("ShopManagerService"));
            WeiboInfo weiboInfo = sManagerService.getWeiboInfo(null);
            // Weibo counts as done when its verified flag is "1"; a missing WeiboInfo keeps the
            // item.
            if(weiboInfo != null && "1".equals(weiboInfo.getVerified())) {
                weiboAuthView.setVisibility(View.GONE);
            }

            List<ShopTag> tags = shopInfo.getMy_tags();
            if (tags != null && !tags.isEmpty()) {
                tagsView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(shopInfo.getShop_addr())) {
                addressView.setVisibility(View.GONE);
            }

            // The int status is turned into a string and compared with "1"; any exception while
            // reading it goes to dealWithException and leaves the item visible.
            try {
                IVerificationService vService = (IVerificationService) Framework.service("VerificaitonService");
                String verifyStatus = Integer.toString(vService.getVerificationInfo(null).getVerify_detail().getStatus());
                if("1".equals(verifyStatus)) {
                    verifiedView.setVisibility(View.GONE);
                }
            } catch (Exception e)  {
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    private void loadShopInfo() {
        getDecorViewDelegate().showLoadingDialog();
        // Fetches fresh ShopInfo from the server; success reruns updateCardItems, and failure
        // shows the request error through the decor delegate.
        new ShopManager().requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo shopInfo) {
                getDecorViewDelegate().dismissLoadingDialog();
                updateCardItems(shopInfo);
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().showRequestError(false, true, error);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit, including the title's left button and back.
        setSupportCallbackResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shopInfoReceiver != null) {
            // Nulled after unregistering so a second onDestroy pass would skip it.
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), shopInfoReceiver);
            shopInfoReceiver = null;
        }
    }
}
