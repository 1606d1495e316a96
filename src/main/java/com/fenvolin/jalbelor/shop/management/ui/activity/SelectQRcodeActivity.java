/*
 * Lets a merchant upload a WeChat QR code image for the shop, or view and edit an existing one,
 * and save it to the server. onCreate copies the shop's current QR settings into a snapshot and
 * shows one of two fragments: an upload fragment when no code URL exists, or a display and edit
 * fragment otherwise. setQRCodeImage is the public entry for swapping between them once an image
 * path is picked or cleared. The done button runs saveQRCode. That method uploads the image if
 * needed, then goes through submitQRCode and requestSetQRCode to the success or failure handlers.
 * The snapshot, the picked image path and the two fragment fields are shared by all these steps.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopDescPubInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.ui.fragment.HasQRCodeFragment;
import com.fenvolin.jalbelor.shop.management.ui.fragment.NoQRCodeFragment;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商家设置和查看店铺二维码页面
 */
public class SelectQRcodeActivity extends BaseActivity {

    /**
     * Created in onCreate when a code URL already exists, or later in setQRCodeImage. saveQRCode
     * and submitQRCode read its image-changed state and show flags. The done button is enabled
     * whenever this fragment is put on screen and disabled whenever the upload fragment is.
     */
    private HasQRCodeFragment hasQRCodeFragment;
    private NoQRCodeFragment noQRCodeFragment;
    /**
     * Filled once in onCreate from the shop service, and never changed afterwards. Its
     * wx_qrcode_url therefore tells whether a code existed before this screen opened, and that
     * drives the exit prompt, the default flags and the operate type.
     */
    private ShopDescPubInfo shopDescInfo;
    /**
     * Local path of the image picked through setQRCodeImage; saveQRCode uploads it whenever a new
     * image must be sent.
     */
    private String imagePath;

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_wechat_qrcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_select_qrcode_activity);
        // Registers this page's alias under a popup view id. The same alias is later passed to
        // checkShowCommonPopupView, at the end of a successful onCreate.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10009", getCurPageAlias());
        //保存按钮
        getDecorViewDelegate().addRightTextView(getString(R.string.sm_myshop_done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQRCode();
            }
        });
        //获取店铺信息
        IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
        if(shopManagerService != null){
            ShopInfo shopInfo = shopManagerService.getShopInfo();
            if(shopInfo != null){
                shopDescInfo = new ShopDescPubInfo();
                shopDescInfo.setIs_wx_qrcode_diary_show(shopInfo.getIs_wx_qrcode_diary_show());
                shopDescInfo.setIs_wx_qrcode_item_show(shopInfo.getIs_wx_qrcode_item_show());
                shopDescInfo.setNick_name(shopInfo.getNick_name());
                shopDescInfo.setTag_info(shopInfo.getMy_tags());
                shopDescInfo.setWx_qrcode_url(shopInfo.getWx_qrcode_url());
            }
        }
        // Without shop info, the activity closes with a toast and adds no fragment, so the methods
        // below that dereference shopDescInfo are never reached.
        if(shopDescInfo == null){
            finish();
            WDToastUtils.show(this, R.string.sm_get_shop_info_fail);
        }else{
            String qrCodeUrl = shopDescInfo.getWx_qrcode_url();
            boolean hasQRCodeImage = !TextUtils.isEmpty(qrCodeUrl);
            //创建fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(hasQRCodeImage){
                //已经设置二维码
                Bundle bundle = new Bundle();
                bundle.putString("qrcode_url", qrCodeUrl);
                // Only the exact string "1" turns a flag on; any other value, including null,
                // gives false.
                bundle.putBoolean("is_diary_show", "1".equals(shopDescInfo.getIs_wx_qrcode_diary_show()));
                bundle.putBoolean("is_detail_show", "1".equals(shopDescInfo.getIs_wx_qrcode_item_show()));
                hasQRCodeFragment = new HasQRCodeFragment();
                hasQRCodeFragment.setArguments(bundle);
                transaction.replace(R.id.content, hasQRCodeFragment);
                getDecorViewDelegate().setRightViewEnabled(true);
            }else{
               //未设置二维码，添加上传图片界面
                noQRCodeFragment = new NoQRCodeFragment();
                transaction.replace(R.id.content, noQRCodeFragment);
                getDecorViewDelegate().setRightViewEnabled(false);
            }
            // commitAllowingStateLoss lets the transaction commit even after the activity state
            // has been saved, accepting that it may not be restored.
            transaction.commitAllowingStateLoss();
            getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());
        }
    }

    @Override
    protected void onBackClick() {
        exitOrConfirm();
    }

    @Override
    public void onBackPressed() {
        exitOrConfirm();
    }

    private void exitOrConfirm(){
        // Edit mode means the display and edit fragment is on screen; from the upload fragment,
        // back simply finishes.
        boolean isEditMode = hasQRCodeFragment != null && hasQRCodeFragment.isVisible();
        if(isEditMode){
            //在展示编辑界面时 提示
            boolean qrcodeUrlEmpty = TextUtils.isEmpty(shopDescInfo.getWx_qrcode_url());
            // Leaving without a prompt needs a previously saved code and neither a new image nor
            // changed settings. A first-time code with an image picked always asks before
            // discarding.
            boolean imageNotChanged = !qrcodeUrlEmpty && !hasQRCodeFragment.isImageChanged() && !hasQRCodeFragment.hasSettingsChanged();
            if(!qrcodeUrlEmpty && imageNotChanged){
                finish();
            }else{
                showExitConfirmDialog();
            }
        }else{
            finish();
        }
    }

    private void showExitConfirmDialog(){
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        TextAlertDialog dialog = builder
                .setMessage(R.string.sm_warn_cancel_edit)
                .setPositiveButton(R.string.sm_myshop_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming quits and drops the edits; the cancel button has no listener.
                        finish();
                    }
                })
                .setNegativeButton(R.string.sm_myshop_cancel, null)
                .create();
        dialog.show();
    }

    /**
     * 设置上传的二维码图片
     */
    public void setQRCodeImage(String imagePath) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.imagePath = imagePath;
        if(TextUtils.isEmpty(imagePath)){
            if(noQRCodeFragment == null){
                noQRCodeFragment = new NoQRCodeFragment();
            }
            transaction.replace(R.id.content, noQRCodeFragment).commitAllowingStateLoss();
            getDecorViewDelegate().setRightViewEnabled(false);
        }else{
            if(hasQRCodeFragment == null){
                hasQRCodeFragment = new HasQRCodeFragment();
            }
            // When the edit fragment is already visible, only imagePath is updated, so
            // setArguments is not called on a fragment that is already attached.
            if(!hasQRCodeFragment.isVisible()){
                Bundle bundle = new Bundle();
                bundle.putString("image_path", imagePath );
                if(TextUtils.isEmpty(shopDescInfo.getWx_qrcode_url())){
                    bundle.putBoolean("is_diary_show", true);
                    bundle.putBoolean("is_detail_show", true);
                }else{
                    bundle.putBoolean("is_diary_show", "1".equals(shopDescInfo.getIs_wx_qrcode_diary_show()));
                    bundle.putBoolean("is_detail_show", "1".equals(shopDescInfo.getIs_wx_qrcode_item_show()));
                }
                hasQRCodeFragment.setArguments(bundle);
                transaction.replace(R.id.content, hasQRCodeFragment).commitAllowingStateLoss();
                getDecorViewDelegate().setRightViewEnabled(true);
            }
        }
    }

    /**
     * 保存二维码设置
     */
    private void saveQRCode() {
        boolean hasQRCodeUrl = !TextUtils.isEmpty(shopDescInfo.getWx_qrcode_url());
        if (!WDHttpUtils.hasNetWork(this)) {
            WDToastUtils.show(this, R.string.sm_myshop_error_net_fail);
        }else{
            // Three cases. With no saved URL or a new image, the image is uploaded first. With
            // only changed settings, the request is sent with a null URL. With nothing changed,
            // the activity just finishes.
            if(!hasQRCodeUrl || hasQRCodeFragment.isImageChanged()){
                //没有二维码url,或者设置了新的二维码图片，先上传图片
                getDecorViewDelegate().showLoadingDialog();
                ImageUploadUtil.ImageUploadCallback callback = new ImageUploadUtil.ImageUploadCallback() {
                    @Override
                    public void onSuccess(String localPath, String networkPath, String compressPath) {
                        // The loading dialog stays up across the upload and the request, and is
                        // dismissed in onSetQRCodeSuccess or onSetQRCodeFail.
                        submitQRCode(networkPath);
                    }

                    @Override
                    public void onFail(String localPath, Throwable throwable) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        WDToastUtils.show(SelectQRcodeActivity.this, R.string.sm_com_uploading_img_failed);
                    }
                };
                ImageUploadUtil.uploadImage(this , imagePath, callback);
            }else if(hasQRCodeFragment.hasSettingsChanged()){
                //只有设置 发生变化，不传图片，直接进行保存设置的请求
                getDecorViewDelegate().showLoadingDialog();
                submitQRCode(null);
            }else{
                //设置没有变化，直接返回
                finish();
            }
            // Logged on every save attempt made with network, including the case where nothing
            // changed and the activity just finishes.
            SendStatisticsLog.sendUserLog(R.string.flurry_023226, null, null, new String[0]);
        }
    }

    private void submitQRCode(String qrcodeUrl){
        //此前未设置二维码为"1"，否则为"2"
        String qrcodeOperateType = TextUtils.isEmpty(this.shopDescInfo.getWx_qrcode_url())
                ? "1" : "2";
        // The fragment returns its show flags as ints, which are sent as decimal strings.
        requestSetQRCode(Integer.toString(hasQRCodeFragment.getDiaryShowFlag()), Integer.toString(hasQRCodeFragment.getDetailShowFlag()),
                qrcodeUrl, qrcodeOperateType);
    }

    /**
     * 设置店铺微信二维码信息
     */
    public void requestSetQRCode(String isDiaryShow, String isItemShow, String qrcodeUrl, String type){
        Map<String, String> params = new HashMap<String, String>();
        IUnitAccountService unitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
        // shop_id comes from the account service registered as unitAccount_service.
        params.put("shop_id", unitAccountService.loadShopId());
        params.put("is_diary_show", isDiaryShow);
        params.put("is_item_show", isItemShow);
        // qrcode_url is sent only for a freshly uploaded image, so a settings-only save (null URL)
        // leaves it out of the request.
        if(!TextUtils.isEmpty(qrcodeUrl)){
            params.put("qrcode_url", qrcodeUrl);
        }
        params.put("type", type);
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/setWeixinQRCode"), params,
                new Callback.DefaultCommonCallback<JSONObject>(){
                    @Override
                    public void onSuccess(JSONObject data) {
                        onSetQRCodeSuccess();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        onSetQRCodeFail(error);
                    }
                });
    }

    /**
     * 请求成功处理
     */
    protected void onSetQRCodeSuccess(){
        getDecorViewDelegate().dismissLoadingDialog();
        // Announces the shopInfoHasChanged action to local broadcast receivers before the toast
        // and finish.
        WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        WDToastUtils.show(this, R.string.sm_upload_wechat_qrcode_success);
        finish();
    }

    /**
     * 请求失败处理
     */
    protected void onSetQRCodeFail(IRequestError error){
        getDecorViewDelegate().dismissLoadingDialog();
        // API errors show the server's message, and code 80023 also gets a dialog and the
        // shop-changed broadcast. Non-API errors fall back to the generic upload-failed text.
        if (error.isApiError()) {
            String tempErrorMsg = error.getErrorMsg();
            //错误码80023：弹窗提示并通知店铺信息已变化
            if (80023 == error.getApiErrorCode()) {
                showErrorDialog(tempErrorMsg);
                WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
            } else {
                WDToastUtils.show(this, tempErrorMsg);
            }
        } else {
            WDToastUtils.show(this, getString(R.string.sm_com_uploading_img_failed));
        }
    }

    private void showErrorDialog(String errorStr){
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        // Acknowledging this error dialog finishes the activity.
        builder.setMessage(errorStr).setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

}
