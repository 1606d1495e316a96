/*
 * Edits a shop's location point and detail address through the view. loadShopInfo should run
 * first, since it records the starting values that handleBack compares with the view's current
 * text to decide whether to close at once or ask for confirmation. save sends the view's detail
 * text and the currently selected POI through ShopAddressUpdater, then reports success, the
 * risk-control rejection or other errors back to the view.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.editshopaddress;

import android.text.TextUtils;

import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.model.RecommendAddress;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;
import com.fenvolin.jalbelor.shop.management.pages.shopaddress.editshopaddress.data.ShopAddressUpdater;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

public class EditAddressPresenterImpl implements EditAddressContract.EditAddressPresenter {
    private EditAddressContract.EditAddressView view;
    /**
     * Baseline values set by loadShopInfo; they stay null if no shop info was found.
     */
    private String                  gpsAddress;
    private String                  originalDetailAddress;
    private UserPOI selectedPoi;
    private ShopAddressUpdater repository;

    public EditAddressPresenterImpl(EditAddressContract.EditAddressView view) {
        this.view = view;
        repository = new ShopAddressUpdater();
    }

    public void handleBack() {
        view.hideInputMedthod();

        boolean isGPSAddressChanged = false;
        boolean isDetailAddressChanged = false;
        //初始化时gpsAddress为null，清空控件值时会返回""，所以先做非空处理
        String currentGPSAddress = view.getGPSAddress();
        // Treats null and "" as equal: baseline null with an empty field is unchanged, while
        // baseline "A" with field "B" counts as changed.
        if ((TextUtils.isEmpty(gpsAddress) && !TextUtils.isEmpty(currentGPSAddress))
                || (!TextUtils.isEmpty(gpsAddress) && !gpsAddress.equals(currentGPSAddress))) {
            isGPSAddressChanged = true;
        }
        String currentDetailAddress = view.getDetailAddress();
        // Both empty counts as unchanged; original "X" with the field cleared to "" counts as
        // changed.
        if ((!TextUtils.isEmpty(originalDetailAddress) || !TextUtils.isEmpty(currentDetailAddress))
                && (TextUtils.isEmpty(originalDetailAddress) || !originalDetailAddress.equals(currentDetailAddress))) {
            isDetailAddressChanged = true;
        }
        if (!isGPSAddressChanged && !isDetailAddressChanged) {
            view.done();
        } else {
            view.showConformExitDialog();
        }
    }

    public void save() {
        // Uses whatever POI is selected at this moment, which may be null if loading found no shop
        // info or no POI.
        saveAddress(selectedPoi);
    }

    private void saveAddress(UserPOI poi) {
        view.showLoading();
        repository.updateShopAddress(view.getDetailAddress(), poi, new ShopAddressUpdater.UpdateCallback() {
            @Override
            public void onUpdateSuccess(String response) {
                view.dismissLoading();
                // Refreshes the contact, notifies listeners and closes the screen, in that order.
                IMHelper.getInstance().forceUpdateContact();
                view.sendBroadcast();
                view.done();
            }

            @Override
            public void onUpdateFail(IRequestError error) {
                view.dismissLoading();
                // 80023: rejected by risk control
                if (error.isApiError() && 80023 == error.getApiErrorCode()) {
                    view.showRiskControlDlg(error.getErrorMsg());
                    view.sendBroadcast();
                } else {
                    view.showErorr(error);
                }
            }
        });
    }

    @Override
    public void loadShopInfo() {
        ShopInfo info = ServiceLocator.getShopManagerService().getShopInfo();
        if (info != null) {

            // Overwrites any POI set earlier; a null POI here leaves the location baseline and
            // field untouched.
            selectedPoi = info.getUser_poi();
            if (selectedPoi != null) {
                view.setGPSAddress(selectedPoi.getName());
                gpsAddress = selectedPoi.getName();
            }
            // The detail baseline is taken from the same value shown, so an untouched field
            // compares as unchanged.
            view.setDetailAddress(info.getShop_addr());
            originalDetailAddress = info.getShop_addr();
        }
    }

    @Override
    public void setSelectedPoi(UserPOI poi) {
        this.selectedPoi = poi;
    }

    @Override
    public UserPOI getSelectedPoi() {
        return selectedPoi;
    }

    @Override
    public void loadBriefAddress()  {
        // Failures are ignored, so the brief address simply stays as it was; on success the
        // returned value goes to the view unchanged.
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "shopAddress.getCustomerDataAll", "1.0", null, new Callback.DefaultCommonCallback<RecommendAddress>() {
            @Override
            public void onFail(IRequestError error) {
            }

            @Override
            public void onSuccess(RecommendAddress result) {
                view.updateBriefAddress(result.briefAddress);
            }

        });
    }
}
