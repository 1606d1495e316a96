/*
 * Lets the user create a shop from a name, an optional picture and a guarantee checkbox, then
 * sends it to the server. Tapping the picture opens a picker, request 1357, which may be followed
 * by a crop into a temporary file; the chosen path is kept in localImagePath. Pressing done runs
 * submitShop. With a picture, it uploads first, and the upload callback posts to a weak-reference
 * Handler, which then calls createShop or offers a retry. Without a picture, it calls createShop
 * directly. Back presses from the screen or from either dialog share one two-press exit rule.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback.DefaultCommonCallback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.ui.dialog.LoadingDialog;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加店铺
 */
public class AddShopActivity extends BaseActivity {
    /**
     * what value the upload callback puts on a Message for success; handleMessage treats any other
     * what as failure, and onFail leaves what at its default 0.
     */
    private static int uploadSuccessCode = 100;
    @BindView(R.id.shop_img)
    ImageView mShopImgView;
    @BindView(R.id.shop_edit_img)
    ImageView mShopImgEditView;
    @BindView(R.id.shop_name_edit)
    EditText mShopNameEdit;
    @BindView(R.id.open_check_box)
    CheckBox mGuaranteeCheckBox;
    @BindView(R.id.check_explain)
    View mCheckExplainView;
    @BindView(R.id.guarantee_explain)
    View mGuaranteeExplainView;
    /**
     * Modal dialog shown while the shop-create request runs; its back key goes to handleBackPress
     * instead of closing it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Dialog shown from uploadImage until handleMessage receives the upload result.
     */
    public LoadingDialog uploadingDialog;
    private TextView doneButton;

    /**
     * Time in milliseconds of the back press that showed the exit toast, compared against the next
     * press in handleBackPress.
     */
    private long lastBackPressTime;
    private Handler handler = new ActivityHandler(this);
    /**
     * Starts empty so createShop leaves out the img parameter until an upload succeeds; the
     * upload's onSuccess overwrites it.
     */
    private String uploadedImageUrl = "";//已上传成功的图片地址
    /**
     * Either the picked file, its 250x250 thumbnail or the crop output; when non-null and
     * non-empty, submitShop uploads it before creating the shop.
     */
    private String localImagePath = null;//待上传的图片本地路径
    /**
     * Saved by submitShop so that onImageUploaded, which runs later from the Handler, creates the
     * shop with the name that was submitted.
     */
    private String shopName;

