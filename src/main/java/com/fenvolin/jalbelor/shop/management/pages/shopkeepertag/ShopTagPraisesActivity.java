/*
 * Shows the users who liked one shop tag, with the tag's name, like count, a hide switch and a
 * share entry. onCreate reads the tag_id and shareInfo extras, wires the RecyclerView, builds the
 * views and requests the first page; LoadHelper's onLoad asks for later pages, and onReload
 * restarts from the first one. Replies from both requests go to handleResponse or
 * handleErrorResponse, keyed by request code 100 (like list) or 101 (status change). pageNum and
 * timestamp are the paging state shared by these methods, and the updating flag keeps status
 * changes from overlapping.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.PraiseInfo;
import com.fenvolin.jalbelor.shop.management.model.PraiseInfos;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopManageTag;
import com.fenvolin.jalbelor.shop.management.model.ShopTagShareInfo;
import com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.holder.TagPraiseHolder;
import com.fenvolin.jalbelor.ui.widget.LoadHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签点赞列表页面
 */
public class ShopTagPraisesActivity extends BaseActivity implements AbsListView.OnScrollListener, LoadHelper.OnLoadListener {

    private View mainView;
    private RecyclerView praiseList;
    private View tagStateView;
    private AbsAdapter<PraiseInfo> praiseAdapter;
    private ArrayList<PraiseInfo> praises;
    private TextView tagNameView;
    private TextView praiseCountView;
    private CheckBox hiddenTagCheckBox;
    private View hiddenTagView;
    private View shareTagsView;
    private ShopManageTag tagInfo;
    private LoadHelper loadHelper;
    /**
     * "-1" is what the first page request sends; after each list reply it holds the server's
     * timestamp for the next page, and onReload puts "-1" back.
     */
    public String timestamp = "-1";
    /**
     * Number of list pages handled so far. While it is 0, the next reply replaces the adapter data
     * and loadPraises shows a blocking loading dialog.
     */
    private int pageNum = 0;
    private View noPraiseView;
    private String tagId;
    /**
     * True while a status change request is in flight. toggleHidden ignores taps until the
     * code-101 reply or error clears it.
     */
    private boolean updating = false;
    protected BottomSheetShareDialog shareDialog;
    /**
     * Passed in by the caller; shareTo uses only its share URL, as the jump link.
     */
    private ShopTagShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendStatisticsLog.sendUserLog(R.string.flurry_023217, null, null);
        this.tagId = getIntent().getStringExtra("tag_id");
        this.shareInfo = (ShopTagShareInfo) getIntent().getSerializableExtra("shareInfo");
        // Without a tag id no request can be built, so the activity closes before any layout is
        // set.
        if (TextUtils.isEmpty(this.tagId)) {
            finish();
            return;
        }

