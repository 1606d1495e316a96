/*
 * Presenter for the business settings screen: each public load or check method sends one
 * asynchronous request through ApiExecManager and maps the JSON or model result onto one view
 * callback. On failure or missing fields, most requests fall back to a false or empty display so
 * the view still gets a value. Shop info loaded by the ShopInfoPresenter base is forwarded to the
 * view, and getShopInfo() decides whether the confirm-goods request is sent at all. An activity
 * result with request code 101 updates the deadline shown without sending a new request.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.model.ConfirmGoodsTimes;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.ShopInfoPresenter;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.PaySettingResult;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.WXPaySettingResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSettingPresenterImpl extends ShopInfoPresenter<BusinessSettingContract.BusinessSettingView>
                                            implements BusinessSettingContract.BusinessSettingPresenter {

    @Override
    public void loadConfirmGoodsTimes(boolean showTips) {
        fetchConfirmGoodsTimes(showTips);
    }

    @Override
    public void loadPaySettings() {
        requestPaySettings();
    }

    @Override
    public void checkWhiteShop(String rid) {
        requestWhiteShop(rid);
    }

    @Override
    public void loadAbTest(String rid) {
        requestAbTest(rid);
    }

    @Override
    public void loadBranchShopSetting() {
        // Asks the combined shop-info API for the branch_shop_setting extension and both
        // master/branch flags in one call, so both show methods below are driven by this single
        // response.
        JSONObject params = new JSONObject();
        JSONArray extendNames = new JSONArray();
        extendNames.add("branch_shop_setting");
        params.put("extend_names", extendNames);
        JSONArray flagNames = new JSONArray();
        flagNames.add("is_master_shop");
        flagNames.add("is_branch_shop");
        params.put("flag_names",flagNames);
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.center.getCombinedInfo", "1.0", params, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                boolean isBranchShop = false;
                JSONObject shopExtends = response != null ? response.getJSONObject("shopExtends") : null;
                if (shopExtends != null) {
                    String branchShopSetting = shopExtends.getString("branch_shop_setting");
                    if (!TextUtils.isEmpty(branchShopSetting)) {
                        // branch_shop_setting arrives as a JSON string and is parsed again;
                        // fastjson's getIntValue yields 0 for a missing storeType, so a setting
                        // without that key also counts as a branch shop (storeType 0 gives true, 1
                        // gives false).
                        int storeType = JSON.parseObject(branchShopSetting).getIntValue("storeType");
                        isBranchShop = storeType == 0;
                        getViewer().showBranchShop(isBranchShop);
                    } else {
                        getViewer().showBranchShop(false);
                    }
                }else{
                    getViewer().showBranchShop(false);
                }

                // Independent of the extension above: is_master_shop true gives
                // showIsBranchShop(false), and a missing shopflags object or flag also gives
                // false.
                if(response!=null && response.getJSONObject("shopflags")!=null){
                    boolean isMasterShop = response.getJSONObject("shopflags").getBooleanValue("is_master_shop");
                    getViewer().showIsBranchShop(!isMasterShop);
                } else {
                    getViewer().showIsBranchShop(false);
                }

            }

            @Override
            public void onFail(IRequestError error) {

                // On failure both show methods still get a definite false value.
                getViewer().showBranchShop(false);
                getViewer().showIsBranchShop(false);
            }
        });
    }

    @Override
    public void loadUserBehaviorSetting() {
        ApiExecManager.getInstance().asyncThorRequest("userbehavior", "userBehaviour.getSetting", "1.0" , new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result calls no show method, so the view keeps whatever user-behavior
                // state it already had.
                if (result != null) {
                    JSONObject itemDetailJson = result.getJSONObject("itemDetail");
                    JSONObject shopDetailJson = result.getJSONObject("shopDetail");
                    boolean shopFlag = false;
                    boolean itemFlag = false;
                    if (shopDetailJson != null) {
                        shopFlag = shopDetailJson.getBooleanValue("show");
                    }
                    if (itemDetailJson != null) {
                        itemFlag = itemDetailJson.getBooleanValue("show");
                    }
                    // The setting counts as shown if either the shop-detail or the item-detail
                    // block has show true; a missing block or field counts as false.
                    if (shopFlag || itemFlag) {
                        getViewer().showUserBehavior(true);
                    } else {
                        getViewer().showUserBehavior(false);
                    }
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getViewer().showUserBehavior(false);
            }
        });
    }

    @Override
    public void loadWeixinEnter() {
        JSONObject params = new JSONObject();
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.showWeixinEnter", "1.0", params, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Any exception while parsing falls back to fromJson(null), the same value that a
                // failed request sends.
                try {
                    getViewer().showWxPaySetting(WXPaySettingResult.fromJson(result));
                } catch (Exception e) {
                    getViewer().showWxPaySetting(WXPaySettingResult.fromJson(null));
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getViewer().showWxPaySetting(WXPaySettingResult.fromJson(null));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: result of the confirm-goods deadline page
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data != null) {
                String deadLineDay = data.getStringExtra("deadline_day");
                getViewer().showDeadlineDay(deadLineDay);
            }
        }
    }

    private void fetchConfirmGoodsTimes(final boolean showTips) {
        // With showTips set, a shop whose identity is "1" only gets its confirm_day_err text as a
        // toast, and no request is sent; other shops see a loading indicator. Without showTips, or
        // with no shop info yet, the request runs silently.
        if (showTips && getShopInfo() != null){
            if ("1".equals(getShopInfo().getIdentity())){
                WDToastUtils.show(getContext(),getShopInfo().getConfirm_day_err());
                return;
            }else {
                showLoading();
            }
        }

        ApiExecManager.getInstance().asyncThorRequest("tradeview", "seller.getConfirmTime", "1.0", new Callback.DefaultCommonCallback<ConfirmGoodsTimes>() {
            @Override
            public void onSuccess(ConfirmGoodsTimes result) {
                // showTips picks the display: the full times object when tips were requested, or
                // only the deadline day text for the silent refresh.
                if (showTips){
                    hideLoading();
                    getViewer().showConfirmGoodsTimes(result);
                } else {
                    getViewer().showDeadlineDay(result.deadLineDay);
                }

            }

            @Override
            public void onFail(IRequestError error) {
                // hideLoading runs here even in the silent case, where no loading was shown; the
                // error toast appears only with showTips.
                hideLoading();
                if (showTips){
                    showToast(error);
                }
            }
        });
    }

    private void requestPaySettings() {
        // Request building lives in PaySettingResult; only onSuccess is overridden, so failure
        // handling is whatever DefaultCommonCallback does by default.
        PaySettingResult.performPayRequest(new Callback.DefaultCommonCallback<List<PaySettingResult>>() {
            @Override
            public void onSuccess(List<PaySettingResult> result) {
                getViewer().showPaySettings(result);
            }
        });
    }

    private void requestWhiteShop(String rid) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("rid", rid);
        // The gray-release service reports whether this rid is a whitelisted shop; a null result
        // or a failed request shows as not white.
        ApiExecManager.getInstance().asyncThorRequest("wdgray", "gray.isWhiteShop", "1.0", paramMap, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    boolean isWhite = result.getBooleanValue("isWhite");
                    getViewer().showWhiteShop(isWhite);
                } else {
                    getViewer().showWhiteShop(false);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getViewer().showWhiteShop(false);
            }
        });
    }

    private void requestAbTest(String rid) {
        // Loading is shown before the request and hidden only in onFinished below, not in each
        // result branch.
        showLoading();
        JSONObject params = new JSONObject();
        params.put("context", rid);
        ApiExecManager.getInstance().asyncThorRequest("cityexpress", "biz.abtest", "1.0", params, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    // The integer field "success" decides the flag: 1 gives showAbTest(true),
                    // while any other value or a missing field (read as 0) gives false.
                    int isAb = result.getIntValue("success");
                    getViewer().showAbTest(isAb == 1);
                } else {
                    getViewer().showAbTest(false);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getViewer().showAbTest(false);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    @Override
    public void onShopInfoLoaded(ShopInfo shop) {
        // Called by the ShopInfoPresenter base once shop info has loaded; it only passes the shop
        // on to the view.
        getViewer().showShopInfo(shop);
    }
}
