/*
 * Shows a shop's business card for editing and sends each edit action to the presenter. When the
 * view is created, it builds a preview inside the content frame, registers a local broadcast
 * receiver and asks the presenter to load the card. The presenter returns the card through
 * showCardInfo, which fills the logo, name, notice, repurchase rate, last active time and goods
 * strip. Logo and name taps first check the card's risk list, notice taps open the content editor
 * directly, and the rate and last-time cells open configurable web pages. A "cardinfo_changed"
 * broadcast only sets a flag, and the next onResume uses it to refresh the card once.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.config.HostConfig;
import com.fenvolin.jalbelor.shop.management.model.GoodsCardItem;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.EditShopCardContract.ShopCardPresenter;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.EditShopCardContract.ShopCardView;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.view.ShopManagerGoodsEditView;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.text.DecimalFormat;

public class EditShopCardViewer extends ViewerFragment<ShopCardPresenter> implements ShopCardView {
    @BindView(R.id.shop_card_content) FrameLayout mShopCardContent;
    @BindView(R.id.shop_logo) ImageCell mShopLogo;
    @BindView(R.id.shop_name) CellTextView mShopName;
    @BindView(R.id.shop_notify) CellTextView mShopNotify;
    @BindView(R.id.shop_comming_back_rate) CellTextView mShopCommingBackRate;
    @BindView(R.id.shop_last_time) CellTextView mShopLastTime;
    @BindView(R.id.shop_edit_card_goods_img) ShopManagerGoodsEditView mShopEditCardGoodsImg;
    /**
     * Built in onViewCreated and given each card that showCardInfo receives.
     */
    private ShopCardPreview shopCardPreview;

    /**
     * Set by the receiver, then read and cleared in onResume, so several broadcasts before a
     * resume cause only one refresh.
     */
    private boolean cardInfoChanged = false;
    /**
     * Intents without an action are ignored, and only "cardinfo_changed" sets the flag. The
     * receiver is nulled in onDestroy once it has been unregistered.
     */
    private BroadcastReceiver cardInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("cardinfo_changed")) {
                cardInfoChanged = true;
            }
        }
    };


    /**
     * Passing false leaves attaching the inflated view to the caller.
     */
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_edit_shop_card, container, false);
    }

    public boolean isNeedAppbar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("编辑店铺名片");
        // Registered with the application context, so onDestroy must unregister it; otherwise the
        // app-wide registry keeps holding this fragment's receiver.
        registerCardInfoReceiver();

        // Needs the bound mShopCardContent, so it is created here rather than in a field
        // initializer.
        shopCardPreview = new ShopCardPreview(getContext(), mShopCardContent, true);
        getPresenter().loadCardInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts that arrive while the page is resumed also wait until the next onResume
        // before the card reloads.
        if (cardInfoChanged) {
            getPresenter().refreshCardInfo();
            cardInfoChanged = false;
        }
    }

    @Override
    public void onDestroy() {
        // The null check and the nulling below mean a second onDestroy call does not unregister
        // again.
        if (cardInfoReceiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), cardInfoReceiver);
            cardInfoReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty; this page fills its shop fields from the card's nested shop info in
     * showCardInfo.
     */
    @Override
    public void showShopInfo(ShopInfo info) {
    }

    @Override
    public void showCardInfo(ShopCardInfo cardInfo) {
        // Drops results that arrive once the fragment is detached or not added, and drops null
        // cards, so no bound view is touched after teardown.
        if (isDetached() || !isAdded() || cardInfo == null || getActivity() == null) {
            return;
        }
        if (shopCardPreview != null) {
            shopCardPreview.setCardInfo(cardInfo);
        }
        // The listener is replaced on every card update. Both add and remove log a statistics
        // event first and then pass the action to the presenter.
        mShopEditCardGoodsImg.setOnAddOrRemoveGoodsListener(new ShopManagerGoodsEditView.OnAddOrRemoveGoodsListener() {
            @Override
            public void onAddGoods() {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020411, null, null, new String[0]);
                getPresenter().addGoods();
            }

            @Override
            public void onRemoveGoods(GoodsCardItem model) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020412, null, null, new String[0]);
                getPresenter().removeGoods(model);
            }
        });
        mShopEditCardGoodsImg.setGoodsCardInfo(cardInfo);
        // Logo, name and notice come only from the nested shop info; when it is null, these cells
        // keep whatever they showed before.
        if (cardInfo.getShop_service_getInfo() != null) {
            mShopLogo.setImageUrl(cardInfo.getShop_service_getInfo().getShop_logo());

            String name = cardInfo.getShop_service_getInfo().getShop_name();
            // A null or empty name shows the placeholder string, and so does an empty notice
            // below.
            if (!TextUtils.isEmpty(name)) {
                mShopName.setText(name);
            } else {
                mShopName.setText(R.string.sm_myshop_edit_shop_no_content);
            }

            String note = cardInfo.getShop_service_getInfo().getNote();
            if (TextUtils.isEmpty(note)) {
                mShopNotify.setText(R.string.sm_myshop_edit_shop_no_content);
            } else {
                mShopNotify.setText(note);
            }
        }
        // An empty last-active time leaves the cell unchanged rather than clearing it.
        if (!TextUtils.isEmpty(cardInfo.getLast_active_time())) {
            mShopLastTime.setText(cardInfo.getLast_active_time());
        }
        if (cardInfo.getShop_base_getCateRepurchaseInfo() != null) {
            String value = cardInfo.getShop_base_getCateRepurchaseInfo().getRepurchase_rate();
            if (!TextUtils.isEmpty(value)) {
                // A value that is not numeric makes parseDouble throw NumberFormatException here.
                Double rate = Double.parseDouble(value);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Both "0" and "0.00" count as zero and give an empty cell. Any other value is
                // shown with two decimals and a percent sign, for example "12.3" becomes "12.30%".
                if (rate == 0f) {
                    value = "";
                } else {
                    value = String.format("%s%%", decimalFormat.format(rate));
                }
                mShopCommingBackRate.setText(value);
            }
        }
    }

    @Override
    public void setShopLogo(String url) {
        mShopLogo.setImageUrl(url);
    }
    /**
     * Passing this fragment to start means the crop result comes back to this fragment under
     * requestCode.
     */
    @Override public void startCrop(Uri source, int x, int y, Uri destination, int requestCode) {
        Crop.of(source, destination).withAspect(x, y).start(getActivity(), this, requestCode);
    }


    @OnClick(R.id.shop_logo) public void onShopLogoClicked() {
        // Does nothing until the card and its risk info have loaded.
        if (getPresenter().getCardInfo() != null && getPresenter().getCardInfo().getRisk_info() != null) {
            RiskItem riskItem = RiskItem.getRiskItem(RiskItem.RiskName.SHOP_LOGO.toString(), getPresenter().getCardInfo().getRisk_info().risk_info);
            // With no risk entry for the logo, the presenter is prepared first and then the picker
            // opens in avatar mode with the camera enabled, returning under request code 1357. A
            // matching entry blocks the change and shows its reason as a toast.
            if (riskItem == null) {
                getPresenter().prepareShopLogoChange();
                Piston.from(this).choose().avatarMode(true).withCamera(true).forResult(1357);
            } else {
                WDToastUtils.show(getContext(), riskItem.getReason());
            }
        }
    }

    @OnClick(R.id.shop_name) public void onShopNameClicked() {
        // Uses the same risk check as the logo, keyed on the shop-name entry; the editor opens
        // only when shop info is present, with the current name as the old content.
        if (getPresenter().getCardInfo() != null && getPresenter().getCardInfo().getRisk_info() != null) {
            RiskItem riskItem = RiskItem.getRiskItem(RiskItem.RiskName.SHOP_NAME.toString(), getPresenter().getCardInfo().getRisk_info().risk_info);
            if (riskItem == null) {
                if (getPresenter().getCardInfo().getShop_service_getInfo() != null) {
                    openEditContentPage("name", getPresenter().getCardInfo().getShop_service_getInfo().getShop_name());
                }
            } else {
                WDToastUtils.show(getContext(), riskItem.getReason());
            }
        }
    }

    @OnClick(R.id.shop_notify) public void onShopNotifyClicked() {
        // Notice edits skip the risk check and need only the card's shop info.
        if (getPresenter().getCardInfo() != null && getPresenter().getCardInfo().getShop_service_getInfo() != null) {
            openEditContentPage("notify", getPresenter().getCardInfo().getShop_service_getInfo().getNote());
        }
    }

    @OnClick(R.id.shop_comming_back_rate) public void onShopCommingBackRateClicked() {
        // Reads the address from app config under these keys and falls back to a default built
        // from the base URL.
        String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), HostConfig.getBaseUrl() + "p5/app/pages/repurchase/index.php", "h5", "url", "repurchase_lavel");

        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020413, null, null, new String[0]);

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WDWebPageHelper.openWebPage(getContext(), bundle);
    }

    @OnClick(R.id.shop_last_time) public void onShopLastTimeClicked() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020416, null, null, new String[0]);

        // Reads the address from app config with a fixed default address.
        String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "https://static.example/gaia/6146/318e6e7f.html", "h5", "url", "reportJumpUrl");

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WDWebPageHelper.openWebPage(getContext(), bundle);
    }

    /**
     * 进入店铺信息编辑界面
     */
    private void openEditContentPage(String from, String name) {
        // Callers pass "name" or "notify" as from; old_content is passed unchecked, so it may be
        // null when the field is unset.
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("from_page", "card");
        bundle.putString("old_content", name);
        ShopService.getInstance().openPage(getContext(), "SMEditContentPage", bundle);
    }

    /**
     * 注册名片修改广播
     */
    private void registerCardInfoReceiver() {
        // Matches only the action that the receiver checks for.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cardinfo_changed");
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), cardInfoReceiver, filter);
    }
}
