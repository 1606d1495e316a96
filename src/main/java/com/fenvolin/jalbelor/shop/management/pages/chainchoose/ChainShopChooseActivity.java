/*
 * Lets the user pick one branch shop of a chain from a searchable, paged list, and returns the
 * choice to the caller as an activity result. onCreate reads the current selection and an extra
 * entry from the intent, sets up the list and the paging helper, and requests page 0. PageLoader
 * then drives refresh and load-more through onRefresh and onLoad. Each response fills the adapter
 * and marks the preselected shop; on page 0 with no query it also puts the extra entry first.
 * Tapping a row returns its id and name and closes the screen, and touching outside the focused
 * search box hides the keyboard.
 */
package com.fenvolin.jalbelor.shop.management.pages.chainchoose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ChainShopItem;
import com.fenvolin.jalbelor.shop.management.model.ChainShopResult;
import com.fenvolin.jalbelor.shop.management.pages.chainchoose.holder.ChainShopHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChainShopChooseActivity extends BaseCompatActivity implements OnPageLoaderListener {

    /**
     * Passed to setResult as the result code, so the caller must check for this value rather than
     * RESULT_OK.
     */
    public static final int CHAIN_RESULT_CODE = 22000;

    @BindView(R.id.search_text) EditText search_text;
    @BindView(R.id.search_clean) ImageView search_clean;
    @BindView(R.id.cancel) TextView cancel;
    @BindView(R.id.search_container) LinearLayout search_container;
    @BindView(R.id.error_rl) RelativeLayout error_rl;
    @BindView(R.id.error_img) ImageView error_img;
    @BindView(R.id.error_text) TextView error_text;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.recycler) RecyclerView recycler;

    /**
     * Query used by refresh and load-more. Only performSearch changes it, and it starts empty so
     * the first pages list every shop.
     */
    private String mQueryString = "";
    /**
     * Id of the shop the caller already chose. When it is empty, the extra first entry is shown as
     * the current choice.
     */
    private String selectChainShopId = "";
    /**
     * Name and id of the extra entry that goes at the top of an unfiltered first page.
     */
    private String oneShopText = "";

    private String oneShopId = "";
    /**
     * True while a list request is running. performSearch refuses to start until onFinished resets
     * it, so quick repeated searches are dropped.
     */
    private boolean mInRequestSearch;

    private PageLoader mPageLoader;

    private AbsAdapter<ChainShopItem> mAdapter;


    @Override
    public boolean isNeedAppbar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Missing extras become empty strings, so the later equals checks never compare against
        // null.
        selectChainShopId = getIntent().getStringExtra("chainShopId") == null ?"":getIntent().getStringExtra("chainShopId");
        oneShopText = getIntent().getStringExtra("oneShopText") == null ?"":getIntent().getStringExtra("oneShopText");
        oneShopId = getIntent().getStringExtra("oneShopId") == null ?"":getIntent().getStringExtra("oneShopId");
        initView();
        // Built after initView because it needs the recycler and the swipe view, and before the
        // first request, whose callback uses it.
        mPageLoader =
                PageLoader.newBuilder(recycler).setOnPageLoaderListener(this).setRefreshView(swipe_refresh).build();
        // First load: page 0 with an empty query, which also adds the extra entry at the top.
        requestChainShopList("",0);
    }

    public void initView(){
        search_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_text.setText("");
                // Clearing the box also reruns the search, so the full list comes back.
                performSearch("");
            }
        });
        search_text.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() > 0){
                    search_clean.setVisibility(View.VISIBLE);
                }else{
                    search_clean.setVisibility(View.GONE);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search; returning true consumes that
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(search_text.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AbsAdapter<ChainShopItem>(this,ChainShopHolder.class);
        mAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<ChainShopItem>(){

            @Override public boolean onItemClick(int position, ChainShopItem item) {
                // Single choice: every loaded item is unmarked before the tapped one is marked,
                // then the result is returned at once.
                if(mAdapter == null){
                    return true;
                }
                if(mAdapter.getDataSet() == null ){
                    return true;
                }
                for(int i = 0;i < mAdapter.getDataSet().size();i++){
                    mAdapter.getDataSet().get(i).setChoose(false);
                }
                item.setChoose(true);
                onChoosedClick(item);
                return true;
            }
        });

        recycler.setAdapter(mAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // Starts with the list visible and the error panel hidden.
        setErroeView(0,"");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onReload() {
        super.onReload();
        // Asks the loader to refresh without showing its pull indicator.
        mPageLoader.doRefresh(false);
    }

    @Override
    public void onRefresh() {
        mPageLoader.doRefresh(false);
        // A refresh always fetches page 0 with the current query, and the response then replaces
        // the list.
        requestChainShopList(mQueryString,0);
    }

    @Override
    public void onLoad(int pageNum) {
        requestChainShopList(mQueryString,pageNum);
    }

    /**
     * Stores the trimmed query, empties the visible list and asks the loader to refresh. It
     * returns false and does nothing when the adapter or its data is missing or a request is still
     * running. A null query keeps the previous one.
     */
    private boolean performSearch(String queryString) {
        if (mAdapter == null ) {
            return false;
        }
        if (mAdapter.getDataSet() == null ) {
            return false;
        }
        if (mInRequestSearch) {
            return false;
        }
        if (queryString != null) {

            mQueryString = queryString.trim();
            mAdapter.getDataSet().clear();
            mAdapter.notifyDataSetChanged();
        }
        mPageLoader.doRefresh();
        return true;
    }


    /**
     * Page 0 counts as a refresh: it shows loading, and on success it replaces the list instead of
     * appending to it. Each page asks for 20 shops with branchShopStatus 0, and queryString
     * filters by shop name.
     */
    public void requestChainShopList(String  queryString,int pageNum){

        mInRequestSearch = true;
        // Captured once so that all three callbacks know which kind of request they answer.
        boolean isRefresh =  pageNum ==0;
        if(isRefresh){
            showLoading();
        }
        Map<String, String> params = new HashMap<String,String>();
        params.put("pageSize", "20");
        params.put("pageNum", pageNum+"");
        params.put("isPostAll", "1");
        params.put("branchShopStatus", "0");
        params.put("branchShopName", queryString);
        ApiExecManager.getInstance().asyncThorRequest("chainstore", "branchshopmanage.listBranchShops", "1.0", params, new Callback.DefaultCommonCallback<ChainShopResult>(){

            @Override
            public void onSuccess(final ChainShopResult result) {
                if(isRefresh){
                    // In this method, old rows are cleared only when the new first page arrives,
                    // so a failed refresh leaves them in the adapter.
                    mAdapter.getDataSet().clear();
                    mPageLoader.setRefreshing(0);
                }

                List<ChainShopItem> itemList = result.getShopInfoList();
                if(itemList == null || itemList.isEmpty()){
                    // An empty page reports 0 to the loader, a non-empty one 1, and a failure -1.
                    mPageLoader.setLoading(0);
                }else{
                    mPageLoader.setLoading(1);
                    for(int i =0;i< itemList.size();i++){
                        ChainShopItem item = itemList.get(i);
                        // Example: with selectChainShopId "12", the shop whose id is "12" is
                        // marked, any shop with an empty id is also marked, and every other shop
                        // is unmarked.
                        if(selectChainShopId.equals(item.getBranchShopId())) {//默认中已选择
                            item.setChoose(true);
                        } else if ("".equals(item.getBranchShopId())) {//默认无选择
                            item.setChoose(true);
                        }else{
                            item.setChoose(false);
                        }
                    }
                    //pageNum=0 且搜索框为空
                    if(pageNum == 0 && TextUtils.isEmpty(queryString)){
                        // The extra entry takes oneShopId and oneShopText and is inserted at index
                        // 0 only on an unfiltered first page that returned shops. It is marked
                        // chosen when the caller passed no selection.
                        ChainShopItem item = new ChainShopItem();
                        item.setBranchShopId(oneShopId);
                        item.setShopName(oneShopText);
                        // 默认中已选择
                        if ("".equals(selectChainShopId)) {
                            item.setChoose(true);
                        }else{
                            item.setChoose(false);
                        }

                        mAdapter.getDataSet().add(0, item);
                    }
                    // Appended after the extra entry, so load-more pages keep adding to the end.
                    mAdapter.getDataSet().addAll(itemList);

                }

                // An empty adapter shows the no-results panel; notifyDataSetChanged runs only in
                // the non-empty branch.
                if(mAdapter.getDataCount() == 0){
                    setErroeView(1,"暂无搜索结果");
                }else{
                    setErroeView(0,"");
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(IRequestError err) {
                // Refresh and load-more failures both hide the list behind the error panel, which
                // shows the request's description.
                if(isRefresh){
                    mPageLoader.setRefreshing(-1);
                    setErroeView(2,err.getDescription());
                }else{
                    mPageLoader.setLoading(-1);
                    setErroeView(2,err.getDescription());
                }
            }

            @Override
            public void onFinished() {
                // Hides the loading shown for page 0 and clears the in-flight flag, so
                // performSearch can run again.
                super.onFinished(); if(isRefresh){
                hideLoading();
            }
                mInRequestSearch = false;
            }
        });


    }


    private void onChoosedClick(ChainShopItem item) {
        if (item == null) {
            return;
        }
        // Returns the branch id (empty when the entry has none) and the name under chainShopId and
        // chainShopName, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("chainShopId", !"".equals(item.getBranchShopId())?item.getBranchShopId():"");
        intent.putExtra("chainShopName", item.getShopName());
        setResult(CHAIN_RESULT_CODE, intent);
        finish();

    }



    //0 正常  1 没有搜索到  2 加载失败
    private void setErroeView(int erroType,String errMsg){
        // Types 1 and 2 hide the list and show errMsg under different images. Any other type
        // leaves the views unchanged.
        switch (erroType){
            case 0:
                error_rl.setVisibility(View.GONE);
                swipe_refresh.setVisibility(View.VISIBLE);
                break;
            case 1:
                error_rl.setVisibility(View.VISIBLE);
                swipe_refresh.setVisibility(View.GONE);
                error_img.setBackgroundResource(R.drawable.sm_chain_search_empty);
                error_text.setText(errMsg);

                break;
            case 2:
                error_rl.setVisibility(View.VISIBLE);
                swipe_refresh.setVisibility(View.GONE);
                error_img.setBackgroundResource(R.drawable.sm_chain_search_error);
                error_text.setText(errMsg);
                break;
        }

    }



    /**
     * Last focused EditText seen by isShouldHideInput, kept so its focus can be cleared after the
     * keyboard is hidden.
     */
    EditText editText = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each press, if the touch lies outside the focused EditText, the keyboard is hidden
        // and focus is cleared; the press is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();

            if (isShouldHideInput(view, event)) {
                // This manager is only checked for null; closeKeyboard looks it up again itself.
                InputMethodManager imm = (InputMethodManager) getSystemService(getContext().INPUT_METHOD_SERVICE);
                if(imm!=null) {
                    closeKeyboard(view);
                    if(editText!=null){
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Reached only for non-press events that no view in the window consumed.
        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its bounds. As a side
     * effect, it remembers that EditText in editText.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: a box at left 40, top 200, 300 wide and 60 high keeps the keyboard only for
            // x from 41 to 339 and y from 201 to 259.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void closeKeyboard(View view){
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(getContext().INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
