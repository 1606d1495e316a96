/*
 * Lists the seller's shop tags fetched from the getTagList API and lets the user open a tag's
 * detail page, open the tag edit page for a result, or share the tag list to WeChat. onCreate
 * inflates the layout, binds views, builds the adapter and share dialog, then registers a local
 * broadcast receiver and starts the first load. shareInfo is replaced by each successful load and
 * read by item clicks and by shareTo. needRefresh is set by the broadcast or by opening a detail
 * page, and onResume consumes it to reload the list.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.ShareInfo;
import com.fenvolin.jalbelor.share.ShareType;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.ui.view.ShareDialog;
import com.fenvolin.jalbelor.share.ui.view.SharePanel;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopManageTag;
import com.fenvolin.jalbelor.shop.management.model.ShopManageTagProxy;
import com.fenvolin.jalbelor.shop.management.model.ShopTagShareInfo;
import com.fenvolin.jalbelor.shop.management.ui.adapter.ShopManageTagAdapter;
import com.fenvolin.jalbelor.wx.api.IWXSdkService;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * As a SharePanel.OnShareListener, the activity receives the share type the user picks in
 * shareDialog through shareTo.
 */
public class ShopManageTagsActivity extends BaseActivity implements AbsListView.OnScrollListener, SharePanel.OnShareListener {
    private ListView tagListView;

    /**
     * Null until a load succeeds; each successful response replaces it, and it may be null if the
     * response carries none.
     */
    private ShopTagShareInfo shareInfo;
    private ShopManageTagAdapter tagAdapter;
    private ShareDialog shareDialog;
    private ImageView addTagsButton;
    private RelativeLayout editTagsView;
    private RelativeLayout noTagsView;
    /**
     * Set on a status broadcast or after opening a tag detail; onResume clears it and reloads
     * once.
     */
    private boolean needRefresh = false;

