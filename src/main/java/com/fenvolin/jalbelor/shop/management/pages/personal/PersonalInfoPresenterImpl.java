/*
 * Presenter for the personal-info page: it loads account status flags and shop risk-check data,
 * and sends an uploaded avatar to the user profile. The phone, WeChat and account-cancel loaders
 * each start an asynchronous ACHelper query. Each reports to the viewer under a key ("modify",
 * "wxBind", "cancel") through onStatusLoaded or onStatusFailed. The loaders share the
 * pendingRequests counter, so one loading indicator stays up until every counted query has
 * answered. Image picking and cropping come from ShopImageEditPresenter; once an image is
 * uploaded, processImagePath sends its path to the profile service and refreshes shop info on
 * success.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import android.net.Uri;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.RiskInfoWrap;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.ShopImageEditPresenter;
import com.jalnelix.android.lib.wdaccount.core.model.ACException;
import com.jalnelix.android.lib.wdaccount.export.ACHelper;
import com.jalnelix.android.lib.wdaccount.export.callback.ACRequestDefault;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfoPresenterImpl extends ShopImageEditPresenter<PersonalInfoContract.PersonalView> implements PersonalInfoContract.PersonalPresenter {
    /**
     * Number of counted status queries still awaiting a reply. It goes up before each query starts
     * and down in both its success and failure callbacks. Example: the phone and WeChat loaders
     * started together raise it to 2; the first reply drops it to 1 and leaves the indicator up;
     * the second drops it to 0 and hides it.
     */
    private int pendingRequests = 0;
    /**
     * Risk-check items from the last successful loadShopInfo. They stay null until then, and the
     * previous list is kept if a reply carries a null wrapper.
     */
    private List<RiskItem> riskItems = null;

    @Override
    public int getChooseImageRequestCode() {
        // Fixed request code this page supplies for its image chooser through the base presenter's
        // override.
        return 1358;
    }

    /**
     * 加载手机绑定状态
     */
    @Override
    public void loadPhoneBindStatus(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        // Counted even when showLoading is false, so this query still delays hiding an indicator
        // that another loader showed.
        pendingRequests ++;
        ACHelper.queryInfoChangesStatus("UPDATEMOBILE", new ACRequestDefault() {

            @Override
            public void onRequestSuccess(String resultMsg) {
                super.onRequestSuccess(resultMsg);
                // The raw result message goes to the viewer unchanged under the "modify" key.
                getViewer().onStatusLoaded("modify", resultMsg);
                pendingRequests--;
                if (pendingRequests <= 0) {
                    hideLoading();
                }
            }

            @Override
            public void onRequestFail(ACException e) {
                super.onRequestFail(e);
                // Failures use onStatusFailed, passing the numeric code as text
                // plus the description.
                getViewer().onStatusFailed("modify", String.valueOf(e.getCode()), e.getDescription());
                pendingRequests--;
                if (pendingRequests <= 0) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 加载微信绑定状态
     */
    @Override
    public void loadWxBindStatus(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        pendingRequests ++;
        ACHelper.loadWxBindStatus(new ACRequestDefault() {

            @Override
            public void onRequestSuccess(String resultMsg) {
                // No payload reaches the viewer: the key is reported with an empty string rather
                // than resultMsg, and the super callbacks are not invoked here.
                getViewer().onStatusLoaded("wxBind", "");
                pendingRequests--;
                if (pendingRequests <= 0) {
                    hideLoading();
                }
            }

            @Override
            public void onRequestFail(ACException e) {
                getViewer().onStatusFailed("wxBind", String.valueOf(e.getCode()), e.getDescription());
                pendingRequests--;
                if (pendingRequests <= 0) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 加载风控检查信息
     */
    @Override
    public void loadShopInfo() {
        // Not counted in pendingRequests and shows no loading indicator; results are only stored
        // for getRiskItems, and failures surface as a toast.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.risk.getFkRiskCheckInfo", "1.0", new Callback.DefaultCommonCallback<RiskInfoWrap>() {
            @Override
            public void onSuccess(RiskInfoWrap result) {
                if (result!=null) {
                    PersonalInfoPresenterImpl.this.riskItems = result.risk_info;
                }
            }

            @Override
            public void onFail(IRequestError error) {
                showToast(error);
            }
        });
    }

    /**
     * 加载注销状态
     */
    @Override
    public void loadCancelStatus(boolean showLoading) {
        // The showLoading argument is not consulted here; the query is only counted, so it can
        // delay hiding the indicator but never shows it.
        pendingRequests ++;
        ACHelper.queryInfoChangesStatus("USERLOGOFF", new ACRequestDefault() {

            @Override
            public void onRequestSuccess(String resultMsg) {
                super.onRequestSuccess(resultMsg);
                getViewer().onStatusLoaded("cancel", resultMsg);
                pendingRequests--;
                if (pendingRequests <= 0) {
                    hideLoading();
                }
            }

            @Override
            public void onRequestFail(ACException e) {
                super.onRequestFail(e);
                getViewer().onStatusFailed("cancel", String.valueOf(e.getCode()), e.getDescription());
                pendingRequests--;
                if (pendingRequests <= 0) {
                    hideLoading();
                }
            }

        });
    }

    @Override
    public List<RiskItem> getRiskItems(){
        // Returns null until loadShopInfo has stored a non-null result.
        return riskItems;
    }

    @Override
    public void cropImage(Uri intentData, int requestOriginal, int orientation, Uri destUri, int requestCode) {
        getViewer().cropImage(intentData, requestOriginal, orientation, destUri, requestCode);
    }

    @Override
    public void onImageUploaded(final String imagePath) {
        // The image is already uploaded at this point; only its path is passed on to the profile
        // update.
        processImagePath(imagePath);
    }

    @Override
    public void onShopInfoLoaded(final ShopInfo shopInfo) {
        getViewer().showShopInfo(shopInfo);
    }

    private void processImagePath(String imagePath) {
        final Map<String, Object> parameterMap = new HashMap<>();
        // Sets the user's head image field; "source" tags the request with a fixed client
        // identifier.
        parameterMap.put("headUrl", imagePath);
        parameterMap.put("source", "vshop_app");
        ApiExecManager.getInstance().asyncThorRequest("udccore", "udc.user.updateBasicInfo", "1.0", parameterMap, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String status) {
                // Forces an IM contact update, then reloads shop info so the page shows the new
                // avatar.
                IMHelper.getInstance().forceUpdateContact();
                hideLoading();
                WDToastUtils.show(Framework.appContext(), R.string.sm_com_uploading_img_success);
                refreshShopInfo();
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                hideLoading();

                String msg = null;

                // Only API errors carry a server message; other failures fall back to the generic
                // network-failure string below.
                if(iRequestError.isApiError()) {
                    msg = iRequestError.getErrorMsg();
                }
                hideLoading();

                if (TextUtils.isEmpty(msg)) {
                    msg = getContext().getString(R.string.sm_myshop_error_net_fail);
                }

                // API error code 80023 is handled apart from the others: its server message goes
                // to the viewer and initialize() runs again, instead of a toast.
                if (iRequestError.isApiError() && 80023 == iRequestError.getApiErrorCode()) {
                    getViewer().showMessage(iRequestError.getErrorMsg());
                    initialize();
                } else if (!TextUtils.isEmpty(msg)) {
                    WDToastUtils.show(Framework.appContext(), msg);
                }
            }

            @Override
            public void onCancel() {
                // Cancellation and completion both hide the loading indicator too, so it is
                // dismissed whichever way the request ends.
                hideLoading();
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }
}
