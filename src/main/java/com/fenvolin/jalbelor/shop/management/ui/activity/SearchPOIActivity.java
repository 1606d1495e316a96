/*
 * Searches addresses by keyword within an optional city and returns the chosen one to the caller.
 * A search from the button or the Enter key resets to page 0 and runs loadSearchResults, which
 * calls searchPoi to post the keyword, city, page number and page size. handleSearchResult clears
 * the list for page 0 and appends the later pages that LoadHelper requests through onLoad.
 * SearchState holds the adapter and the page counter that these steps share. A tapped item goes
 * back either as address and title strings, when the screen was opened with fromQuestionnaire, or
 * as a UserPOI under "data", and the screen then closes.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.SearchPOI;
import com.fenvolin.jalbelor.shop.management.model.SearchPOIItem;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;
import com.fenvolin.jalbelor.shop.management.ui.adapter.SearchPOIAdapter;
import com.fenvolin.jalbelor.ui.widget.LoadHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索地址
 */
public class SearchPOIActivity extends BaseActivity implements AbsListView.OnScrollListener,LoadHelper.OnLoadListener {

    /** 搜索输入框 */
    protected EditText searchEdit;
    /** 清空内容 */
    protected ImageView clearImageView;
    /** 搜索按钮 */
    protected TextView searchButton;
    /** 结果列表 */
    protected ListView resultListView;
    /** 状态对象 */
    protected SearchState state;
    /** 关键字 */
    public String keyword = "";
    /** 是否是调查问卷的搜索地址界面 */
    private boolean fromQuestionnaire;
    /** city*/
    private String city;
    /** page size*/
    private int pageSize = 20;

