/*
 * Shows a shop management screen with three parts: a grid of six feature entries, a shop card at
 * the top, and buttons that open web pages or routed pages for QR posters, preview, copying,
 * sharing and shop settings. Shop details come from the shop manager service cache or from an
 * async request. Card data is rebuilt from cached card info on each resume, and again when a fresh
 * fetch succeeds. A launch or new intent can set a share-guide flag, which shows a dialog mask
 * pointing at the share button; while the flag is set, presses outside that button are swallowed.
 * A local broadcast only marks shop info as stale, and the reload happens on the next resume.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.RedHintUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.build.WDBuild;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.model.GoodsCardItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.ui.helper.ShopCopyHelper;
import com.fenvolin.jalbelor.shop.management.ui.helper.ShopShareHelper;
import com.fenvolin.jalbelor.shop.management.ui.view.GridLayout;
import com.fenvolin.jalbelor.shop.management.ui.view.item.ShopEntryItem;
import com.fenvolin.jalbelor.ui.widget.CardView;
import com.qualator.framework.Framework;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopManagementActivity extends BaseActivity {

    private GridLayout shopGrid;
    /**
     * Filled in onCreate before initViews runs, because initShareMask writes the current display
     * metrics into this same object and showMask reads its width.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Set to true only by handleIntent. It is cleared when the mask is cancelled, closed by a key,
     * or its share circle is used. It gates both the mask display and the touch filtering in
     * dispatchTouchEvent.
     */
    private boolean shareMaskShowing = false;
    /**
     * Null until the service cache or loadShopInfo provides it; several click handlers, the key
     * listener and the touch filter ignore input while it is null.
     */
    ShopInfo shopInfo;
    private ShopShareHelper shareManager;
    private ShopCopyHelper copyManager;
    /**
     * Set by the broadcast receiver and consumed in onResume, so a change made on another page is
     * reloaded only once the user returns here.
     */
    private boolean shopInfoChanged = false;

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        // Outside the online environment the debug port is appended to the title, so a test build
        // shows the title followed by its port.
        return getString(R.string.sm_shop_management_title) + (WDBuild.WD_ONLINE_ENV.equalsIgnoreCase(WDBuild.getEnv()) ? "" : WDBuild.getDebugPort());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_shop_management_activity);
        // Registers this page's alias under the popup view id, so checkShowCommonPopupView can
        // later match popups to this page.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10001", getCurPageAlias());

        displayMetrics = getResources().getDisplayMetrics();

        // initViews must run before initData. It reads the intent flag and builds the mask dialog,
        // while initData supplies shopInfo and the share and copy helpers that the buttons use.
        initViews();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent may turn on the share-guide flag. The mask is shown at once only when
        // shop info is already loaded; otherwise nothing is shown here.
        handleIntent(intent);
        if (shareMaskShowing && shopInfo != null) {
            showMask();
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so a broadcast that arrives during the reload
        // marks the data stale again instead of being lost.
        if (shopInfoChanged) {
            shopInfoChanged = false;
            loadShopInfo();
            refreshCardInfo();
        }

        // Runs on every resume, including the first, and rebuilds the card from the service's
        // cached card info; refreshCardInfo's success replaces it with fetched data.
        setupCardView(null);
    }

    // UI
    private void initViews() {
        shopGrid = (GridLayout) findViewById(R.id.shop_grid);
        // Looked up here because fillCardInfo, reached from onResume, writes to these views.
        bottomContentText = (TextView) findViewById(R.id.shop_card_bottom_content_text1);
        bottomContent = findViewById(R.id.shop_card_bottom_content);
        setupEntries();

        setClickListeners();

        // The intent is read before the mask is built, so initShareMask can show the mask at once
        // when the launch intent asked for the share guide.
        handleIntent(getIntent());
        initShareMask();
    }

    private void setClickListeners() {
        findViewById(R.id.goto_qrcode_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020212, null, null, new String[0]);
                // A configured poster URL wins, and an empty value falls back to the built-in URL;
                // in both cases the current shop id is appended as a query parameter.
                String QRURL = AppConfigAgent.getConfigParams(Framework.appContext(),
                        new String[]{"h5", "url", "shop_qrcode_share_url"});
                if (TextUtils.isEmpty(QRURL)) {
                    QRURL = "https://pbj.shop.example/H5/editor.php?from=shopPoster&cate=3000";
                }
                IUnitAccountService accountService = (IUnitAccountService) Framework.service("unitAccount_service");
                QRURL = WDHttpUtils.appendUrlParam(QRURL, "shopId", accountService.loadShopId());
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", QRURL);
                WDWebPageHelper.openWebPage(getApplicationContext(), bundle2);
            }
        });

        findViewById(R.id.shop_preview_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while shop info is missing or a loading dialog is up, since the preview
                // URL comes from shopInfo.
                if (shopInfo == null || getDecorViewDelegate().isLoading()) {
                    return;
                }
                try {
                    SendStatisticsLog.sendUserLog(R.string.flurry_020206, null, null, new String[0]);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url", shopInfo.getShopURL());
                    bundle2.putString("title", getString(R.string.sm_myshop_shop_preview));
                    WDWebPageHelper.openWebPage(getApplicationContext(), bundle2);
                } catch (Exception e) {
                    WDBusinessUtils.dealWithException(e);
                }
            }
        });

        findViewById(R.id.shop_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helpers are created at the end of initData, so a click before that point
                // does nothing.
                if (copyManager != null) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_020217, null, null, new String[0]);
                    copyManager.show(getSupportFragmentManager());
                }
            }
        });

        findViewById(R.id.shop_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareManager != null) {
                    shareManager.show(getSupportFragmentManager());
                }
            }
        });

        findViewById(R.id.shop_infomations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020406, null, null, new String[0]);
                // The certify state is passed as 1 only when the value is exactly "1"; a null
                // shopInfo or any other value gives 0.
                String real_shop_certify = shopInfo != null ? shopInfo.getReal_shop_certify() : "";
                boolean real_shop_certify_state = "1".equals(real_shop_certify);

                Bundle bundle = new Bundle();
                bundle.putInt("real_shop_certify_state", real_shop_certify_state ? 1 : 0);

                IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                service.openPage(ShopManagementActivity.this, "SMSetShopPage", bundle);
            }
        });

        findViewById(R.id.shoper_infomations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020407, null, null, new String[0]);
                IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                service.openPage(ShopManagementActivity.this, "SMSetOwnerPage");
            }
        });

        findViewById(R.id.business_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020408, null, null, new String[0]);
                IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                service.openPage(ShopManagementActivity.this, "SMSetDealPage");
            }
        });
    }

    // DATA
    private void initData() {
        // A cached shop info avoids a request. Only when it is absent is loadShopInfo called, and
        // the popup check then runs from that request's success callback instead of here.
        IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
        shopInfo = shopManagerService.getShopInfo();
        if (shopInfo == null) {
            loadShopInfo();
        } else {
            getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());
        }
        // Card data is fetched whether or not shop info was cached.
        refreshCardInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        // The receiver only sets a flag, and the reload runs in onResume, so the page is not
        // refreshed while in the background. It is unregistered in onDestroy.
        shopInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && action.equals("com.fenvolin.jalbelor.action.shopInfoHasChanged")) {
                    shopInfoChanged = true;
                }
            }
        };
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), shopInfoReceiver, intentFilter);
        // 判断 sd card是否已满
        if (WDDeviceUtils.isSdcardFull()) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_no_memoryt_dealwith);
        }

        shareManager = new ShopShareHelper(this, shopInfo);
        copyManager = new ShopCopyHelper(this);
    }

    private void setupEntries() {
        // The entries are added to the grid in this order, which fixes their positions on screen.
        final ShopEntryItem handleShopEntry = createEntryItem("打理店铺", R.drawable.sm_handle_shop);
        final ShopEntryItem decorateEntry = createEntryItem("装修市场", R.drawable.sm_shop_decorate);
        final ShopEntryItem materialEntry = createEntryItem("素材中心", R.drawable.sm_material_center);
        final ShopEntryItem noteEntry = createEntryItem("店长笔记", R.drawable.sm_note);
        final ShopEntryItem weixinEntry = createEntryItem("微信收款", R.drawable.sm_weixin_shoukuan);
        final ShopEntryItem activityEntry = createEntryItem("店铺活动", R.drawable.sm_shop_huodong);
        shopGrid.addView(handleShopEntry.getView());
        shopGrid.addView(decorateEntry.getView());
        shopGrid.addView(materialEntry.getView());
        shopGrid.addView(noteEntry.getView());
        shopGrid.addView(weixinEntry.getView());
        shopGrid.addView(activityEntry.getView());

        // The red point on the first entry stays until its first click, which stores true under
        // this key, so the point is not shown again on later visits.
        boolean isNewHandleShopOnClicked = WDPreferenceUtils.loadBoolean(Framework.appContext(),
                "sp_local_red_hit_shop_handle_shop", false);
        if (!isNewHandleShopOnClicked) {
            handleShopEntry.setRedPointVisibility(View.VISIBLE);
        }
        handleShopEntry.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020401, null, null, new String[0]);
                // Only a click with the red point visible writes the preference; later clicks go
                // straight to the request.
                if (handleShopEntry.getRedPointVisibility() == View.VISIBLE) {
                    WDPreferenceUtils.saveBoolean(Framework.appContext(),
                            "sp_local_red_hit_shop_handle_shop", true);
                    handleShopEntry.setRedPointVisibility(View.INVISIBLE);
                }
                // For this entry the page URL comes from a server request rather than from config.
                requestDecorationUrl();
            }
        });

        // 新装修点击过后(点击去装修)则取消TabItem上面的小红点
        boolean isShowRedHit = RedHintUtil.isShowRedHint("sp_key_redpoint_server_time_shop_decorate"
                , "sp_key_redpoint_local_time_shop_decorate");
        // The red point is decided by RedHintUtil from a server-time key and a local-time key. A
        // click calls updateLocalTime with the same pair and hides the point.
        if (isShowRedHit) {
            decorateEntry.setRedPointVisibility(View.VISIBLE);
        }
        decorateEntry.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020402, null, null, new String[0]);
                RedHintUtil.updateLocalTime("sp_key_redpoint_server_time_shop_decorate"
                        , "sp_key_redpoint_local_time_shop_decorate");
                decorateEntry.setRedPointVisibility(View.INVISIBLE);
                openDecorationPage();
            }
        });

        materialEntry.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020403, null, null, new String[0]);
                // Same pattern as the QR button: the configured URL first, and the built-in
                // default when the config value is empty.
                String url = AppConfigAgent.getConfigParams(Framework.appContext(),
                        new String[]{"h5", "url", "material_center"});
                if (TextUtils.isEmpty(url)) {
                    url = "https://shop.example/p5/decorate/pages/template/material-library-entry.php";
                }

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", getString(R.string.sm_myshop_material_center));
                WDWebPageHelper.openWebPage(getApplicationContext(), bundle);
            }
        });

        noteEntry.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020404, null, null, new String[0]);
                IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                service.openPage(ShopManagementActivity.this, "MNListPage");

            }
        });

        // 微信收款
        weixinEntry.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020405, null, null, new String[0]);
                IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                service.openPage(getApplicationContext(), "WeiPaymentPage");

            }
        });

        // 店铺活动
        activityEntry.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020409, null, null, new String[0]);
                Bundle bundle = new Bundle();
                // Here the default URL is handed to getConfigParamsByDefault instead of being
                // checked by hand.
                bundle.putString("url", AppConfigAgent.getConfigParamsByDefault(ShopManagementActivity.this,
                        "https://shop.example/promotion/shop_activity/index.php", new String[]{"h5", "url", "shop_activity"}));
                WDWebPageHelper.openWebPage(getApplicationContext(), bundle);
            }
        });
    }

    /**
     * Rebuilt by initShareMask whenever showMask finds it null. dismissMask nulls it, so each
     * display gets a fresh dialog.
     */
    private Dialog maskDialog;
    private ImageView shareRedBg;
    private ImageView shareCircleBg;

    /*--------手指遮放罩--------*/
    private void initShareMask() {
        View view = View.inflate(this, R.layout.sm_shop_manager_mask, null);
        maskDialog = new Dialog(this, R.style.NoTitleBarStyle);
        maskDialog.setContentView(view);
        // Cancelling clears the flag, so a later onNewIntent does not reshow the mask unless the
        // new intent sets the flag again.
        maskDialog.setOnKeyListener(maskKeyListener);
        maskDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shareMaskShowing = false;
            }
        });
        // Refreshes displayMetrics with the current display size, which showMask uses for
        // positioning.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        shareRedBg = (ImageView) view.findViewById(R.id.share_red_bg);
        shareCircleBg = (ImageView) view.findViewById(R.id.share_circle_bg);
        shareCircleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored unless the guide is active, shop info is loaded and no loading dialog is
                // showing. When it proceeds, the flag is cleared before the share sheet opens and
                // the mask closes.
                if (!shareMaskShowing || shopInfo == null) {
                    return;
                }
                if (getDecorViewDelegate().isLoading()) {
                    return;
                }
                shareMaskShowing = false;
                if (shareManager != null) {
                    shareManager.show(getSupportFragmentManager());
                }
                dismissMask();
            }
        });
        // Shows the mask right away when handleIntent has already set the flag; this is how the
        // launch intent triggers it.
        if (shareMaskShowing) {
            showMask();
        }
    }

    /**
     * A single listener instance is reused by every mask dialog, so its backPressed latch carries
     * over to dialogs built later.
     */
    DialogInterface.OnKeyListener maskKeyListener = new DialogInterface.OnKeyListener() {
        // 一旦置为 true 就不再重置
        boolean backPressed = false;

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back or Menu sets the latch while the guide is active with shop info loaded. Once
            // the latch is set, every key event reaching the dialog closes the mask and is
            // consumed. Before that, events return false and get the dialog's default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                    && shareMaskShowing && shopInfo != null) {
                backPressed = true;
            }
            if (backPressed) {
                shareMaskShowing = false;
                dismissMask();
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * The string is used directly as the entry title, not as a resource id.
     */
    private ShopEntryItem createEntryItem(String strId, int drawableId) {
        ShopEntryItem item = new ShopEntryItem(ShopManagementActivity.this);
        item.setTitle(strId);
        item.setIcon(drawableId);
        return item;
    }

    private void showMask() {
        // With no dialog, initShareMask builds one and shows it itself if the flag is set, so this
        // call returns without positioning anything.
        if (maskDialog == null) {
            initShareMask();
            return;
        }
        int screenWidth = displayMetrics.widthPixels;
        // The screen width is split into four equal cells. For example, a 1080-pixel width gives
        // cellWidth 270, and a circle 120 pixels wide gets a right margin of 135 - 60 = 75,
        // centring it within a cell.
        int cellWidth = screenWidth / 4;
        if (shareMaskShowing && cellWidth > 0 && screenWidth > 0) {
            Drawable circleDrawable = shareCircleBg.getDrawable();
            // Despite the variable name, this holds the drawable's intrinsic width, which is used
            // for horizontal centring.
            int circleHeight = circleDrawable.getIntrinsicWidth();
            int circleLeft = cellWidth / 2 - circleHeight / 2;
            RelativeLayout.LayoutParams circleLayoutParams = (RelativeLayout.LayoutParams) shareCircleBg.getLayoutParams();
            circleLayoutParams.rightMargin = circleLeft;
            shareCircleBg.setLayoutParams(circleLayoutParams);

            int circleToBottom = circleDrawable.getIntrinsicHeight();
            // The red background is offset 48dp from the cell centre; if 48dp is 144 pixels, a
            // 270-pixel cell gives a right margin of 135 - 144 = -9. Its bottom margin is the
            // circle's intrinsic height plus 10dp.
            int circletoLeft = cellWidth / 2 - WDSystemUtils.dip2px(ShopManagementActivity.this, 48);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) shareRedBg.getLayoutParams();
            layoutParams2.rightMargin = circletoLeft;
            layoutParams2.bottomMargin = circleToBottom + WDSystemUtils.dip2px(ShopManagementActivity.this, 10);
            shareRedBg.setLayoutParams(layoutParams2);
        }
        // The dialog is shown even when the flag is false or the width is zero, just without
        // repositioning.
        maskDialog.show();
    }

    private void dismissMask() {
        if (maskDialog != null) {
            maskDialog.dismiss();
            // Nulling the field makes the next showMask rebuild the dialog through initShareMask.
            maskDialog = null;
        }
    }

    @Override
    public void onReload() {
        // Reached from the load status view's retry; the loading dialog shown here is dismissed by
        // loadShopInfo's success path.
        getDecorViewDelegate().showLoadingDialog();
        loadShopInfo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Filtering applies only to ACTION_DOWN while the guide is active and shop info is
            // loaded; all other touches pass through unchanged.
            if (!shareMaskShowing || shopInfo == null) {
                return super.dispatchTouchEvent(ev);
            }

            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int st = getDecorViewDelegate().getTitlebarViewHeight();
            // The y coordinate is reduced by the title bar height before it is compared with the
            // circle's hit rect, which is in the circle's parent coordinates.
            y -= st;
            Rect rect = new Rect();
            shareCircleBg.getHitRect(rect);
            // An empty rect means the circle has no size yet, so no touches are blocked.
            if (rect.isEmpty()) {
                return super.dispatchTouchEvent(ev);
            } else {
                if (rect.contains(x, y)) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    // Presses outside the share circle are consumed, so the page beneath cannot be
                    // used while the guide is up.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The boolean extra takes precedence, and the jump type is checked only when that extra is
        // absent or false; each path logs its own statistic. Neither path clears the flag, so an
        // intent without these extras keeps the current state.
        if (intent.getBooleanExtra("guide_user_share", false)) {
            shareMaskShowing = true;
            SendStatisticsLog.sendUserLog(R.string.flurry_090907, null, null, new String[0]);
        } else {
            if (intent.getIntExtra("WDSShopJumpType", 0) == 1) {
                shareMaskShowing = true;
                SendStatisticsLog.sendUserLog(R.string.flurry_090908, null, null, new String[0]);
            }
        }
    }

    private BroadcastReceiver shopInfoReceiver = null;

    @Override
    protected void onDestroy() {
        if (shopInfoReceiver != null) {
            // Unregistered with the same application context that was used for registration.
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), shopInfoReceiver);
            shopInfoReceiver = null;
        }
        // Closes the mask so the dialog does not outlive the activity window.
        dismissMask();
        super.onDestroy();
    }

    /**
     * 跳转到装修市场
     */
    private void openDecorationPage() {
        // Uses the configured decoration URL when present and the built-in default otherwise; this
        // path serves the decorate entry, while the first entry uses requestDecorationUrl.
        String decorateShopUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                "https://shop.example/p5/decorate/pages/template/index.php", new String[]{"h5", "url", "shop_decorate"});
        Bundle bundleHyOpen = new Bundle();
        bundleHyOpen.putString("url", decorateShopUrl);
        bundleHyOpen.putString("title", getString(R.string.sm_myshop_decoration));
        WDWebPageHelper.openWebPage(ShopManagementActivity.this, bundleHyOpen);
    }

    private CardView cardView;

    private void setupCardView(ShopCardInfo cardInfo) {
        // Each call replaces the previous card view, so repeated resumes and refreshes do not
        // stack cards.
        if (this.cardView != null) {
            ((FrameLayout) findViewById(R.id.topview_content)).removeView(this.cardView);
        }
        this.cardView = new CardView.Builder(this)
                .hideAttention(true)
                .hideTitle(true)
                .withDefaultGoodsHolder(true)
                .hideEdit(false)
                .setEditListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendStatisticsLog.sendUserLog(R.string.flurry_020410, null, null, new String[0]);
                        IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                        service.openPage(ShopManagementActivity.this, "SMCardEditPage");
                    }
                })
                .build();

        FrameLayout contentView = (FrameLayout) findViewById(R.id.topview_content);
        contentView.addView(cardView);

        // A null argument means the service's cached card info is used; if that is null too,
        // fillCardInfo returns early and leaves the new card unfilled.
        if (cardInfo == null) {
            IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
            cardInfo = shopManagerService.getShopCardInfo();
        }
        fillCardInfo(cardInfo);
    }

    private TextView bottomContentText;
    private View bottomContent;

    private void fillCardInfo(final ShopCardInfo info) {
        if (info == null) {
            return;
        }

        if (info.getShop_service_getInfo() != null) {
            this.cardView.setShopIcon(info.getShop_service_getInfo().getBefore_shop_logo());
            this.cardView.setShopName(info.getShop_service_getInfo().getBefore_shop_name());
            this.cardView.setAnnouncement(info.getShop_service_getInfo().getBefore_note());
            this.cardView.setLoginTime("刚刚登陆");
        }

        // The last active time from the card info is applied whenever info is non-null, after the
        // shop service block.
        this.cardView.setLoginTime(info.getLast_active_time());

        if (info.getShop_base_getCateRepurchaseInfo() != null) {
            // The rate is shown with two decimals, so "12.5" becomes 回头率12.50%, and a value of 0
            // gives an empty string. A null or non-numeric rate throws, and the exception is
            // swallowed, leaving the repurchase text unset.
            String repurchaseStr = info.getShop_base_getCateRepurchaseInfo().getRepurchase_rate();
            try {
                Double repurchaseValue = Double.parseDouble(repurchaseStr);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                repurchaseStr = repurchaseValue == 0 ? "" : String.format("回头率%s%%", decimalFormat.format(repurchaseValue));
                this.cardView.setRepurchase(repurchaseStr);
            } catch (Exception e) {
            }
        }

        // One heading per card item is passed to the goods bar, in list order; a missing list
        // passes null.
        if (info.getShop_getCardItemByShopId() != null && info.getShop_getCardItemByShopId().getCard_item_list() != null) {
            ArrayList<String> itemHead = new ArrayList<String>();
            for (int i = 0; i < info.getShop_getCardItemByShopId().getCard_item_list().size(); i++) {
                itemHead.add(((GoodsCardItem) info.getShop_getCardItemByShopId().getCard_item_list().get(i)).getItem_head());
            }
            this.cardView.setGoodsShowBar(itemHead);
        } else {
            this.cardView.setGoodsShowBar(null);
        }

        // The bottom link is shown only when both the title and the jump URL are non-empty;
        // otherwise it is hidden.
        if (info.town_jump != null && !TextUtils.isEmpty(info.town_jump.title) && !TextUtils.isEmpty(info.town_jump.jump_url)) {
            bottomContent.setVisibility(View.VISIBLE);
            bottomContentText.setText(info.town_jump.title);
        } else {
            bottomContent.setVisibility(View.GONE);
        }

        // The listener is attached even when the view is hidden, and it opens the jump URL
        // whenever town_jump exists.
        bottomContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.town_jump != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", info.town_jump.jump_url);
                    WDWebPageHelper.openWebPage(getApplicationContext(), bundle);
                }
            }
        });
    }

    private void refreshCardInfo() {
        IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
        shopManagerService.updateShopCardInfo(new Callback.CommonCallback<ShopCardInfo>() {

            @Override
            public void onSuccess(ShopCardInfo info) {
                // The fetch is async, so the card is rebuilt only if the activity is still alive.
                // isDestroyed needs API 17, so older versions check isFinishing alone.
                if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
                    // 页面已失效，不再刷新
                } else {
                    setupCardView(info);
                }
            }

            // On failure the card stays as it was built from cached data.
            @Override
            public void onFail(IRequestError error) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void loadShopInfo() {
        // A new ShopManager is created for each request, and its callback writes the result into
        // shopInfo.
        ShopManager shopManager = new ShopManager();
        shopManager.requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo result) {
                // Once shop info is known, the loading dialog from onReload or the decoration
                // request is dismissed and the page's common popup check runs.
                ShopManagementActivity.this.shopInfo = result;
                getDecorViewDelegate().dismissLoadingDialog();
                getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());
            }

            @Override
            public void onFail(IRequestError e) {
                // A failure switches the page to its error view with the text from
                // getErrorMessage; retrying goes through onReload.
                getDecorViewDelegate().showError(true, false, getErrorMessage(e));
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @NonNull
    private String getErrorMessage(IRequestError e) {
        String errorMsg = "";
        // The server's own message is used only with HTTP 200. Any other code, or an empty
        // message, falls back to the generic network failure string; for example, code 500 always
        // gives the generic text.
        if (e.getHttpErrorCode() == 200) {
            errorMsg = e.getErrorMsg();
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getResources().getString(R.string.WDSTR_ERROR_NET_FAIL);
        }
        return errorMsg;
    }

    private void requestDecorationUrl() {
        getDecorViewDelegate().showLoadingDialog();
        // Sends an empty parameter map through the encrypted async call.
        String apiName = ApiUrl.createUrl("wd/shop/decoration/getUrl");
        Map<String, String> requestParms = new HashMap<>();
        ApiExecManager.getInstance().asyncEncryptRequest(apiName, requestParms, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                getDecorViewDelegate().dismissLoadingDialog();
                // The URL is read from result.url. If either one is missing, or the URL is empty,
                // the loading dialog closes and nothing opens.
                JSONObject decorationObj = result.optJSONObject("result");
                if (decorationObj != null) {
                    String decorateUrl = decorationObj.optString("url");
                    if (!TextUtils.isEmpty(decorateUrl)) {
                        Bundle bundleHyOpen = new Bundle();
                        bundleHyOpen.putString("url", decorateUrl);
                        bundleHyOpen.putString("title", getString(R.string.sm_myshop_decoration));
                        WDWebPageHelper.openWebPage(ShopManagementActivity.this, bundleHyOpen);
                    }
                }
            }

            @Override
            public void onFail(IRequestError error) {
                // On failure the loading dialog closes and a toast shows the message chosen by
                // getErrorMessage.
                getDecorViewDelegate().dismissLoadingDialog();
                WDToastUtils.show(ShopManagementActivity.this, getErrorMessage(error));
            }
        });
    }
}