        setContentView(R.layout.sm_shop_activity_tag_praise_list);
        this.praiseList = (RecyclerView) findViewById(R.id.tagPraiseList);
        WDBusinessUtils.disableScrollMode(praiseList);
        this.praiseAdapter = new AbsAdapter<>(this, TagPraiseHolder.class);
        this.praiseList.setLayoutManager(new LinearLayoutManager(this));
        this.praiseList.setAdapter(praiseAdapter);
        // Empty here; it runs after the list and adapter are wired and before initViews.
        onInitComplete();
        initViews();
        loadPraises();
    }

    @Override
    public void onReload() {
        SendStatisticsLog.sendUserLog(R.string.flurry_090700, null, null);
        this.pageNum = 0;
        timestamp = "-1";
        loadPraises();
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_manage_tags_info);
    }


    public void initViews() {
        mainView = findViewById(R.id.main_file);
        tagStateView = findViewById(R.id.tag_state_view);
        tagNameView = (TextView) findViewById(R.id.tag_name);
        praiseCountView = (TextView) findViewById(R.id.praise_count);
        hiddenTagCheckBox = (CheckBox) findViewById(R.id.hidden_tag);
        hiddenTagView = findViewById(R.id.hidden_tag_view);
        // The tap goes to the row, not the checkbox. The box is only toggled in handleResponse
        // after the server confirms the change.
        hiddenTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleHidden();
            }
        });

        // Offers moment and WeChat targets. A tap passes the chosen type to shareTo, which builds
        // the content and dismisses this dialog.
        shareDialog = new BottomSheetShareDialog.Builder(this, "shop_tag_list")
                .addItemView(new BottomSheetShareDialog.ShareLayoutItemView("shop_tag_list", 1,
                        ShareItem.newInstance(new ShareType[]{ShareType.MOMENT, ShareType.WECHAT})) {
                    @Override
                    public void onItemClick(BottomSheetShareDialog dialog, ShareLayout shareLayout, int num, ShareItem shareItem, IShareService service) {
                        super.onItemClick(dialog, shareLayout, num, shareItem, service);
                        shareTo(shareItem.getShareType());
                    }
                })
                .create();

        // LoadHelper calls onLoad when more rows are wanted. Its scroll events go to this
        // activity's empty onScroll callbacks.
        this.loadHelper = new LoadHelper(praiseList);
        this.loadHelper.setOnLoadListener(this);
        this.loadHelper.setOnListViewScrollListener(this);

        noPraiseView = findViewById(R.id.no_praise_view);
        shareTagsView = findViewById(R.id.share_tags_view);
        shareTagsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.show();
            }
        });
    }

    /**
     * Status "1" is the same value toggleHidden sends to hide a tag, so a checked box means the
     * tag is hidden. The count line is the like number followed by a suffix string, e.g. 5 plus
     * the suffix.
     */
    private void bindTagInfo() {
        tagNameView.setText(this.tagInfo.getTag_name());
        praiseCountView.setText(this.tagInfo.getLiked_num() + getString(R.string.sm_myshop_tag_praise_str));
        if ("1".equals(tagInfo.getStatus())) {
            this.hiddenTagCheckBox.setChecked(true);
        } else {
            this.hiddenTagCheckBox.setChecked(false);
        }
    }

    public void showEmptyView() {
        // The tag header stays visible in both the empty state and the list state; only the list
        // and the no-praise view swap.
        this.tagStateView.setVisibility(View.VISIBLE);
        this.praiseList.setVisibility(View.GONE);
        this.noPraiseView.setVisibility(View.VISIBLE);
    }

    public void showListView() {
        this.tagStateView.setVisibility(View.VISIBLE);
        this.praiseList.setVisibility(View.VISIBLE);
        this.noPraiseView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dismisses the loading dialog and reveals the main view. For code 100 it replaces tagInfo
     * when the reply carries one, clears the data on page 0, appends fans_info, and shows either
     * the empty or the list view. Example: a first reply with 0 fans clears the data, shows the
     * empty view and returns before pageNum++, so pageNum stays 0. A first reply with 10 fans
     * shows the list and sets pageNum to 1.
     */
    private void handleResponse(int requestCode, Object data) {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            mainView.setVisibility(View.VISIBLE);
            if (!SafeUtil.checkSignature(this)) {
                finish();
            }
            if (requestCode == 100) {
                PraiseInfos praiseInfos = (PraiseInfos) data;
                if (praiseInfos.getTag_info() != null) {
                    this.tagInfo = praiseInfos.getTag_info();
                    bindTagInfo();
                }
                this.praises = praiseInfos.getFans_info();
                this.timestamp = praiseInfos.getTimestamp();
                // Clearing only on page 0 lets a reload replace the rows while later pages append
                // to them.
                if (this.pageNum == 0) {
                    this.praiseAdapter.getDataSet().clear();
                }
                if (this.praises != null) {
                    this.praiseAdapter.getDataSet().addAll(praises);
                    this.praiseAdapter.notifyDataSetChanged();
                    if (praiseAdapter.getDataCount() == 0) {
                        showEmptyView();
                        return;
                    }
                    showListView();
                }
                // Also runs when fans_info is null, which advances the page without touching the
                // adapter or the views.
                this.pageNum++;
            } else if (requestCode == 101) {
                // Cleared whatever the server answered, so the next tap can send a new request.
                updating = false;
                String result = (String) data;
                // Only the literal status "true" counts as success. The box is flipped locally,
                // and two local broadcasts tell other screens that tag status and shop info
                // changed.
                if ("true".equals(result)) {
                    this.hiddenTagCheckBox.toggle();
                    Intent intent = new Intent("com.fenvolin.jalbelor.action.updateTagStatus");
                    WDLocalBroadcastUitl.sendBroadcast(Framework.appContext(), intent);
                    WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                }
            }
        } catch (Exception e) {
            // A failed cast or any other error in either branch is passed to the shared exception
            // handler instead of crashing the callback.
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * Dismisses the loading dialog, then decides whether to toast. A code-100 error while pageNum
     * is 0 shows no toast. A code-101 error clears updating and toasts only a non-empty API
     * message. A code-100 error on a later page falls back to the generic network-failure string
     * when there is no API message.
     */
    private void handleErrorResponse(int requestCode, IRequestError error) {
        getDecorViewDelegate().dismissLoadingDialog();
        if (!SafeUtil.checkSignature(this)) {
            finish();
        }
        boolean isApiError = error.isApiError();
        String errorMsg = isApiError ? error.getErrorMsg() : null;
        if ((requestCode != 100 || pageNum != 0)) {
            if (requestCode == 101) {
                updating = false;
            } else {
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.sm_myshop_error_net_fail);
                }
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                WDToastUtils.show(Framework.appContext(), errorMsg);
            }
        }
    }

    public void loadPraises() {
        if (pageNum == 0) {
            // The blocking dialog appears only for the first page, so loading further pages
            // doesn't cover the list.
            getDecorViewDelegate().showLoadingDialog(true, true);
        }
        requestLikeList(tagId, timestamp, Integer.toString(pageNum));
    }

    public void requestLikeList(String tagId, String timestamp, String pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", tagId);
        params.put("timestamp", timestamp);
        params.put("page_num", pageNum);
        params.put("page_size", "-1");

        // Encrypted async call. Both outcomes are routed with code 100 so the shared handlers can
        // tell list replies from status replies.
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/tag/getLikeList"), params, new Callback.DefaultCommonCallback<PraiseInfos>() {
            @Override
            public void onSuccess(PraiseInfos result) {
                handleResponse(100, result);
            }

            @Override
            public void onFail(IRequestError error) {
                handleErrorResponse(100, error);
            }
        });
    }

    /**
     * Checked (hidden) sends "0" to show the tag, and unchecked sends "1" to hide it. On the first
     * hide, the seen flag is saved and updating is released before the tip dialog opens. Its
     * button calls toggleHidden again, which now finds the flag true and sends the request.
     */
    public void toggleHidden() {
        if (!updating) {
            updating = true;
            String type;
            if (this.hiddenTagCheckBox.isChecked()) {
                type = "0";
            } else {
                //隐藏类型，检查是否显示过提示消息
                type = "1";
                boolean hasShow = WDPreferenceUtils.loadBoolean(Framework.appContext(), "sp_key_hidden_shop_tag", false);
                if (!hasShow) {
                    WDPreferenceUtils.saveBoolean(Framework.appContext(), "sp_key_hidden_shop_tag", true);
                    updating = false;
                    TextAlertDialog.Builder dialogBuilder = new TextAlertDialog.Builder(this);
                    dialogBuilder.setMessage(getString(R.string.sm_myshop_tag_hidden_tip));
                    dialogBuilder.setPositiveButton(getString(R.string.sm_warn_i_known), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toggleHidden();//执行放下隐藏
                        }
                    });
                    dialogBuilder.show();
                    return;
                } else {
                    SendStatisticsLog.sendUserLog(R.string.flurry_023218, null, null);
                }
            }
            // Uses the tag id from the loaded tag info, not the intent extra.
            requestUpdateStatus(tagInfo.getTag_id(), type);
        }
    }

    /**
     * Shows a loading dialog, then reads result.status from the JSON reply and hands it to
     * handleResponse with code 101. Failures go to handleErrorResponse with the same code.
     */
    public void requestUpdateStatus(String tagId, final String type) {
        getDecorViewDelegate().showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", tagId);
        params.put("type", type);

        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/tag/updateTagStatus"), params, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject jsonObject = result.getJSONObject("result");
                    String status = jsonObject.getString("status");
                    handleResponse(101, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IRequestError error) {
                handleErrorResponse(101, error);
            }
        });
    }

    protected void onInitComplete() {

    }

    @Override
    public void onLoad() {
        loadPraises();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * The title is a prefix plus the nick name, or the shop name when no nick name is set, and the
     * image is the shop logo. The description is fixed and the jump URL comes from the intent's
     * share info. For MOMENT the description text becomes the title and the description is
     * emptied. The builder is then expanded to the moment or WeChat form and sent through the
     * share service.
     */
    public void shareTo(ShareType shareTo) {
        ShareInfo.Builder shareInfo = ShareInfo.newBuilder("shop_tag_list");
        IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
        ShopInfo shopInfo = shopManagerService.getShopInfo();
        if (shopInfo != null) {
            if (!TextUtils.isEmpty(shopInfo.getNick_name())) {
                shareInfo.setTitle(getString(R.string.sm_myshop_share_tag_str1) + shopInfo.getNick_name());
            } else {
                shareInfo.setTitle(shopInfo.getShopName());
            }
            shareInfo.setImage(shopInfo.getLogo());
        }
        shareInfo.setDesc(getString(R.string.sm_myshop_share_tag_str2));
        shareInfo.setJumpUrl(this.shareInfo.getShare_url());

        switch (shareTo){
            case MOMENT:
                shareInfo.setTitle(getString(R.string.sm_myshop_share_tag_str2));
                shareInfo.setDesc("");
                break;
            default:break;
        }
        IShareService shareService = (IShareService)Framework.service("share_service");
        shareService.share(this, (shareTo == ShareType.MOMENT ? shareInfo.expand().moment() : shareInfo.expand().wechat()).build());
        if(shareDialog != null){
            shareDialog.dismiss();
        }
    }
}