    /**
     * Wraps the result list, forwards its scroll events to this activity and calls onLoad when
     * another page is wanted.
     */
    private LoadHelper loadHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_search_poi_activity);

        initSearchButton();

        // Both extras are optional: the flag defaults to false, and a missing city is turned into
        // an empty string before each request.
        fromQuestionnaire = getIntent().getBooleanExtra("fromQuestionnaire", false);
        city = getIntent().getStringExtra("city");
        // Created before the list so its adapter can be attached right away.
        state = new SearchState();

        resultListView = (ListView) findViewById(R.id.search_goods_list_view);
        resultListView.setAdapter(state.adapter);
        loadHelper = new LoadHelper(resultListView);
        loadHelper.setOnListViewScrollListener(this);
        loadHelper.setOnLoadListener(this);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views take the first list positions, so subtracting them gives the
				// adapter index.
				SearchPOIItem item = (SearchPOIItem) state.adapter.getItem(position - resultListView.getHeaderViewsCount());
				Intent data = new Intent();

                /** 将选择的地址返回 */
				if(item != null){
                    if(fromQuestionnaire){
                        data.putExtra("address", item.getAddress());
                        data.putExtra("title", item.getName());
                        setResult(RESULT_OK, data);
                    }else{
                        UserPOI selectedPOI = new UserPOI();
                        selectedPOI.setAddress(item.getAddress());
                        selectedPOI.setId(item.getId());
                        selectedPOI.setName(item.getName());
                        data.putExtra("data", selectedPOI);
                        setResult(RESULT_OK, data);
                    }
				}
                // Finishes even when no item was found; in that case no result is set.
                finish();
			}
        });

        clearImageView = (ImageView) findViewById(R.id.search_clear_image_view);
        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //清空搜索框
                searchEdit.setText("");
                // Hidden here as well, not just in the text watcher.
                clearImageView.setVisibility(View.GONE);
            }
        });
        final View.OnClickListener searchClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Stored in a field because loadSearchResults reads it for the first page and for
                // every later page.
                keyword = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    //显示提示文字
                    WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_poi_search_text1);
                } else {
                    //隐藏键盘
                    WDSystemUtils.hideInputMethod(SearchPOIActivity.this, getCurrentFocus());
                    // A new search restarts at page 0 so that handleSearchResult drops the old
                    // results.
                    state.pageIndex = 0;
                    loadSearchResults();
                }
            }
        };
        final View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                //隐藏键盘
                WDSystemUtils.hideInputMethod(SearchPOIActivity.this, getCurrentFocus());
                finish();
            }
        };

        ImageView returnBtn = (ImageView)this.findViewById(R.id.search_return);
        returnBtn.setOnClickListener(backClickListener);

        searchButton = (TextView) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(searchClickListener);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchButton.setText(getString(R.string.sm_com_search));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence string, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                if (!TextUtils.isEmpty(edit.toString())) {
                    clearImageView.setVisibility(View.VISIBLE);
                } else {
                    clearImageView.setVisibility(View.GONE);
                }
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only the key-up of Enter runs the search and is consumed, so one press searches
                // once. Enter key-down and all other keys are passed on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ret = true;
                    if (searchClickListener != null) {
                        searchClickListener.onClick(v);
                    }
                }
                return ret;
            }
        });

        //判断清空搜索关键字按钮是否显示
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            clearImageView.setVisibility(View.GONE);
        } else {
            clearImageView.setVisibility(View.VISIBLE);
        }
        // The keyboard is shown after a 200 ms delay instead of straight away in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                //显示键盘
                WDSystemUtils.showInputMethod(SearchPOIActivity.this, searchEdit);
            }
        }, 200);
    }

    protected boolean isNeedTitleBar() {
        return false;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    /**
     * Retry after an error: logs an event, then runs the search again from page 0.
     */
    @Override public void onReload() {
        SendStatisticsLog
                .sendUserLog(R.string.flurry_090700, null, null, new String[] {});
        state.pageIndex = 0;
        loadSearchResults();
    }

    /**
     * 加载搜索结果
     */
    public void loadSearchResults() {
        // A missing city becomes an empty string so the request always carries a city value.
        if(TextUtils.isEmpty(city)){
            city = "";
        }

        // With an empty keyword nothing is requested, for example a retry before any search.
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first page shows the loading dialog, resets the loader and scrolls the list
            // to the top; later pages skip these steps.
            if(state.pageIndex == 0){
                getDecorViewDelegate().showLoadingDialog();
                loadHelper.setLoading(0);
                resultListView.setSelection(0);
            }
            searchPoi(keyword, city);
        }

    }

    /**
     * 按关键字和城市搜索地址
     */
    public void searchPoi(String keywork, String region) {
        // pageNum is the 0-based page counter; after one full page of 20 results the next request
        // sends pageNum 1.
        Map<String, String> reqParamMap = new HashMap<>();
        reqParamMap.put("keyword",keywork);
        reqParamMap.put("city",region);
        reqParamMap.put("pageNum", String.valueOf(state.pageIndex));
        reqParamMap.put("pageSize", String.valueOf(pageSize));
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/searchPoi"), reqParamMap,new Callback.DefaultCommonCallback<SearchPOI>(){

            @Override
            public void onSuccess(SearchPOI response) {
                handleSearchResult(0, response);
            }

            @Override
            public void onFail(final IRequestError requestError) {
                loadHelper.setLoading(-1);
                getDecorViewDelegate().showRequestError(true, true, requestError);
            }
        });
    }


    /**
     * 处理搜索返回结果
     */
    protected void handleSearchResult(int requestType, Object response) {
        try {
            // The loading dialog is dismissed for every page, not only for the first one.
            getDecorViewDelegate().dismissLoadingDialog();
            if (requestType == 0) {
                SearchPOI searchPOI = null;
                if(response != null){
                    searchPOI = (SearchPOI)response;
                }

                ArrayList<SearchPOIItem> pois = null;
                if(searchPOI != null){
                    pois = searchPOI.getList();
                }

                //第一页需要清空数据
                if (state.pageIndex == 0) {
                    // Old results are dropped only for a first page; later pages append to them.
                    state.adapter.removeAllData();
                }

                // An empty first page shows the no-data view with its own text and image.
                if(state.pageIndex == 0 && (pois == null || pois.isEmpty())){
                    state.adapter.notifyDataSetChanged();
                    getDecorViewDelegate().showNoData(getString(R.string.sm_myshop_poi_search_no_data_text), R.drawable.sm_search_no_result);
                }else if(pois != null && pois.size() < pageSize){
                    loadHelper.setLoading(0);
                    state.adapter.appendData(pois);
                }else{
                    // A full page advances the counter, so 20 results on page 0 make the next load
                    // ask for page 1.
                    loadHelper.setLoading(0);
                    state.adapter.appendData(pois);
                    state.pageIndex += 1;
                }
            }
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * 初始化搜索按钮的文字
     */
    protected void initSearchButton() {
        // Sets the search button label; runs before the button field is assigned later in
        // onCreate.
        TextView searchBtn = (TextView) findViewById(R.id.search_btn);
        searchBtn.setText(getString(R.string.sm_com_search));
    }
    @Override public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override public void onScrollStateChanged(AbsListView absListView, int i) {}

    /**
     * Called by LoadHelper for the next page, using the current keyword and the page counter.
     */
    @Override public void onLoad() {
        loadSearchResults();
    }

    /**
     * Inner class, so its adapter is built with the enclosing activity. The page counter goes back
     * to 0 on each new search and on retry, and it advances only in handleSearchResult.
     */
    public class SearchState {
        /** 适配器 */
        public SearchPOIAdapter adapter = new SearchPOIAdapter(SearchPOIActivity.this);
        /** 页码 */
        public int pageIndex = 0;

    }
}
