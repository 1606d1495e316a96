/*
 * Lets the user type a suggested category name and submits it, together with the parentId intent
 * extra, through shop.category.submitProposedCategory. The submit click trims the text; if it is
 * empty it shows a toast and stops, otherwise it hides the keyboard and calls commit, which logs,
 * shows the loading dialog and sends the request. On success it sends the shopInfoHasChanged local
 * broadcast, which ShopCateInfoActivity turns into a reload on its next onResume, and closes this
 * page. On failure the page stays open and shows the request error.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺建议类目页面
 */
public class ShopSuggestCategoryActivity extends BaseActivity {
    /**
     * 建议类目名称
     */
    @BindView(R.id.suggest_category_name)
    EditText note_edit;
    
    /**
     * Null when the starting intent has no parentId extra; it is sent as parent_id unchanged.
     */
    private String mParentId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_suggest_category_activity);
        ButterKnife.bind(this);
        
        mParentId = getIntent().getStringExtra("parentId");
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_shop_category_suggest_title);
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * 点击了提交
     */
    @OnClick(R.id.suggest_category_commit)
    void suggestCategoryCommitClick() {
        // Trimming means input of only spaces counts as empty.
        String note = note_edit.getText().toString().trim();  
        if (TextUtils.isEmpty(note)) {
            WDToastUtils.show(this, R.string.sm_myshop_shop_category_suggest_empty);
        } else {  
            WDSystemUtils.hideInputMethod(this, this.getCurrentFocus());  
            commit(note);
        }  
    }
    
    /**
     * 店铺类目建议提交
     */
    public void commit(String note) {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_021623, null, null, new String[0]);
        getDecorViewDelegate().showLoadingDialog();
        setShopSuggestCategory(note, mParentId);
    }

    /**
     * 提交建议类目
     */
    public void setShopSuggestCategory(String categoryName, String parentId) {
        // Keys are the request's field names; the click handler has already trimmed categoryName
        // and checked it is non-empty, but this public method does no check of its own.
        Map<String, Object> map = new HashMap();
        map.put("category_name", categoryName);
        map.put("parent_id",parentId);
        ApiExecManager.getInstance().asyncThorRequest("wdshop",
                "shop.category.submitProposedCategory", "1.0", map,
                new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 隐藏loading框
                getDecorViewDelegate().dismissLoadingDialog();
                // 通知刷新信息
                Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                // The action string must match the one ShopCateInfoActivity filters on, or the
                // category page will not reload.
                WDLocalBroadcastUitl.sendBroadcast(ShopSuggestCategoryActivity.this, intent);
                // 关闭当前页面
                ShopSuggestCategoryActivity.this.finish();
            }

            @Override
            public void onFail(IRequestError e) {
                getDecorViewDelegate().showRequestError(false, true, e);
            }
        });
    }
}
