/*
 * Drives the shop info page. Image selection, cropping and upload events from
 * ShopImageEditPresenter are passed on to the view. Once an uploaded logo URL arrives, it is saved
 * as the shop logo through the "shop.base.update" API. The other loaders each send one
 * asynchronous request and hand the result to the view, except risk info, which is kept in a field
 * for getRiskItems. Results arrive in callbacks after each load method returns.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.RiskInfoWrap;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTagWrap;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.pages.ShopImageEditPresenter;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopInfoPresenterImpl extends ShopImageEditPresenter<ShopInfoContract.ShopInfoView>
        implements ShopInfoContract.ShopInfoPresenter {
    /**
     * Stays null until loadRiskInfo succeeds with a non-null wrapper, and may still be null if
     * that wrapper's risk_info is null.
     */
    private  List<RiskItem> riskItems = null;

    @Override
    public int getChooseImageRequestCode() {
        // Request code for the image-choosing step; keep it distinct from other codes the hosting
        // screen handles so results are not mixed up.
        return 1357;
    }

    @Override
    public void onShopInfoLoaded(ShopInfo shopInfo) {
        getViewer().showShopInfo(shopInfo);
    }

    @Override
    public void cropImage(Uri source, int aspectX, int aspectY, Uri output, int requestCode) {
        getViewer().cropImage(source, aspectX, aspectY, output, requestCode);
    }

    @Override
    public void onImageSelected(String imagePath) {
        // Shows the locally selected image path in the logo slot.
        getViewer().showShopLogo(imagePath);
    }

    @Override
    public void onImageUploadFailed(String message) {
        getViewer().showAlert(message);
    }

    @Override
    public void onImageUploaded(String imageUrl) {
        // The update request carries only the shop_logo field, holding the uploaded image URL.
        Map<String, String> map = new HashMap<>();
        map.put("shop_logo", imageUrl);
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.update", "1.0",
                map, new Callback.DefaultCommonCallback<String>() {
					@Override
					public void onSuccess(String t) {
						// Called on both outcomes so the loading indicator is always dismissed.
						hideLoading();
						WDToastUtils.show(Framework.appContext(), R.string.sm_com_uploading_img_success);
						// Tells other listeners for this action that shop info changed, then
						// refreshes this page's own copy.
						WDLocalBroadcastUitl.sendBroadcast(
								Framework.appContext(),
								"com.fenvolin.jalbelor.action.shopInfoHasChanged");
						refreshShopInfo();
					}

					@Override
					public void onFail(IRequestError error) {
						hideLoading();
						// An HTTP 200 response with API code 80023 is treated as a rejected logo:
						// the server message is shown as an alert and the shop info is reloaded.
						if (error.getHttpErrorCode()==200 && error.getApiErrorCode() == 80023) {
                            onImageUploadFailed(error.getErrorMsg());
                            reloadShopInfo();
						} else {
							// Any other failure goes to showError, with the generic
							// network-failure string as fallback text.
							showError(error, getContext().getString(
									R.string.sm_myshop_error_net_fail));
						}
					}
				});
    }

    @Override
    public void loadRiskInfo() {
        ApiExecManager apiExecManager = ApiExecManager.getInstance();
        apiExecManager.asyncThorRequest("wdshop", "shop.risk.getFkRiskCheckInfo", "1.0",
                new Callback.DefaultCommonCallback<RiskInfoWrap>() {
                    @Override
                    public void onSuccess(RiskInfoWrap result) {
                        if (result != null) {
                            // Only stored on success; a failed request leaves any earlier list in
                            // place.
                            riskItems = result.risk_info;
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // Among this class's loaders, only a risk-info failure is reported to the
                        // user; failed tag, category and Weibo requests are ignored.
                        showToast(error);
                    }
                });
    }

    @Override
    public List<RiskItem> getRiskItems() {
        return this.riskItems;
    }

    @Override
    public void loadTags() {

        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.tag.getTagListByID", "1.0",
                new Callback.DefaultCommonCallback<ShopTagWrap>() {
                    @Override
                    public void onSuccess(ShopTagWrap result) {
                        if (result != null) {
                            // Only the my_tags list of the wrapper reaches the view.
                            getViewer().showTags(result.my_tags);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {

                    }
                });

    }

    @Override
    public void loadWeiboInfo() {
        requestWeiboInfo();
    }

    @Override
    public void loadCategory() {
        JSONObject param = new JSONObject();
        param.put("source", 1);
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.category.getCategory", "1.0",
                param, new Callback.DefaultCommonCallback<ShopCategory>() {
                    @Override
                    public void onSuccess(ShopCategory category) {
                        // Unlike tags and Weibo info, the category goes to the view without a null
                        // check.
                        getViewer().showCategory(category);
                    }

                    @Override
                    public void onFail(IRequestError error) {

                    }
                });
    }

    /**
     * Goes through the shop manager service rather than ApiExecManager; the full CommonCallback
     * needs all four methods, but only success is acted on.
     */
    private void requestWeiboInfo() {
        ServiceLocator.getShopManagerService().requestWeiboInfo(new Callback.CommonCallback<WeiboInfo>() {
            @Override
            public void onSuccess(WeiboInfo result) {
                if (null != result) {
                    getViewer().showWeiboInfo(result);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(IRequestError requestError) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
