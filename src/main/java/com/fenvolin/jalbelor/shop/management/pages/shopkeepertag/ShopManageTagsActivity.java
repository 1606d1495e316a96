/*
 * Lists the shop's tags, switches between the list and an empty view, and shares the tag list to
 * MOMENT or WECHAT from a bottom sheet. queryShopManageTags loads the list. When the list is
 * non-empty, it also fetches the share URL into tagShareInfo and adds a title-bar share button,
 * and both shareTo and item clicks read tagShareInfo. The list reloads on create, on reload, on
 * RESULT_OK from the edit page, and on resume after a tag status broadcast or a tag detail visit.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.BuildWrapper;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopManageTag;
import com.fenvolin.jalbelor.shop.management.model.ShopManageTagProxy;
import com.fenvolin.jalbelor.shop.management.model.ShopTagShareInfo;
import com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.holder.ShopManageTagHolder;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopManageTagsActivity extends BaseActivity {
    /**
     * rlEditTags and the list are visible together when tags exist, and rlNoTags is visible when
     * there are none.
     */
    @BindView(R.id.edit_tags_view)
    RelativeLayout rlEditTags;
    @BindView(R.id.no_tags_view)
    RelativeLayout rlNoTags;
    @BindView(R.id.shopManageTagList)
    RecyclerView shopTagListView;

    /**
     * The adapter's data set is cleared and refilled on each successful query.
     */
    private AbsAdapter<ShopManageTag> absAdapter;

    /**
     * This is null until getShareUrl succeeds. Until then, shares carry no jump URL and tag
     * details open without share info.
     */
    private ShopTagShareInfo tagShareInfo;

    private static final int REQUEST_CODE_SET_TAGS = 10000;

    private BottomSheetShareDialog shareDialog;
    /**
     * The broadcast receiver or an item click sets this flag, and onResume consumes it.
     */
    private boolean bNeedRefresh = false;
    private BroadcastReceiver mReceiver = null;
    private String mSource;

    /**
     * Enables the load status view, which the failure path fills through showError. onReload then
     * repeats the query.
     */
    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_manage_tags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_shop_activity_manage_tag_list);
        ButterKnife.bind(this);
        mSource = getIntent().getStringExtra("source");

        // The dialog is built once. A tap on a share item runs the default item handling and then
        // shareTo. The dialog is shown only from the share button that a non-empty list adds.
        shareDialog = (BottomSheetShareDialog)new BottomSheetShareDialog.Builder(this, "shop_tag_list")
                .addItemView(new BottomSheetShareDialog.ShareLayoutItemView("shop_tag_list",1, shareItems()) {
                    @Override
                    public void onItemClick(BottomSheetShareDialog dialog, ShareLayout shareLayout, int num, ShareItem shareItem, IShareService service) {
                        super.onItemClick(dialog, shareLayout, num, shareItem, service);
                        shareTo(shareLayout, shareItem, service);
                    }
                })
                .create();

        // initView runs before initData, so the adapter exists before the first query callback
        // fills it.
        initView();
        initData();
    }
    private List<ShareItem> shareItems() {
        // The order here is the order of targets in the sheet. shareTo builds a share only for
        // these two types.
        ShareType[] shareTypes ={
                ShareType.MOMENT,
                ShareType.WECHAT,
        };
        return ShareItem.newInstance(shareTypes);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume does not query again unless something sets
        // it again.
        if(bNeedRefresh){
            bNeedRefresh = false;
            queryShopManageTags(false);
        }
    }

    private void initData() {
        // 标签状态变化时标记需要刷新
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvolin.jalbelor.action.updateTagStatus");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A null action is ignored, and only the tag status action marks the list stale.
                if(action != null && action.equals("com.fenvolin.jalbelor.action.updateTagStatus")){
                    bNeedRefresh = true;
                }
            }
        };
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), mReceiver, intentFilter);

        queryShopManageTags(false);
    }

    @OnClick(R.id.add_tags)
    void addTagsClick(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023219, null, null);
        gotoEditTagPage();
    }

    @OnClick(R.id.edit_tags_view)
    void editTagsViewClick(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023212, null, null);
        gotoEditTagPage();
    }

    private void initView() {
        initTagsListView();
    }

    private void initTagsListView(){
        WDBusinessUtils.disableScrollMode(shopTagListView);
        absAdapter = new AbsAdapter<>(this, ShopManageTagHolder.class);
        shopTagListView.setLayoutManager(new LinearLayoutManager(this));
        shopTagListView.setAdapter(absAdapter);
        // Opens the detail page with the tag id, plus the share info once it is loaded. The click
        // sets bNeedRefresh so the list reloads on return, and it returns false.
        absAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<ShopManageTag>() {
            @Override
            public boolean onItemClick(int position, ShopManageTag shopTag) {
                //点击标签项打开标签详情
                boolean isOpen = false;
                Bundle bundle = new Bundle();
                bundle.putString("tag_id",shopTag.getTag_id());

                if(tagShareInfo != null){
                    bundle.putSerializable("shareInfo",tagShareInfo);
                }
                ShopService.getNavigator().openPage(ShopManageTagsActivity.this, "SMShopTagDetailPage",bundle);
                bNeedRefresh = true;
                return isOpen;
            }
        });

    }

    /**
     * When silent is false, a loading dialog is shown first. Every call in this file passes false.
     */
    public void queryShopManageTags(final boolean silent) {
        if(!silent) {
            getDecorViewDelegate().showLoadingDialog(true, true);
        }

        ApiExecManager.getInstance().asyncThorRequest("shoptag", "shop.tag.getTagList", "1.0", new Callback.DefaultCommonCallback<ShopManageTagProxy>() {
            @Override
            public void onSuccess(ShopManageTagProxy shopManageTagWrap) {
                getDecorViewDelegate().dismissLoadingDialog();
                // A null wrapper leaves the list and views untouched. A wrapper with null my_tags
                // clears the data set but changes no view.
                if (shopManageTagWrap != null) {
                    ArrayList<ShopManageTag> data = shopManageTagWrap.getMy_tags();
                    absAdapter.getDataSet().clear();
                    if (data != null) {
                        absAdapter.getDataSet().addAll(data);
                        absAdapter.notifyDataSetChanged();

                        // With zero tags, the empty view shows and the share button is disabled
                        // and removed. With, say, three tags, the share URL is fetched, the list
                        // shows, and a share button opening the dialog is added.
                        if (absAdapter.getDataCount() == 0) {
                            showNoTagsView();
                            getDecorViewDelegate().setRightViewEnabled(false);
                            getDecorViewDelegate().removeRightView();
                        } else {
                            getShareUrl();
                            showHaveTagsView();
                            getDecorViewDelegate().setRightViewEnabled(true);
                            getDecorViewDelegate().addRightTextView(R.string.sm_myshop_share, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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

                // When SafeUtil.checkSignature is false, finish is requested, but the error view
                // below is still shown.
                if (!SafeUtil.checkSignature(ShopManageTagsActivity.this)) {
                    finish();
                }

                // Only API errors supply a message. Without one, the error view shows the generic
                // network text.
                String errMsg = "";
                if(error.isApiError()) {
                    errMsg = error.getErrorMsg();
                }

                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.sm_myshop_error_net_fail);
                }
                getDecorViewDelegate().showError(true, false, errMsg);
            }
        });
    }

    @Override
    public void onReload() {
        queryShopManageTags(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQUEST_CODE_SET_TAGS reloads the list. Any exception from the query
        // goes to dealWithException.
        if (resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case REQUEST_CODE_SET_TAGS:
                    try {
                        queryShopManageTags(false);
                    } catch (Exception e) {
                        WDBusinessUtils.dealWithException(e);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before super.onDestroy. The receiver is registered in initData.
        if(mReceiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), mReceiver);
        }
        super.onDestroy();
    }

    private void showNoTagsView() {
        shopTagListView.setVisibility(View.GONE);
        rlEditTags.setVisibility(View.GONE);
        rlNoTags.setVisibility(View.VISIBLE);
    }
    private void showHaveTagsView() {
        shopTagListView.setVisibility(View.VISIBLE);
        rlEditTags.setVisibility(View.VISIBLE);
        rlNoTags.setVisibility(View.GONE);
    }

    /**
     * Title is the prefix string plus the nick name, or the shop name when there is no nick name.
     * Image is the logo, desc is a fixed string, the jump URL comes from tagShareInfo, and ifr
     * comes from mSource.
     */
    public void shareTo(ShareLayout shareLayout, ShareItem item, IShareService service) {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023216, null, null);
        //构建分享信息
        ShareInfo.Builder builder = ShareInfo.newBuilder("shop_tag_list");

        ShopInfo shopInfo = ShopService.getShopManager().getShopInfo();
        if (shopInfo != null) {
           if(! TextUtils.isEmpty(shopInfo.getNick_name())){
                builder.setTitle(getString(R.string.sm_myshop_share_tag_str1) + shopInfo.getNick_name());
           }else{
                builder.setTitle(shopInfo.getShopName());
           }
            builder.setImage(shopInfo.getLogo());
        }
        builder.setDesc(getString(R.string.sm_myshop_share_tag_str2));
        if(tagShareInfo!=null) {
            builder.setJumpUrl(tagShareInfo.getShare_url());
        }
        if ("todo".equals(mSource)) {
            builder.setIfr("sellertag_todolist");
        } else {
            builder.setIfr("sellertag");
        }
        BuildWrapper shareWrapper = null;
        switch (item.getShareType()){
            case MOMENT:
                // For MOMENT, the title is replaced by the desc text and the desc is emptied.
                // Other types build no wrapper, so nothing is shared.
                builder.setTitle(getString(R.string.sm_myshop_share_tag_str2));
                builder.setDesc("");
                shareWrapper= builder.expand().moment();
                break;
            case WECHAT:
                shareWrapper= builder.expand().wechat();
                break;
            default:
                break;
        }
        if (shareWrapper!=null){
            ShopService.getShareManager().share(this, shareWrapper.build());
        }
        // The dialog is dismissed and the to-do page is notified even when no share was built.
        if(shareDialog!=null){
            shareDialog.dismiss();
        }
        // 通知待办页面店铺标签已分享
        if (ShopService.getAppChecker().isInstalled()) {
            // Sent only when the app checker reports installed. It carries updateShareShopTag=true
            // to CRMTodoTaskPage.
            String targetPageNames[] = new String[] { "CRMTodoTaskPage" };
            Intent intent = new Intent();
            intent.putExtra("updateShareShopTag", true);
            ShopService.getNavigator().sendMessageToPage(targetPageNames, intent);
        }
    }

    /**
     * Requests pub.getUrl with type shopTagShare. Success stores the result, even a null one.
     * Failure keeps the previous tagShareInfo.
     */
    public void getShareUrl(){
        Map<String,String> params = new HashMap<>();
        params.put("type","shopTagShare");
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "pub.getUrl"
                , "1.0", params, new Callback.DefaultCommonCallback<ShopTagShareInfo>() {
            @Override
            public void onSuccess(ShopTagShareInfo result) {
                tagShareInfo=result;
            }

            @Override
            public void onFail(IRequestError error) {

            }
        });
    }

    private void gotoEditTagPage(){
        Bundle bundle = new Bundle();
        // An empty bundle is sent. The result returns through onActivityResult under
        // REQUEST_CODE_SET_TAGS.
        ShopService.getNavigator().openPageForResult(this, "SMEditShopTagPage", bundle, REQUEST_CODE_SET_TAGS);
    }

}
