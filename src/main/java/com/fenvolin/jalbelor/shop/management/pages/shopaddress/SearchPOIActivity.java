/*
 * Screen that searches points of interest by keyword and city and returns the picked one to its
 * caller. A submitted query resets paging and calls searchData, which calls searchPOI to send an
 * async request. The reply goes to onRequestSuccess, which fills the adapter and tells the
 * PageLoader whether more pages exist. When the loader wants more it calls onLoad, which runs
 * searchData again with the advanced page. A tapped item ends the activity with a result whose
 * shape depends on the fromQuestionnaire extra.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.ui.activity.BaseSearchActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.SearchPOI;
import com.fenvolin.jalbelor.shop.management.model.SearchPOIItem;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;
import com.fenvolin.jalbelor.shop.management.pages.shopaddress.holder.SearchPOIItemHolder;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * POI搜索页
 */
public class SearchPOIActivity extends BaseSearchActivity implements OnPageLoaderListener {

    /**
     * Request code passed to onRequestSuccess so its switch knows the reply is a POI search.
     */
    private static final int                 MESSAGE_SEARCH_POI = 0;
    @BindView(R.id.search_goods_list_view)
    RecyclerView                             mListView;
    private              AbsAdapter<SearchPOIItem> mAbsAdapter;
    /**
     * Zero-based page sent as pageNum; reset to 0 for a new query and raised only after a full
     * page arrives.
     */
    private              int                 mPage;
    private              boolean             mFromQuestionnaire;
    private              String              mCity;
    /**
     * Empty means no search; searchData returns at once while it is empty.
     */
    public               String              mKeyword           = "";
    private              PageLoader   mLoadHelper;
    /**
     * A reply with fewer items than this is treated as the last page.
     */
    private              int                 mPageSize          = 20;

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_search_poi_activity);
        ButterKnife.bind(this);
        mFromQuestionnaire = getIntent().getBooleanExtra("fromQuestionnaire", false);
        mCity = getIntent().getStringExtra("city");
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAbsAdapter = new AbsAdapter<SearchPOIItem>(this, SearchPOIItemHolder.class);
        mListView.setAdapter(mAbsAdapter);
        // The loader calls back onLoad when the list needs the next page.
        mLoadHelper = PageLoader.newBuilder(mListView).setOnPageLoaderListener(this).build();
        mAbsAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<SearchPOIItem>() {
            @Override
            public boolean onItemClick(int i, SearchPOIItem searchPOIItem) {
                Intent intent = new Intent();
                // A null item still finishes the activity, but without setResult, so the caller
                // gets Android's default cancelled result.
                if (searchPOIItem != null) {
                    if (mFromQuestionnaire) {
                        // Questionnaire callers get plain address and title strings; others get a
                        // UserPOI under "data".
                        intent.putExtra("address", searchPOIItem.getAddress());
                        intent.putExtra("title", searchPOIItem.getName());
                        setResult(RESULT_OK, intent);
                    } else {
                        UserPOI poi = new UserPOI();
                        poi.setAddress(searchPOIItem.getAddress());
                        poi.setId(searchPOIItem.getId());
                        poi.setName(searchPOIItem.getName());
                        intent.putExtra("data", poi);
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
                return false;
            }
        });
        getSearchView().setQueryHint(getString(R.string.sm_myshop_poi_search_text));
        getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                mKeyword = s;
                // mKeyword is overwritten before this check, so after an empty submit onReload and
                // onLoad also do nothing until a real query is sent.
                if (TextUtils.isEmpty(mKeyword)) {
                    WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_poi_search_text1);
                    return false;
                }
                WDSystemUtils.hideInputMethod(SearchPOIActivity.this, getCurrentFocus());
                // Starting again from page 0 makes onRequestSuccess clear the old results instead
                // of appending to them.
                mPage = 0;
                searchData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves typing to the SearchView's default handling; searches run
                // only on submit.
                return false;
            }
        });
    }

    @Override
    public void onReload() {
        super.onReload();
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090700, null, null);
        mPage = 0;
        searchData();
    }

    @Override
    public void onRefresh() {

    }

    public void searchData() {
        // A missing city extra becomes an empty string, so the request always has a city value.
        if (TextUtils.isEmpty(mCity)) {
            mCity = "";
        }
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        // Only the first page shows the blocking dialog; later pages load behind the list.
        if (mPage == 0) {
            getDecorViewDelegate().showLoadingDialog();
        }
        mLoadHelper.setLoading(0);
        searchPOI(mKeyword, mCity);
    }

    public void searchPOI(String keyword, String city) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("city", city);
        // pageNum is read from mPage when the request is built, so a page change after this does
        // not affect a request already sent.
        params.put("pageNum", String.valueOf(mPage));
        params.put("pageSize", String.valueOf(mPageSize));
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "wd.shop.searchPoi", "1.0", params, new Callback.DefaultCommonCallback<SearchPOI>() {
            @Override
            public void onSuccess(SearchPOI response) {
                onRequestSuccess(MESSAGE_SEARCH_POI, response);
            }

            @Override
            public void onFail(IRequestError requestError) {
                // mPage is left unchanged on failure, so a later onLoad asks for the same page
                // again.
                if (mPage == 0) {
                    mLoadHelper.setLoading(0);
                } else {
                    mLoadHelper.setLoading(-1);
                }
                getDecorViewDelegate().showRequestError(true, true, requestError);
            }
        });
    }

    /**
     * The dialog is dismissed first for every reply, and any exception while updating the list is
     * passed to WDBusinessUtils.dealWithException.
     */
    protected void onRequestSuccess(int requestCode, Object response) {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            switch (requestCode) {
                case MESSAGE_SEARCH_POI:
                    ArrayList<SearchPOIItem> dataList = null;
                    if (response != null) {
                        dataList = ((SearchPOI) response).getList();
                    }
                    // The list is emptied before a first-page reply is added.
                    if (mPage == 0) {
                        mAbsAdapter.getDataSet().clear();
                        mAbsAdapter.notifyDataSetChanged();
                    }
                    // A first page with a null or empty list shows the no-result view instead of
                    // an empty list.
                    if (mPage == 0 && ((dataList == null) || dataList.isEmpty())) {
                        getDecorViewDelegate().showNoData(getString(R.string.sm_myshop_poi_search_no_data_text), R.drawable.sm_search_no_result);
                        mLoadHelper.setLoading(0);
                    } else {
                        // A short page is appended and marks the end. A full page raises mPage.
                        // For example, 20 items for page 0 set mPage to 1 so the next onLoad asks
                        // for pageNum 1, while 12 items leave mPage at 0.
                        if ((dataList == null) || (dataList.size() < mPageSize)) {
                            mLoadHelper.setLoading(0);
                            if (dataList != null) {
                                mAbsAdapter.getDataSet().addAll(dataList);
                            }
                        } else {
                            mLoadHelper.setLoading(1);
                            mAbsAdapter.getDataSet().addAll(dataList);
                            mPage++;
                        }
                        mAbsAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    @Override
    public void onLoad(int start) {
        searchData();
    }
}
