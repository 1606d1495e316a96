/*
 * Shows places near the shop so the user can pick one and returns the choice to the calling
 * screen. onCreate reads the preselected address and title and the caller mode from the intent,
 * builds the list with a header, asks for fine-location permission, and loads data. Loading goes
 * from loadData to getPOIList and then to onResponseSuccess or onResponseFail, which switch
 * between the list, the no-GPS, no-POI and GPS-error views. A tap on an item, the header's skip
 * option, or an OK result from the search page sets the activity result and finishes.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.wdpermission.Permission;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.location.api.ILocation;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.AddressPOI;
import com.fenvolin.jalbelor.shop.management.model.POI;
import com.fenvolin.jalbelor.shop.management.model.POIItem;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;
import com.fenvolin.jalbelor.shop.management.pages.shopaddress.holder.POIItemHolder;
import com.fenvolin.jalbelor.shop.management.service.ShopIdProvider;
import com.fenvolin.jalbelor.shop.management.service.ShopService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POIselectActivity extends BaseActivity {

    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.no_gps_view)
    View mNoGPSView;
    @BindView(R.id.no_poi_view)
    View mNoPOIView;
    @BindView(R.id.search_file2)
    View mSearhView2;
    @BindView(R.id.gps_error_view)
    View mGPSErrorView;
    @BindView(R.id.main_file)
    View mMainFile;
    /**
     * Request code for the search page; onActivityResult only forwards results that carry this
     * code.
     */
    private static final int CODEE_SEARCH_POI = 1000;
    private ILocation location;
    private View mListViewHeader;
    private AbsAdapter<POIItem> mAbsAdapter;
    /**
     * mAddress and mTitle are the current selection passed in by the caller; converData uses them
     * to mark or insert the selected row. mFrom picks the result format.
     */
    private String mAddress, mFrom;
    private String mTitle;
    private boolean mFromQuestionnaire;
    private WDPermission mWDPermission;
    /**
     * City info from the latest successful response, or null before one arrives; the header's
     * search passes its city to the search page.
     */
    private AddressPOI mAddressPOI;
    private View mPoiSelectFlagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_poi_select_activity);
        ButterKnife.bind(this);
        mFromQuestionnaire = getIntent().getBooleanExtra("fromQuestionnaire", false);
        mFrom = getIntent().getStringExtra("from");
        mAddress = getIntent().getStringExtra("address");
        mTitle = getIntent().getStringExtra("title");
        mWDPermission = new WDPermission(this);
        // If permission is granted, the listener loads again, so loadData can run twice: once here
        // at the end of onCreate and once from the grant.
        requestPermission();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAbsAdapter = new AbsAdapter<>(this, POIItemHolder.class);
        createHeadView();
        // The header's selection flag shows only when no title was passed in, because otherwise
        // the preselected item carries the selection.
        if (!TextUtils.isEmpty(mTitle)) {
            mPoiSelectFlagView.setVisibility(View.GONE);
        } else {
            mPoiSelectFlagView.setVisibility(View.VISIBLE); //打开本页面的选中标志
        }
        mAbsAdapter.getAttachment().addHeader(new AttachmentViewHolder(this, mListViewHeader));
        mListView.setAdapter(mAbsAdapter);
        mAbsAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<POIItem>() {
            @Override
            public boolean onItemClick(int position, POIItem item) {
                Intent intent = new Intent();
                // Questionnaire callers get plain address and title extras. If item is null, no
                // result is set before finish.
                if (mFromQuestionnaire) {
                    if (item != null) {
                        intent.putExtra("address", item.getAddress());
                        intent.putExtra("title", item.getTitle());
                        setResult(Activity.RESULT_OK, intent);
                    }
                } else {
                    UserPOI userPOI = new UserPOI();
                    userPOI.setAddress(item.getAddress());
                    userPOI.setId(item.getId());
                    userPOI.setLocation(item.getLocation());
                    userPOI.setName(item.getTitle());
                    // Flutter callers get the UserPOI as a JSON string under "f_data". If
                    // serialization throws, the error is logged and the result is still returned
                    // without that extra.
                    if ("flutter".equals(mFrom)){
                        try {
                            String f_data = JSON.toJSONString(userPOI);
                            intent.putExtra("f_data",f_data);
                        }catch (Exception e){
                            logger.e(e.getStackTrace());
                        }
                    }else {
                        intent.putExtra("data", userPOI);
                    }
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                // Returning false does not matter here, because the activity finishes anyway.
                return false;
            }
        });
        location = ShopService.getInstance().getLocation();
        loadData(true);
    }

    private void requestPermission() {
        mWDPermission.request(new VDCommonPDefaultListener() {
            @Override
            public void onPermissionGranted() {
                location = ShopService.getInstance().getLocation();
                loadData(true);
            }

            @Override
            public void onNeverAskAgain(WDPermission request, List<Permission> permissions) {
                super.onNeverAskAgain(request, permissions);
            }

            @Override
            public void onPermissionDenied(WDPermission request, List<Permission> permissions) {
                super.onPermissionDenied(request, permissions);
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

    }

    /**
     * Shared retry for the no-GPS, no-POI and GPS-error views. It reads the location again,
     * because it may have been null on the last attempt.
     */
    @OnClick({R.id.no_gps_view,R.id.no_poi_view,R.id.gps_error_view})
    void noGpsViewClick() {
        location = ShopService.getInstance().getLocation();
        mNoGPSView.setVisibility(View.GONE);
        loadData(true);
    }


    @OnClick(R.id.search_file2)
    void searchFileClick() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020274, ShopIdProvider.getShopId(), null);
        Bundle searchBundle = new Bundle();
        searchBundle.putBoolean("fromQuestionnaire", mFromQuestionnaire);
        ShopService.getRouter().openPageForResult(this, "SMPOISearchPage", searchBundle, CODEE_SEARCH_POI);
    }

    @Override
    public void onReload() {
        location = ShopService.getInstance().getLocation();
        loadData(true);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets no selection from this screen.
        getDecorViewDelegate().dismissLoadingDialog();
        finish();
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_select_address_poi_title);
    }

    @Override
    protected void onBackClick() {
        getDecorViewDelegate().dismissLoadingDialog();
        finish();
    }

    private void createHeadView() {
        mListViewHeader = LayoutInflater.from(this).inflate(R.layout.sm_view_poi_header, mListView, false);
        mListViewHeader.findViewById(R.id.poi_not_show_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip option still returns RESULT_OK. Questionnaire callers get empty address
                // and title; other callers get an intent with no "data" extra.
                if (mFromQuestionnaire) {
                    Intent intent = new Intent();
                    intent.putExtra("address", "");
                    intent.putExtra("title", "");
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        mListViewHeader.findViewById(R.id.search_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020274, ShopIdProvider.getShopId(), null);
                Bundle searchBundle = new Bundle();
                searchBundle.putBoolean("fromQuestionnaire", mFromQuestionnaire);
                // The city is known only after a response that carried ad_info. The search_file2
                // click does not send a city.
                searchBundle.putString("city",mAddressPOI != null ? mAddressPOI.getCity() : null);
                ShopService.getRouter().openPageForResult(POIselectActivity.this, "SMPOISearchPage", searchBundle, CODEE_SEARCH_POI);
            }
        });
        mPoiSelectFlagView = mListViewHeader.findViewById(R.id.poi_select_flag);
    }

    /**
     * The dialog is dismissed first, so a repeated call never leaves a stale one showing. A null
     * location shows only the GPS error view and sends no request.
     */
    private void loadData(boolean showLoading) {
        getDecorViewDelegate().dismissLoadingDialog();
        if (location == null) {
            mMainFile.setVisibility(View.GONE);
            mGPSErrorView.setVisibility(View.VISIBLE);
        } else {
            if (showLoading) {
                getDecorViewDelegate().showLoadingDialog();
            }
            getPOIList(location);
        }
    }

    public void getPOIList(ILocation location) {
        Map<String, String> params = new HashMap<>();
        // A saved shop position from preferences takes precedence over the device location. It is
        // used only when both stored strings are non-empty, otherwise the location argument
        // supplies lng and lat.
        String slat = WDPreferenceUtils.loadString(this, "sp_key_shop_loaction_longtitude", "");
        String stlon = WDPreferenceUtils.loadString(this, "sp_key_shop_loaction_latitude", "");
        if (!TextUtils.isEmpty(slat) && !TextUtils.isEmpty(stlon)) {
            params.put("lng", slat);
            params.put("lat", stlon);
        }else{
            params.put("lng", Double.toString(location.getLongitude()));
            params.put("lat", Double.toString(location.getLatitude()));
        }
        // The request is async; its callbacks send the result to onResponseSuccess or
        // onResponseFail, and each of these dismisses the loading dialog.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.service.getAddressListByGps",
                "1.0", params, new Callback.DefaultCommonCallback<POI>() {
                    @Override
                    public void onSuccess(POI poi) {
                        onResponseSuccess(poi);
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        onResponseFail(error);
                    }
                });
    }

    private void onResponseSuccess(POI poi) {
        getDecorViewDelegate().dismissLoadingDialog();
        // Visibility is reset first, so views left by an earlier error or empty result do not stay
        // on screen.
        mMainFile.setVisibility(View.VISIBLE);
        mGPSErrorView.setVisibility(View.GONE);
        mNoPOIView.setVisibility(View.GONE);
        List<POIItem> list = null;
        if (poi != null) {
            list = poi.getList();
            mAddressPOI = poi.getAd_info();
        }
        mAbsAdapter.getDataSet().clear();
        // A null response is handled as an empty list. The second search entry shows only when a
        // city is known, so that search has a city to work with.
        if (list == null || list.isEmpty()) {
            mAbsAdapter.notifyDataSetChanged();
            mMainFile.setVisibility(View.GONE);
            mNoPOIView.setVisibility(View.VISIBLE);
            if(mAddressPOI != null && !TextUtils.isEmpty(mAddressPOI.getCity())){
                mSearhView2.setVisibility(View.VISIBLE);
            }else{
                mSearhView2.setVisibility(View.GONE);
            }
            return;
        }
        // The flag is set on the original first item before converData reorders the list, so after
        // a match moves up it may no longer be at the top.
        list.get(0).isShopGPSView = true;
        mAbsAdapter.getDataSet().addAll(converData(list));
        mAbsAdapter.notifyDataSetChanged();
    }

    /**
     * Moves items whose address equals mAddress and whose title equals mTitle to the front and
     * marks them selected. Example: mAddress "A", mTitle "T", input [x, y(A,T), z] gives
     * [y(selected), x, z]. Each match is inserted at index 0, so with several matches the last one
     * ends up first.
     */
    private List<POIItem> converData(List<POIItem> poiItems) {
        List<POIItem> resultItems = new ArrayList<>();
        boolean isFind = false;
        for (int i = 0; i < poiItems.size(); i++) {
            POIItem item = poiItems.get(i);
            if (!TextUtils.isEmpty(mAddress) && (item != null && mAddress.equals(item.getAddress())) && TextUtils.equals(mTitle, item.getTitle())) {
                item.isSelected = true;
                resultItems.add(0, item);
                isFind = true;
            } else {
                resultItems.add(item);
            }
        }
        // If nothing matched but both address and title were passed in, a new item with only those
        // two fields is put on top. It is not marked selected, and it has no id or location.
        if (!isFind && !TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mTitle)) {
            POIItem poiItem = new POIItem();
            poiItem.setAddress(mAddress);
            poiItem.setTitle(mTitle);
            resultItems.add(0, poiItem);
        }

        return resultItems;
    }

    private void onResponseFail(IRequestError error) {
        getDecorViewDelegate().dismissLoadingDialog();
        // The error goes to the base activity's load status view. onReload is the retry path that
        // reads the location again and loads.
        getDecorViewDelegate().showRequestError(true, false, error);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A selection made on the search page is passed straight on to this screen's caller,
            // and this screen closes too.
            if (requestCode == CODEE_SEARCH_POI) {//如果是搜索页进来的
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}
