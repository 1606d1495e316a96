/*
 * Lets the owner propose a new shop category name under the parent category whose id comes in the
 * intent. Commit trims the input, rejects an empty name with a toast, hides the keyboard, logs the
 * event and shows a loading dialog before posting category_name, parent_id and the account's shop
 * id. On success it sends the local shopInfoHasChanged broadcast, the action
 * ShopOwnerCardHelpActivity listens for to refresh its items, and finishes; on failure the request
 * error view is shown.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 建议新店铺分类
 */
public class ShopSuggestCategoryActivity extends BaseActivity {

    private String parentId;
    EditText suggestNameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_suggest_category_activity);
        // Read once here and sent unchanged as parent_id with every submission.
        parentId = getIntent().getStringExtra("parentId");
        initViews();
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_shop_category_suggest_title);
    }

    public void initViews() {
        suggestNameInput = (EditText) findViewById(R.id.suggest_category_name);
        findViewById(R.id.suggest_category_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an all-space name is rejected like an empty one.
                String name = suggestNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    WDToastUtils.show(ShopSuggestCategoryActivity.this, R.string.sm_myshop_shop_category_suggest_empty);
                } else {
                    // The keyboard is hidden before the loading dialog appears.
                    WDSystemUtils.hideInputMethod(ShopSuggestCategoryActivity.this, getCurrentFocus());
                    submitCategoryName(name);
                }
            }
        });
    }

    public void submitCategoryName(String name) {
        SendStatisticsLog.sendUserLog(R.string.flurry_021623, null, null, new String[0]);
        getDecorViewDelegate().showLoadingDialog();
        postCategorySuggestion(name, parentId);
    }

    public void postCategorySuggestion(String categoryName, String parentId) {
        Map<String, String> map = new HashMap<>();
        map.put("category_name", categoryName);
        map.put("parent_id", parentId);
        // The shop id is looked up at send time from the unit account service, not stored in the
        // activity.
        String shopId = ((IUnitAccountService) Framework.service("unitAccount_service")).loadShopId();
        map.put("shop_id", shopId);
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/category/submitProposedCategory"), map, new Callback.DefaultCommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                getDecorViewDelegate().dismissLoadingDialog();
                // Screens holding a receiver for this action, such as the card help list, refetch
                // shop info when they next start.
                Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                WDLocalBroadcastUitl.sendBroadcast(ShopSuggestCategoryActivity.this, intent);
                finish();
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                // The loading dialog is dismissed first, then the decor delegate shows the request
                // error, and the page stays open for another try.
                getDecorViewDelegate().showRequestError(false, true, error);
            }
        });
    }
}
