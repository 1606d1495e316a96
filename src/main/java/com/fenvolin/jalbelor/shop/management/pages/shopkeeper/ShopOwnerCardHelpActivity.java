/*
 * Shows a help page with rows for the steps that complete the shop owner card, and hides each row
 * whose step the shop data already shows as done. onCreate registers a local receiver that only
 * sets a flag when shop info changes. onStart checks that flag, reloads shop info from the server
 * and runs updateView again. updateView reads the logo, address, weibo verified flag and
 * verification status, and starts an async tag request that may hide the tag row later. Any finish
 * reports RESULT_OK to the opener.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.ShopTagWrap;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.util.List;

/**
 * 商家名片帮助页
 */
public class ShopOwnerCardHelpActivity extends BaseActivity {

    /**
     * ShopOwnerCardHelpActivity_ViewBinding fills these rows. updateView only ever sets them to
     * GONE, so a row hidden once stays hidden while this page lives.
     */
    @BindView(R.id.to_edit_avatar)
    View mEditAvatar;
    @BindView(R.id.to_weibo_auth)
    View mWeiboAuth;
    @BindView(R.id.to_add_tags)
    View mAddTags;
    @BindView(R.id.to_edit_address)
    View mEditAddress;
    @BindView(R.id.to_verified)
    View mVerified;

    /**
     * 是否需要从服务端刷新商铺信息
     */
    private volatile boolean mNeedRefreshShopInfo = false;
    /**
     * 监听商铺信息变化的广播
     */
    private BroadcastReceiver mReceiver = null;

    /**
     * The title bar is required because onCreate sets its title and back button through
     * getDecorViewDelegate.
     */
    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023244, null, null);

        setContentView(R.layout.sm_shop_owner_card_help_activity);

        // Binding must follow setContentView, because the binding searches the window's decor view
        // for the row ids and throws if one is missing.
        ButterKnife.bind(this);
        getDecorViewDelegate().setTitle(getString(R.string.sm_card_help_title));
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        // The receiver only records the change. The reload waits for onStart, so edits made on
        // pages opened from here are applied when the user comes back.
        intentFilter.addAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if("com.fenvolin.jalbelor.action.shopInfoHasChanged".equals(intent.getAction())) {
                    mNeedRefreshShopInfo = true;
                }
            }
        };
        // The receiver is registered on the application context and removed again in onDestroy.
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), mReceiver, intentFilter);

        // The first render uses the shop manager's cached info and makes no shop info request. If
        // that is null, updateView does nothing and every row stays visible.
        updateView(ShopService.getShopManager().getShopInfo());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the request starts, so a later onStart during loading does
        // not reload again. A new broadcast sets it again.
        if(mNeedRefreshShopInfo) {
            mNeedRefreshShopInfo = false;
            getDecorViewDelegate().showLoadingDialog();
            loadShopInfo();
        }
    }

    @OnClick(R.id.to_edit_avatar)
    void toEditAvatar(){
        // Every row logs the same event id. Only the label string passed last tells the rows
        // apart.
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023245,null,
                null, getString(R.string.sm_card_fill_avatar));

        ShopService.getNavigator().openPage(getApplicationContext(),"SMSetOwnerPage");
    }

    @OnClick(R.id.to_weibo_auth)
    void toWeiboAuth(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023245,null,
                null, getString(R.string.sm_card_fill_weibo_auth));

        ShopService.getNavigator().openPage(this, "SMWeiboAuthenPage");
    }

    @OnClick(R.id.to_add_tags)
    void toAddTags(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023245,null,
                null, getString(R.string.sm_card_fill_tags));

        ShopService.getNavigator().openPage(this, "SMShopTagsListPage");
    }

    @OnClick(R.id.to_edit_address)
    void toEditAddress(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023245,null,
                null, getString(R.string.sm_card_fill_shop_address));

        ShopService.getNavigator().openPage(this, "SMEditShopAddressPage");
    }
    /**
     * Opens the same SMSetOwnerPage as toEditAvatar, here through the overload that takes a
     * bundle, passed as null.
     */
    @OnClick(R.id.to_verified)
    void toVerified(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_023245,null,
                null, getString(R.string.sm_card_fill_verified));

        ShopService.getNavigator().openPage(this, "SMSetOwnerPage", null);
    }

    private void updateView(ShopInfo info) {
        if(info != null) {
            String url = info.getSeller_logo();
            // The avatar counts as set only when the logo URL is non-empty and differs from the
            // default avatar URL. That default is read from app config at
            // h5/url/seller_logo_default, with this literal as fallback. For example, a logo equal
            // to the configured default keeps the row visible.
            String defaultAvatar = "https://static.example/vshop-seller-logo-new-default.jpg";
            String defAvatar = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), defaultAvatar,
                            new String[]{"h5", "url", "seller_logo_default"});
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, defAvatar)) {
                mEditAvatar.setVisibility(View.GONE);
            }

            WeiboInfo weiboInfo = ShopService.getShopManager().getWeiboInfo(null);
            // Only the exact string "1" counts as verified. A null info or any other value keeps
            // the row.
            if (weiboInfo != null && "1".equals(weiboInfo.getVerified())) {
                mWeiboAuth.setVisibility(View.GONE);
            }
            // The tag row is decided by an async request, so it can disappear after the other
            // rows.
            updateMyTags();
            if (!TextUtils.isEmpty(info.getShop_addr())) {
                mEditAddress.setVisibility(View.GONE);
            }
            // Any exception here, including one from a null verification info, goes to
            // dealWithException and leaves the verified row as it is.
            try {
                if ("1".equals(ShopService.getVerificationManager().getVerificationInfo(null).verifyStatus)) {
                    mVerified.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    /**
     * Uses a new ShopManager instance rather than the one from ShopService. Success closes the
     * dialog and applies the fresh info. Failure shows the request error view. Cancel and finish
     * do nothing.
     */
    private void loadShopInfo() {
        getDecorViewDelegate().showLoadingDialog();
        new ShopManager().requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo result) {
                getDecorViewDelegate().dismissLoadingDialog();
                updateView(result);
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().showRequestError(false, true, error);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void finish() {
        // Every finish path, including the title back button, sets RESULT_OK before closing, so
        // the opener always sees a successful result.
        setSupportCallbackResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the receiver after unregistering keeps a repeated call from unregistering it
        // twice.
        if(mReceiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), mReceiver);
            mReceiver = null;
        }
    }

    /**
     * The add-tags row is hidden only when my_tags is non-null and non-empty. A failed request, a
     * null wrapper or an empty list leaves it visible.
     */
    public void updateMyTags() {
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.tag.getTagListByID", "1.0", new Callback.DefaultCommonCallback<ShopTagWrap>() {
            @Override
            public void onSuccess(ShopTagWrap base) {
                if (base != null) {
                    List<ShopTag> myTags = base.my_tags;
                    if (myTags != null && !myTags.isEmpty()) {
                        mAddTags.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(IRequestError error) {

            }
        });
    }

}