    /**
     * Carries upload results from the ImageUploadUtil callback to this screen, holding it only
     * weakly so a pending message does not keep a finished screen alive.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<AddShopActivity> activityRef;

        ActivityHandler(AddShopActivity activity) {
            this.activityRef = new WeakReference<AddShopActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The screen may have been collected before the message arrives; then the result is
            // dropped.
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }

            this.activityRef.get().dismissUploadingDialog();

            // On success the uploading dialog is swapped for the loading dialog before the create
            // request starts, so one dialog is up the whole time.
            if (msg.what == AddShopActivity.uploadSuccessCode) {
                this.activityRef.get().showLoadingDialog();
                this.activityRef.get().onImageUploaded();
            } else {
                // On failure the user chooses between Retry, which uploads the same local path
                // again, and Cancel, which just closes the alert and leaves the name and picture
                // as they are.
                new TextAlertDialog.Builder(this.activityRef.get()).setMessage(R.string
                    .sm_myshop_upload_img_msseage)
                    .setPositiveButton(R.string.sm_myshop_retry, new DialogInterface
                        .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The alert can outlive the screen, so the reference is checked again
                            // when Retry is tapped.
                            if (ActivityHandler.this.activityRef == null || ActivityHandler.this.activityRef.get() ==
                                null) {
                                return;
                            }
                            ActivityHandler.this.activityRef.get().retryImageUpload();
                        }
                    }).setNegativeButton(R.string.sm_myshop_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_addshop_activity);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        //add/show loading dialog
        loadingDialog = new LoadingDialog(this, getString(R.string.sm_myshop_loading), false, false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return handleBackPress();
                } else {
                    return false;
                }
            }
        });

        //add/show uploading img dialog
        uploadingDialog = new LoadingDialog(this, getString(R.string.sm_myshop_uploading_img));
        uploadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return handleBackPress();
                } else {
                    return false;
                }
            }
        });

        // The done button is added to the title bar and starts hidden below; the name watcher
        // shows it only while the text is non-empty.
        doneButton = getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitShop();
            }
        });
        getDecorViewDelegate().setLeftBtnVisible(false);

        // Any touch on the main layout hides the keyboard; returning false lets the touch reach
        // the views underneath.
        findViewById(R.id.add_shop_main).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                WDSystemUtils.hideInputMethod(AddShopActivity.this, mShopNameEdit);
                return false;
            }
        });

        RelativeLayout shopImgLayout = (RelativeLayout) findViewById(R.id.shop_img_layout);
        // Height left under the status bar and nav bar, in pixels, and the picture area gets half
        // of it. Example: 1920 − 75 − 144 = 1701, and 1701 / 2 gives 850 after integer division.
        int contentHeight = (int) (
                WDDeviceUtils.getScreenHeight(Framework.appContext())
                        - WDDeviceUtils.getStatusBarHeight(this)
                        - getResources().getDimension(R.dimen.wd_height_nav_bar));
        shopImgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                contentHeight / 2));

        mShopNameEdit.setHint(getString(R.string.sm_myshop_shop_name_hint));
        mShopNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the raw text, so a name of only spaces still shows the button; submitShop
                // trims it and rejects it with a toast.
                if (editable.toString().length() == 0) {
                    if (doneButton != null) {
                        doneButton.setVisibility(View.GONE);
                    }
                } else {
                    if (doneButton != null) {
                        doneButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        if (doneButton != null) {
            doneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needs two back presses within 2000 ms to exit, and it kills the whole process instead of
     * finishing the screen. Example: a press at t shows the toast; a press at t+1500 kills the
     * process; a press at t+2500 instead shows the toast again and restarts the window. Always
     * returns true, so the back event is consumed.
     */
    private boolean handleBackPress() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 2000) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_repress_back);
            lastBackPressTime = now;
        } else {
            WDSystemUtils.killProcess();
        }
        return true;
    }

    /**
     * Both the picture and its frame open the picker. The temporary crop target is created first,
     * so cameraUri is ready when the picker result arrives in onActivityResult.
     */
    @OnClick({R.id.shop_img,R.id.shop_img_frame})
    void addImageClick() {
        prepareTempImageUri();
        WDSystemUtils.hideInputMethod(this, getCurrentFocus());
        Piston.from(this)
                .choose()
                .avatarMode(true)
                .withCamera(true)
                .forResult(1357);
    }

    @OnClick(R.id.check_explain)
    void checkExplainClick(){
        mGuaranteeExplainView.setVisibility(View.VISIBLE);
        mCheckExplainView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_create_shop);
    }

    /**
     * The four show and dismiss helpers check for null and for the current state, so calling any
     * of them twice does nothing.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showUploadingDialog() {
        if (uploadingDialog != null && !uploadingDialog.isShowing()) {
            uploadingDialog.show();
        }
    }

    private void dismissUploadingDialog() {
        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
    }

    /**
     * Entry point for the done button. An empty trimmed name only shows a toast. With a local
     * picture the shop is created later, from the Handler, after the upload. Without one it is
     * created now with uploadedImageUrl, which is empty unless an earlier upload in this screen
     * succeeded.
     */
    public void submitShop() {
        shopName = mShopNameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(shopName)) {
            WDSystemUtils.hideInputMethod(this, mShopNameEdit);
            if (!TextUtils.isEmpty(this.localImagePath)) {
                uploadImage(this.localImagePath);
            } else {
                //空图片
                showLoadingDialog();
                this.createShop(shopName, this.mGuaranteeCheckBox.isChecked(), this.uploadedImageUrl);
            }
        }else{
            WDToastUtils.show(Framework.appContext(),R.string.sm_myshop_shop_name_empty);
        }
    }

    /**
     * Called by the Handler after a successful upload. It skips the request if the screen is
     * finishing or destroyed; isDestroyed exists only from API 17, so older versions check
     * isFinishing alone.
     */
    public void onImageUploaded() {
        if (!this.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.isDestroyed())) {
            this.createShop(shopName, this.mGuaranteeCheckBox.isChecked(), this.uploadedImageUrl);
        }
    }

    public void retryImageUpload() {
        if (!TextUtils.isEmpty(this.localImagePath)) {
            uploadImage(this.localImagePath);
        }
    }

    /**
     * Uploads run again on every submit while localImagePath is set, even if an earlier upload of
     * the same file succeeded. Both callbacks hand off to the Handler, which does all the dialog
     * and UI work.
     */
    private void uploadImage(String localImagePath) {
        showUploadingDialog();
        ImageUploadUtil.uploadImage(this, localImagePath, new ImageUploadUtil.ImageUploadCallback() {
            @Override
            public void onSuccess(String localPath, String url, String name) {
                AddShopActivity.this.uploadedImageUrl = url;
                Message message = new Message();
                message.what = AddShopActivity.uploadSuccessCode;
                AddShopActivity.this.handler.sendMessage(message);
            }

            @Override
            public void onFail(String localPath, Throwable exception) {
                Message message = new Message();
                AddShopActivity.this.handler.sendMessage(message);
            }
        });
    }

    private Uri cameraUri;

    /**
     * Creates the file that the crop writes into. A failure leaves cameraUri as it was (null on
     * the first call) and is only passed to dealWithException. The method returns true in every
     * case.
     */
    public boolean prepareTempImageUri() {
        try {
            this.cameraUri = Uri.fromFile(WDBusinessUtils.createTempFile());
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current picture and localImagePath stay.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 裁剪结果
        if (requestCode == 6709) {
            try {
                // With no crop target, the screen falls back to showing localImagePath, which the
                // picker branch has already set to the uncropped file.
                if (this.cameraUri == null || TextUtils.isEmpty(this.cameraUri.getPath())) {
                    if (!TextUtils.isEmpty(this.localImagePath)) {
                        this.mShopImgEditView.setVisibility(View.VISIBLE);
                        this.loadShopImage(this.localImagePath);
                    }
                    return;
                }
                this.mShopImgEditView.setVisibility(View.VISIBLE);
                this.loadShopImage(this.cameraUri.getPath());
                // From here on the cropped file is what submitShop uploads.
                this.localImagePath = this.cameraUri.getPath();
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        } else if (requestCode == 1357) {
            ArrayList<String> result;
            try {
                result = Piston.forChoosePath(data);
                // An empty selection keeps the previous picture.
                if (result == null || result.isEmpty()) {
                    return;
                }

                String picturePath = result.get(0);
                this.localImagePath = picturePath;
                // Without a ready SD card the crop is skipped: a 250x250 thumbnail is made and
                // used directly. If making the thumbnail fails, localImagePath still points to the
                // original picked file.
                if (!WDDeviceUtils.isSdcardReady()) {
                    String thumbPath = WDImageUtils.createFormatBmp(picturePath, 250, 250);
                    if (!TextUtils.isEmpty(thumbPath)) {

                        this.mShopImgEditView.setVisibility(View.VISIBLE);
                        this.loadShopImage(thumbPath);
                        this.localImagePath = thumbPath;
                    }
                    return;
                }

                // Crops to a 1:1 aspect into cameraUri; the result comes back through the crop
                // branch above.
                Uri uriPicture = Uri.fromFile(new File(picturePath));
                this.startCrop(uriPicture, 250, 250, 0, this.cameraUri);
            } catch (Exception e) {
                // Shows a bad-image toast. The toast itself is wrapped in a try, so a failure
                // while reporting cannot escape onActivityResult.
                try {
                    WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                    WDBusinessUtils.dealWithException(e);
                } catch (Exception e1) {
                    WDBusinessUtils.dealWithException(e1);
                }
            }
        } else {
            try {
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    /**
     * Only source, imageUri and the width:height aspect are used.
     */
    public void startCrop(Uri source, int width, int height, int saveToAlbum, Uri imageUri) {
        Crop.of(source, imageUri)
                .withAspect(width, height)
                .start(this);
    }

    /**
     * Ignored once the screen is finishing or destroyed, so a late load does not target a dead
     * screen.
     */
    private void loadShopImage(String imageUrl) {
        if (!this.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.isDestroyed())) {
            ServiceLocator.getImageLoader().with(this).load(imageUrl).into(this.mShopImgView);
        }
    }

    /**
     * Sends the shop-add request with the shop name, an empty note, an empty wechat value and flag
     * "1" or "0" from the checkbox; img is sent only for a non-empty URL. A statistics event is
     * logged for each flag choice. The caller must show the loading dialog, because both callbacks
     * dismiss it.
     */
    public void createShop(String shopName, boolean isGuaranteedShop, String imageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("shop_name", shopName);
        params.put("note", "");
        params.put("wechat", "");

        if (isGuaranteedShop) {
            params.put("flag", "1");
            SendStatisticsLog.sendUserLog(R.string.flurry_120109, null, null);
        } else {
            params.put("flag", "0");
            SendStatisticsLog.sendUserLog(R.string.flurry_120110, null, null);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.put("img", imageUrl);
        }
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.add", "1.0", params, new DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                AddShopActivity.this.dismissLoadingDialog();
                SendStatisticsLog.sendUserLog(R.string.flurry_120105, null, null);

                // On success both mask preferences are set, the user is recorded as owning a shop,
                // the guide page opens and this screen finishes.
                WDPreferenceUtils.saveBoolean(AddShopActivity.this, "sp_key_show_main_mask", true);
                WDPreferenceUtils.saveBoolean(AddShopActivity.this, "sp_key_show_main_customer_mask", true);
                ServiceLocator.getUserService().saveUserHasShop("true");
                ServiceLocator.getPageRouter().openPage(AddShopActivity.this,"SHGuidePage");
                AddShopActivity.this.finish();
            }

            @Override
            public void onFail(IRequestError error) {
                AddShopActivity.this.dismissLoadingDialog();
                // API errors show the server's message; any other failure shows the generic
                // network-fail text. The form stays as it is, so the user can submit again.
                if (error.isApiError()) {
                    AddShopActivity.this.getDecorViewDelegate().showErrorByToast(error.getErrorMsg());
                } else {
                    AddShopActivity.this.getDecorViewDelegate().showErrorByToast(AddShopActivity.this.getString(R
                            .string.sm_error_net_fail));
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key repeats fall through to the default handling, so holding back does not count as a
        // second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return handleBackPress();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean canBackHomePage() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops any pending upload-result messages so none is handled after the screen is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