    private String source;
    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver statusReceiver = null;

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_manage_tags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_shop_activity_manage_tag_list);
        source = getIntent().getStringExtra("source");

        findViews();
        setupListeners();
        registerStatusReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before loading so each trigger causes one reload.
            needRefresh = false;
            loadTags(false);
        }
    }

    private void registerStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvolin.jalbelor.action.updateTagStatus");
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && action.equals("com.fenvolin.jalbelor.action.updateTagStatus")) {
                    // Only flags the list as stale; the reload waits for the next onResume.
                    needRefresh = true;
                }

            }
        };
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), statusReceiver, intentFilter);
        // The first load runs here, after setupListeners has created tagAdapter, which the load
        // callback fills.
        loadTags(false);
    }

    private void findViews() {
        tagListView = (ListView) findViewById(R.id.shopManageTagList);
        shareDialog = new ShareDialog(this);
        noTagsView = (RelativeLayout) this.findViewById(R.id.no_tags_view);
        addTagsButton = (ImageView) this.findViewById(R.id.add_tags);
        editTagsView = (RelativeLayout) this.findViewById(R.id.edit_tags_view);
    }

    private void setupListeners() {
        // The dialog offers only these two WeChat targets, and the chosen one arrives in shareTo.
        shareDialog.addShareTypes(new ShareType[]{
                ShareType.TYPE_WXGROUP, ShareType.TYPE_WX
        });
        shareDialog.setOnShareListener(this);
        setupListView();
        addTagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023219, null, null);
                openTagEditPage();
            }
        });
        editTagsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_023212, null, null);
                openTagEditPage();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    private void setupListView() {
        WDBusinessUtils.disableScrollMode(tagListView);
        // The adapter starts empty, and loadTags fills it.
        ArrayList<ShopManageTag> tags = new ArrayList<ShopManageTag>();
        tagAdapter = new ShopManageTagAdapter(this, tags);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with id -1 are ignored; subtracting the header count turns the list
                // position into an adapter index, so with one header a tap at position 3 reads tag
                // 2.
                if (id != -1) {
                    position = position - tagListView.getHeaderViewsCount();
                    ShopManageTag shopManageTag = tagAdapter.getTagAt(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("tag_id", shopManageTag.getTag_id());
                    // Passes the share info from the most recent successful load.
                    bundle.putSerializable("shareInfo",shareInfo);
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(ShopManageTagsActivity.this, "SMShopTagDetailPage", bundle);
                    // Marks the list stale so it reloads when this activity resumes after the
                    // detail page.
                    needRefresh = true;
                }

            }
        });
        tagListView.setOnScrollListener(this);
    }

    /**
     * active true skips the loading dialog; each call in this class passes false, so the dialog is
     * shown and then dismissed in both callbacks.
     */
    public void loadTags(boolean active) {
        if (!active) {
            getDecorViewDelegate().showLoadingDialog(true, true);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/tag/getTagList"), params, new Callback.DefaultCommonCallback<ShopManageTagProxy>() {
            @Override
            public void onSuccess(ShopManageTagProxy response) {
                getDecorViewDelegate().dismissLoadingDialog();
                // A null response only dismisses the dialog and leaves the list and views as they
                // were.
                if (response != null) {
                    ArrayList<ShopManageTag> my_tags = response.getMy_tags();
                    shareInfo = response.getShare_info();
                    // The list is cleared before the null check, so a response without my_tags
                    // leaves it empty without switching to the empty view.
                    tagAdapter.removeAllData();
                    if (my_tags != null) {
                        tagAdapter.appendData(my_tags);
                        // With no tags, the empty view is shown and the title's share button is
                        // disabled and removed; otherwise the list is shown and a share text
                        // button that opens shareDialog is added.
                        if (tagAdapter.getCount() == 0) {
                            showEmptyView();
                            getDecorViewDelegate().setRightViewEnabled(false);
                            getDecorViewDelegate().removeRightView();
                        } else {
                            showListView();
                            getDecorViewDelegate().setRightViewEnabled(true);
                            getDecorViewDelegate().addRightTextView(R.string.sm_myshop_share, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.show();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                // If SafeUtil.checkSignature returns false, the activity is finished; the error
                // toast below is still shown.
                if (!SafeUtil.checkSignature(ShopManageTagsActivity.this)) {
                    ShopManageTagsActivity.this.finish();
                }
                String errorMsg = null;
                // For API errors the server message is used; for other errors, or an empty
                // message, the generic network-failure string is used.
                if (error.isApiError()) {
                    errorMsg = error.getErrorMsg();
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.sm_myshop_error_net_fail);
                }
                WDToastUtils.show(ShopManageTagsActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000 matches the request code in openTagEditPage; the list reloads only when the edit
        // page returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            try {
                loadTags(false);
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        if (statusReceiver != null) {
            // Pairs with the registration made in registerStatusReceiver during onCreate.
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), statusReceiver);
        }
        super.onDestroy();
    }

    /**
     * Hides the list and the edit entry and shows the no-tags view; showListView below does the
     * reverse.
     */
    private void showEmptyView() {
        tagListView.setVisibility(View.GONE);
        editTagsView.setVisibility(View.GONE);
        noTagsView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        tagListView.setVisibility(View.VISIBLE);
        editTagsView.setVisibility(View.VISIBLE);
        noTagsView.setVisibility(View.GONE);
    }


    @Override
    public void shareTo(ShareType shareType) {
        // The title prefers the nickname with a fixed prefix and falls back to the shop name;
        // title and image stay unset when the service returns no ShopInfo.
        SendStatisticsLog.sendUserLog(R.string.flurry_023216, null, null);
        ShareInfo info = new ShareInfo();
        final IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
        ShopInfo shopInfo = shopManagerService.getShopInfo();
        if (shopInfo != null) {
            if (!TextUtils.isEmpty(shopInfo.getNick_name())) {
                info.title = getString(R.string.sm_myshop_share_tag_str1) + shopInfo.getNick_name();
            } else {
                info.title = shopInfo.getShopName();
            }
            info.imageUrl = shopInfo.getLogo();
        }
        info.desc = getString(R.string.sm_myshop_share_tag_str2);
        // Relies on shareInfo from the load that added the share button, since the dialog opens
        // only from that button.
        info.jumpUrl = shareInfo.getShare_url();
        if ("todo".equals(source)) {
            info.ifr = "sellertag_todolist";
        } else {
            info.ifr = "sellertag";
        }
        switch (shareType) {
            case TYPE_WXGROUP:
                // For a group share the fixed description becomes the title and the description is
                // cleared; other targets keep the nickname title and the description.
                info.title = info.desc;
                info.desc = "";
                break;
            default:
                break;
        }
        IShareService shareService = (IShareService) Framework.service("share_service");
        shareService.share(this, shareType, info);
        // The dialog is closed after the share request is handed to the share service.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        IWXSdkService wxSdkService = (IWXSdkService) Framework.service("wx_service");
        // CRMTodoTaskPage is sent the updateShareShopTag flag only when the WeChat SDK service
        // reports the app as installed.
        if (wxSdkService.isInstalled()) {
            String[] pageName = new String[]{"CRMTodoTaskPage"};
            Intent intent = new Intent();
            intent.putExtra("updateShareShopTag", true);
            ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(pageName, intent);
        }
    }

    private void openTagEditPage() {
        Bundle b = new Bundle();
        // The page opens with request code 10000, which onActivityResult checks before reloading.
        b.putString("from", "shop");
        ((IBoostbusService) Framework.service("boostbus_service")).openPageForResult(this, "SMEditShopTagPage", b, 10000);
    }
}
