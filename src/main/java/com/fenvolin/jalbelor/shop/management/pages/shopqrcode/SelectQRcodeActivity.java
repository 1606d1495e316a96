/*
 * Lets the shop owner set a QR code image and two display flags, then saves them to the server.
 * onCreate copies the current shop info into mShopDescPubInfo. It then shows either the fragment
 * with the existing code or the empty one. onUpdateStatus takes a chosen local image path, stores
 * it in mImagePath and switches fragments. The Done menu item runs upLoadImage, which uploads the
 * image if one is new and then sends the flags and URL through updateWeChatQRCode.
 * onRequestSuccess and onRequestFail handle the server reply. mShopDescPubInfo, mImagePath and
 * mHasQRCodeFragment are shared across these steps, and the saved URL in mShopDescPubInfo decides
 * most branches.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopqrcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopDescPubInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTagWrap;
import com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment.HasQRCodeFragment;
import com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment.NoQRCodeFragment;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class SelectQRcodeActivity extends BaseActivity {

    public static final int IMAGE_SIZE = 540;
    private MenuItem mMoreMenu;
    private HasQRCodeFragment mHasQRCodeFragment;
    private NoQRCodeFragment mNoQRCodeFragment;

    private ShopDescPubInfo mShopDescPubInfo;
    private Menu mMenu;

    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_select_qrcode_activity);
        // Registers this page's alias under a popup id; the last line of onCreate asks the dialog
        // manager to check common popups for the same alias.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10009", getCurPageAlias());

        mMenu = getDecorViewDelegate().getTopbar().getMenu();
        mMoreMenu = mMenu.add(getString(R.string.sm_myshop_done));
        mMoreMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mMoreMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                upLoadImage();
                return true;
            }
        });
        // Done stays hidden until a fragment with a QR code is shown, so upLoadImage only runs
        // from that state.
        mMoreMenu.setVisible(false);

        IShopManagerService iShopManagerService = ServiceLocator.getShopManagerService();
        if(iShopManagerService != null){
            ShopInfo shopInfo = iShopManagerService.getShopInfo();
            if(shopInfo != null){
                mShopDescPubInfo = new ShopDescPubInfo();
                mShopDescPubInfo.setIs_wx_qrcode_diary_show(shopInfo.getIs_wx_qrcode_diary_show());
                mShopDescPubInfo.setIs_wx_qrcode_item_show(shopInfo.getIs_wx_qrcode_item_show());
                mShopDescPubInfo.setNick_name(shopInfo.getNick_name());
                mShopDescPubInfo.setWx_qrcode_url(shopInfo.getWx_qrcode_url());
                // The tag request finishes later and writes into mShopDescPubInfo, which is
                // already set at this point, so the callback never sees it as null.
                updateMyTags();
            }
        }

        // Without a service or shop info there is nothing to edit. The screen closes with a toast,
        // and the return skips the fragment setup.
        if (mShopDescPubInfo == null) {
            finish();
            WDToastUtils.show(this, R.string.sm_get_shop_info_fail);
            return;
        }
        String imagePath = mShopDescPubInfo.getWx_qrcode_url();
        final boolean isHasImage = !TextUtils.isEmpty(imagePath);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isHasImage) {
            Bundle bundle = new Bundle();
            bundle.putString("qrcode_url", imagePath);
            // The server keeps the flags as strings, and only "1" counts as true; null or any
            // other value shows as off.
            bundle.putBoolean("is_diary_show", "1".equals(mShopDescPubInfo.getIs_wx_qrcode_diary_show()));
            bundle.putBoolean("is_detail_show", "1".equals(mShopDescPubInfo.getIs_wx_qrcode_item_show()));
            mHasQRCodeFragment = new HasQRCodeFragment();
            mHasQRCodeFragment.setArguments(bundle);
            transaction.replace(R.id.content, mHasQRCodeFragment);
            mMoreMenu.setVisible(true);
        } else {
            mNoQRCodeFragment = new NoQRCodeFragment();
            transaction.replace(R.id.content, mNoQRCodeFragment);
            mMoreMenu.setVisible(false);
        }
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost of losing it if the activity is restored.
        transaction.commitAllowingStateLoss();
        getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected void onBackClick() {
        onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        if(mHasQRCodeFragment != null && mHasQRCodeFragment.isVisible()){
            // Closes at once only when a saved URL exists and the fragment reports no image or
            // flag change. For example, after choosing a first image the URL is still empty, so
            // leaving always asks for confirmation.
            if(!TextUtils.isEmpty(mShopDescPubInfo.getWx_qrcode_url()) && !mHasQRCodeFragment.isQrcodeChanged() && !mHasQRCodeFragment.hasSettingChanged()){
                finish();
            }else{
                onBackAlert();
            }
        }else{
            finish();
        }
    }

    private void onBackAlert() {
        TextAlertDialog alertDialog = new TextAlertDialog.Builder(this)
                .setMessage(R.string.sm_warn_cancel_edit)
                .setPositiveButton(R.string.sm_myshop_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.sm_myshop_cancel,null)
                .create();
        alertDialog.show();
    }


    protected String getCustomerTitle() {
        return getString(R.string.sm_wechat_qrcode);
    }

    /**
     * mImagePath is stored before the visibility check, so a new path chosen while the QR fragment
     * is already showing is still used by upLoadImage, even though the fragment is not replaced.
     */
    public void onUpdateStatus(String imagePath) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mImagePath = imagePath;
        if (TextUtils.isEmpty(imagePath)) {
            //返回来为空的话，到无图片界面
            if (null == mNoQRCodeFragment) {
                mNoQRCodeFragment = new NoQRCodeFragment();
            }
            transaction.replace(R.id.content, mNoQRCodeFragment).commitAllowingStateLoss();
            mMoreMenu.setVisible(false);
        } else {
            if (null == mHasQRCodeFragment) {
                mHasQRCodeFragment = new HasQRCodeFragment();
            }
            if (mHasQRCodeFragment.isVisible()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("image_path", mImagePath);
            // With no saved code yet, both flags default to on; otherwise they keep the server
            // values under the same "1" rule as onCreate.
            if (TextUtils.isEmpty(mShopDescPubInfo.getWx_qrcode_url())) {
                bundle.putBoolean("is_diary_show", true);
                bundle.putBoolean("is_detail_show", true);
            } else {
                bundle.putBoolean("is_diary_show", "1".equals(mShopDescPubInfo.getIs_wx_qrcode_diary_show()));
                bundle.putBoolean("is_detail_show", "1".equals(mShopDescPubInfo.getIs_wx_qrcode_item_show()));
            }
            mHasQRCodeFragment.setArguments(bundle);
            transaction.replace(R.id.content, mHasQRCodeFragment).commitAllowingStateLoss();
            mMoreMenu.setVisible(true);
        }
    }

    private void upLoadImage() {
        final boolean isHasImage = !TextUtils.isEmpty(mShopDescPubInfo.getWx_qrcode_url());
        if (!WDHttpUtils.hasNetWork(SelectQRcodeActivity.this)) {
            WDToastUtils.show(SelectQRcodeActivity.this, R.string.sm_myshop_error_net_fail);
            return;
        }
        //没图或换图
        if(!isHasImage || mHasQRCodeFragment.isQrcodeChanged()){
            getDecorViewDelegate().showLoadingDialog();
            ImageUploadUtil.uploadImage(SelectQRcodeActivity.this, mImagePath, new ImageUploadUtil.ImageUploadCallback() {

                public void onSuccess(String filePath, String new_url, String m3m6) {
                    uploadImgInfo(new_url);
                }

                public void onFail(String filePath, Throwable ex) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    WDToastUtils.show(SelectQRcodeActivity.this, R.string.sm_com_uploading_img_failed);
                }
            });
        }else if(mHasQRCodeFragment.hasSettingChanged()) {
            getDecorViewDelegate().showLoadingDialog();
            uploadImgInfo(null);
        }else{
            // Nothing changed, so the screen closes without a request.
            finish();
        }

        // Logged on every Done tap that passes the network check, including the branch that only
        // finishes.
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023226, null, null, new String[]{});
    }

    private void uploadImgInfo(String url){
        final boolean isHasImage = !TextUtils.isEmpty(mShopDescPubInfo.getWx_qrcode_url());
        // Type is "1" when no code was saved before and "2" when an existing one is being replaced
        // or its flags edited.
        final String type = isHasImage ? "2" : "1";
        // The flags come from the fragment as ints and are sent as their decimal strings.
        updateWeChatQRCode(Integer.toString(mHasQRCodeFragment.getDiaryShowFlag()), Integer.toString(mHasQRCodeFragment.getDetailShowFlag()), url, type);
    }

    public void updateWeChatQRCode(String is_diary_show, String is_item_show, String qrcode_url, String type) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("is_diary_show", is_diary_show);
        params.put("is_item_show", is_item_show);
        if (!TextUtils.isEmpty(qrcode_url)) {
            params.put("qrcode_url", qrcode_url);
        }
        params.put("type", type);


        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.setWeixinQRCode", "1.0", params, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onRequestSuccess();
            }

            @Override
            public void onFail(IRequestError e) {
                onRequestFail(e);
            }
        });
    }

    protected void onRequestSuccess() {
        getDecorViewDelegate().dismissLoadingDialog();
        WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        WDToastUtils.show(this, R.string.sm_upload_wechat_qrcode_success);
        finish();
    }

    protected void onRequestFail(IRequestError e) {
        getDecorViewDelegate().dismissLoadingDialog();
        // For API error 80023 the server message is shown in a dialog whose button closes the
        // screen. The shop-info-changed broadcast is sent as on success, but no success toast is
        // shown.
        if(e.isApiError() && 80023 == e.getApiErrorCode()){
            showRiskControlDlg(e.getErrorMsg());
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        }else{
            String errorMsg = e.getErrorMsg();
            // Non-API failures get the generic upload-failed text; API errors show the server's
            // own message.
            WDToastUtils.show(this, !e.isApiError() ? getString(R.string.sm_com_uploading_img_failed) : errorMsg);
        }
    }

    private void showRiskControlDlg(String errorMsg) {
        new TextAlertDialog.Builder(this)
                .setMessage(errorMsg)
                .setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    public void updateMyTags(){
        // Tag load failures are ignored, which leaves the tag info in mShopDescPubInfo unset.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.tag.getTagListByID", "1.0", new Callback.DefaultCommonCallback<ShopTagWrap>() {
            @Override
            public void onSuccess(ShopTagWrap result) {
                if(result != null){
                    mShopDescPubInfo.setTag_info(result.my_tags);
                }
            }
            @Override
            public void onFail(IRequestError e) {
            }
        });
    }

}
