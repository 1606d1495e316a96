/*
 * Drives the shop management screen. It forwards loaded shop info to the view, and it routes a
 * sub-account tap to the create, manager or abnormal page depending on the result of a sub-account
 * list request. It also fetches the shop decoration link. Each request starts with showLoading,
 * and each callback and the no-network branch call hideLoading before doing anything else.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.ShopInfoPresenter;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.subaccount.api.IUnitSubAccountService;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;

/*店铺详情首页*/
public class ShopManagementPresenter extends ShopInfoPresenter<ShopManagementContract.View2> implements ShopManagementContract.Presenter {
    @Override
    public void onShopInfoLoaded(ShopInfo shopInfo) {
        getViewer().showShopInfo(shopInfo);
    }

    @Override
    public void onSubAccountClick() {
        showLoading();
        checkSubAccountAndOpen();
    }
    private void checkSubAccountAndOpen() {
        if (WDHttpUtils.hasNetWork(getContext())) {
            // Looks up the sub-account module by its registered service name; the cast fails if
            // another type is registered under that name.
            IUnitSubAccountService subAccountService = (IUnitSubAccountService) Framework.service("unitSubAccount_service");
            subAccountService.requestSubAccountList(new Callback.DefaultCommonCallback<ArrayList<SubAccountInfo>>() {
                @Override
                public void onSuccess(ArrayList<SubAccountInfo> subAccountInfoList) {
                    hideLoading();
                    // A null or empty list means the user has no sub-accounts yet, so the create
                    // page opens with a source marker; any entries open the manager page instead.
                    if (subAccountInfoList == null || subAccountInfoList.size() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mSource", "firstCreatSubAccount");
                        ServiceLocator.getBoostbusService().openPage(Framework.appContext(), "SACreatPage", bundle);
                    } else {
                        ServiceLocator.getBoostbusService().openPage(Framework.appContext(), "SAManagerPage");
                    }
                }
                @Override
                public void onFail(IRequestError error) {
                    hideLoading();
                    // A failed request still navigates, to the abnormal page, rather than leaving
                    // the user on this screen.
                    ServiceLocator.getBoostbusService().openPage(Framework.appContext(), "SAAbnormalPage");
                }
            });
        }else {
            // Without a network the request is never sent; the loading started in
            // onSubAccountClick is closed and a toast reports the failure.
            hideLoading();
            showToast(R.string.sm_myshop_error_net_fail);
        }
    }

    @Override
    public void requestShopInfo2() {
        requestDecorateUrl();
    }
    /*装修地址*/
    private void requestDecorateUrl() {
        showLoading();
        // Calls the decorate service's data.getUrl method, version 1.0, with no parameters.
        ApiExecManager.getInstance().asyncThorRequest("decorate", "data.getUrl", "1.0", null, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                hideLoading();
                String wdUrl = result.getString("url");
                // Only a non-empty url reaches the view, so an empty field shows nothing and
                // raises no error.
                if (!TextUtils.isEmpty(wdUrl)) {
                    getViewer().showDecorateUrl(wdUrl);
                }
            }
            @Override
            public void onFail(IRequestError requestError) {
                hideLoading();
                showToast(requestError);
            }
        });
    }

}
