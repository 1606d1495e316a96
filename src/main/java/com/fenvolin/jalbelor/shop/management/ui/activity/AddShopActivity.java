/*
 * Creates a new shop from a name, an optional square shop image and an open checkbox, then sends
 * the user to the home page. Tapping the image starts a picker page (request 1357);
 * onActivityResult either sends the pick to a crop step that writes into tempImageUri or resizes
 * it directly, and stores the result in imgInfo. The done button calls submit, which creates the
 * shop at once or first uploads imgInfo's file. The upload callback posts to UploadResultHandler,
 * which calls createShop with the uploaded URL or offers a retry. The activity and both dialogs
 * share lastBackPressTime, so pressing back twice within 2000 ms kills the process.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.model.ImgInfo;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.ui.dialog.LoadingDialog;
import com.qualator.framework.Framework;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺添加页面
 */
public class AddShopActivity extends BaseActivity {

    /**
     * Non-cancelable progress dialog shown while the shop-creation request runs; showLoadingDialog
     * and dismissLoadingDialog wrap it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Progress dialog shown only while an image upload is in flight; UploadResultHandler dismisses
     * it.
     */
    public LoadingDialog uploadDialog;
    /**
     * Set only in onActivityResult after a bitmap decodes; when it holds a file, submit uploads
     * that file before creating the shop.
     */
    private ImgInfo imgInfo;
    private ImageView shopImage;
    private ImageView shopImageFrame;
    private ImageView editImage;
    private EditText shopNameEdit;
    private CheckBox openCheckBox;
    private View guaranteeExplainView;
    private View checkExplainView;
    /**
     * Destination URI for the cropped image, created by prepareTempImageUri before the picker
     * opens and read back under request code 6709.
     */
    private Uri tempImageUri;
    private String uploadedImageUrl;
    /**
     * Path of the picked image, kept so the 6709 branch can fall back to it.
     */
    private String selectedImagePath = null;
    /**
     * Success code for upload messages; onFail sends a new Message whose what stays at the Android
     * default of 0, so 0 != 100 selects the retry branch.
     */
    private int uploadSuccessWhat = 100;
    /**
     * Created while the activity is built on the main thread, so upload callbacks are handled on
     * the UI thread.
     */
    private Handler uploadResultHandler = new UploadResultHandler();
    /**
     * Time of the last first back press, shared by the activity and both dialog key listeners;
     * starting at 0 makes the first press always show the warning.
     */
    private long lastBackPressTime;
    private TextView doneButton;
    /**
     * Trimmed name saved by submit so UploadResultHandler can still reach it after the
     * asynchronous upload finishes.
     */
    private String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_addshop_activity);
        initViews();
    }

    public void initViews() {
        loadingDialog = new LoadingDialog(this, getString(R.string.sm_myshop_loading), false, false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dialogs take key events while showing, so the double-press exit is repeated here
                // to keep working during loading.
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    long threadId = System.currentTimeMillis();
                    // Example: a press at 10,000 ms stores that time; a press at 11,500 ms gives
                    // 1,500, not over 2000, so the process is killed; a press at 13,000 ms would
                    // warn again.
                    if (threadId - lastBackPressTime > 2000) {
                        WDToastUtils.show(Framework.appContext(), R.string.sm_warn_repress_back);
                        lastBackPressTime = threadId;
                        handled = true;
                    } else {
                        WDSystemUtils.killProcess();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        uploadDialog = new LoadingDialog(this, getString(R.string.sm_myshop_uploading_img));
        uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    long threadId = System.currentTimeMillis();
                    if (threadId - lastBackPressTime > 2000) {
                        WDToastUtils.show(Framework.appContext(), R.string.sm_warn_repress_back);
                        lastBackPressTime = threadId;
                        handled = true;
                    } else {
                        WDSystemUtils.killProcess();
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // The title-bar button is returned so the name watcher can show or hide it.
        doneButton = getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // The left title button is hidden; leaving happens through the double-back exit in
        // onKeyDown.
        getDecorViewDelegate().setLeftBtnVisible(false);

        View view = findViewById(R.id.add_shop_main);
        // Returns false so the touch still reaches child views after the keyboard is hidden.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                WDSystemUtils.hideInputMethod(AddShopActivity.this, shopNameEdit);
                return false;
            }
        });

        View.OnClickListener imgListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Makes sure a crop destination exists before the picker opens; its boolean result
                // is not checked.
                prepareTempImageUri();
                WDSystemUtils.hideInputMethod(AddShopActivity.this, getCurrentFocus());
                Bundle param = new Bundle();
                param.putInt("max", 1);
                param.putInt("mode", 0);
                param.putBoolean("camera", true);
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                // Request code 1357 is the case in onActivityResult that reads the "imgs" result
                // list.
                boostbusService.openPageForResult(AddShopActivity.this, "ALAddImagePage", param, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1357);
            }
        };

        RelativeLayout shopImageLayout = (RelativeLayout) findViewById(R.id.shop_img_layout);
        // Height left under the status bar and navigation bar; the image area gets half. Example:
        // 1920 - 75 - 144 = 1701, so the layout is 850 px tall.
        int screenHeight = (int) (WDDeviceUtils.getScreenHeight(Framework.appContext()) - WDDeviceUtils.getStatusBarHeight(this) - getResources().getDimension(R.dimen.wd_height_nav_bar));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight /2);
        shopImageLayout.setLayoutParams(layoutParams);

        shopImage = (ImageView) findViewById(R.id.shop_img);
        shopImageFrame = (ImageView) findViewById(R.id.shop_img_frame);
        editImage = (ImageView) findViewById(R.id.shop_edit_img);

        shopImage.setOnClickListener(imgListener);
        shopImageFrame.setOnClickListener(imgListener);

        shopNameEdit = (EditText) findViewById(R.id.shop_name_edit);
        shopNameEdit.setHint(getString(R.string.sm_myshop_shop_name_hint));
        shopNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Checks the raw length, so whitespace-only text still shows the button; submit
                // trims and rejects that case with a toast.
                String shopName = arg0.toString();
                if (shopName.length() == 0) {
                    doneButton.setVisibility(View.GONE);
                    doneButton.setTextColor(0xfff34749);
                } else {
                    doneButton.setClickable(true);
                    doneButton.setVisibility(View.VISIBLE);
                    doneButton.setTextAppearance(getApplicationContext(), com.fenvolin.jalbelor.R.style.doneButtonStyle);
                }
            }
        });

        // Starts hidden and unclickable until the watcher sees text.
        doneButton.setVisibility(View.GONE);
        doneButton.setTextColor(0xfff34749);
        doneButton.setClickable(false);
        // Replaces the listener given to addRightTextView; both call submit.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        openCheckBox = (CheckBox) findViewById(R.id.open_check_box);
        guaranteeExplainView = findViewById(R.id.guarantee_explain);
        checkExplainView = findViewById(R.id.check_explain);

        // Swaps the short explanation link for the full guarantee text; the link does not come
        // back.
        checkExplainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guaranteeExplainView.setVisibility(View.VISIBLE);
                checkExplainView.setVisibility(View.GONE);
            }
        });
        View openCheckBoxFile = findViewById(R.id.open_check_box_file);
        openCheckBoxFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Hook overrides that ask the base activity for a title bar and a load-status view, with the
     * create-shop title.
     */
    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_create_shop);
    }

    /**
     * The isShowing guards make repeat show or dismiss calls harmless, so upload and create paths
     * can call them freely.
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

    private void showUploadDialog() {
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    private void dismissUploadDialog() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    public void submit() {
        // Stored in a field as well as checked, because the upload path reads it later from
        // UploadResultHandler.
        shopName = shopNameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(shopName)) {
            WDSystemUtils.hideInputMethod(AddShopActivity.this, shopNameEdit);
            // An image is uploaded first, so the shop is created only with the returned URL; with
            // no image the name goes straight to createShop with an empty image string.
            if (imgInfo != null && imgInfo.mFile != null) {
                uploadImage(imgInfo.mFile.getAbsolutePath());
            } else {
                showLoadingDialog();
                createShop(shopName, openCheckBox.isChecked(), "");
            }
        } else {
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_shop_name_empty);
        }
    }

    private void uploadImage(String filepath) {
        showUploadDialog();
        ImageUploadUtil.uploadImage(this, filepath, new ImageUploadUtil.ImageUploadCallback() {
            public void onSuccess(String taskId, String url, String type) {
                // Written before the message is sent so the handler reads the new URL when it
                // calls createShop.
                uploadedImageUrl = url;
                Message msg = new Message();
                msg.what = uploadSuccessWhat;
                uploadResultHandler.sendMessage(msg);
            }

            public void onFail(String taskId, Throwable error) {
                Message msg = new Message();
                uploadResultHandler.sendMessage(msg);
            }
        });
    }

    private class UploadResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Both Exception and Error are caught and reported, so a failure while building the
            // dialog or starting the request does not escape the handler.
            try {
                dismissUploadDialog();
                if (msg.what == uploadSuccessWhat) {
                    showLoadingDialog();
                    // The uploaded URL becomes the "img" request parameter.
                    createShop(shopName, openCheckBox.isChecked(), uploadedImageUrl);
                } else {
                    TextAlertDialog dialog = new TextAlertDialog.Builder(AddShopActivity.this).setMessage(
                            getString(R.string.sm_myshop_upload_img_msseage)).setPositiveButton(
                            getString(R.string.sm_myshop_retry),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Retry uploads the same file again, and a new result comes
                                    // back through this handler.
                                    uploadImage(imgInfo.mFile.getAbsolutePath());
                                }
                            }).setNegativeButton(
                            getString(R.string.sm_myshop_cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .create();
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            } catch (Error e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    public boolean prepareTempImageUri() {
        try {
            // This ImgInfo is local; only tempImageUri is kept, and the imgInfo field stays
            // unchanged until a result decodes.
            ImgInfo imgInfo = new ImgInfo();
            imgInfo.mFile = WDBusinessUtils.createTempFile();
            tempImageUri = Uri.fromFile(imgInfo.mFile);
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
        // Returns true even when temp file creation fails, leaving tempImageUri as before.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped, including any for request codes that would
        // otherwise go to super.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 6709: {
                        try {
                            Bitmap bitmap = null;
                            // Decodes the file at tempImageUri, the URI passed as the output
                            // argument to Crop.of in cropImage.
                            if (tempImageUri != null) {
                                bitmap = BitmapFactory.decodeFile(tempImageUri.getPath());
                            }
                            if (bitmap != null) {
                                // Shows the edit marker and records the cropped file with its
                                // pixel size as strings; mExt is always "jpg".
                                editImage.setVisibility(View.VISIBLE);
                                shopImage.setImageBitmap(bitmap);
                                imgInfo = new ImgInfo();
                                imgInfo.mWidth = Integer.toString(bitmap.getWidth());
                                imgInfo.mHeight = Integer.toString(bitmap.getHeight());
                                imgInfo.mExt = "jpg";
                                imgInfo.mFile = new File(tempImageUri.getPath());
                            } else if (!TextUtils.isEmpty(selectedImagePath)) {
                                // Fall back to the originally picked image when the cropped file can't be read
                                bitmap = BitmapFactory.decodeFile(selectedImagePath);
                                if (bitmap != null) {
                                    editImage.setVisibility(View.VISIBLE);
                                    shopImage.setImageBitmap(bitmap);
                                    imgInfo = new ImgInfo();
                                    imgInfo.mFile = new File(selectedImagePath);
                                    imgInfo.mWidth = Integer.toString(bitmap.getWidth());
                                    imgInfo.mHeight = Integer.toString(bitmap.getHeight());
                                    imgInfo.mExt = "jpg";
                                }
                            }
                        } catch (Exception e) {
                            WDBusinessUtils.dealWithException(e);
                        }
                        break;
                    }
                    case 1357: {
                        try {
                            // Only the first returned path is used.
                            ArrayList<String> paths = data.getStringArrayListExtra("imgs");
                            if (paths != null && !paths.isEmpty()) {
                                selectedImagePath = paths.get(0);
                                // With an SD card the pick is cropped to a 250:250 (square) aspect
                                // into tempImageUri, and its result arrives later as request 6709.
                                if (WDDeviceUtils.isSdcardReady()) {
                                    cropImage(Uri.fromFile(new File(selectedImagePath)), 250, 250, 0,
                                        tempImageUri);
                                } else {
                                    // Without an SD card the image is resized to 250x250 for the
                                    // preview, but imgInfo.mFile points at the originally picked
                                    // file, so that file is what gets uploaded.
                                    String savedPath = WDImageUtils.createFormatBmp(paths.get(0), 250, 250);
                                    if (!TextUtils.isEmpty(savedPath)) {
                                        Bitmap tempBitmap = BitmapFactory.decodeFile(savedPath);
                                        if (tempBitmap != null) {
                                            editImage.setVisibility(View.VISIBLE);
                                            shopImage.setImageBitmap(tempBitmap);
                                            imgInfo = new ImgInfo();
                                            imgInfo.mExt = "jpg";
                                            imgInfo.mFile = new File(paths.get(0));
                                            imgInfo.mWidth = Integer.toString(tempBitmap.getWidth());
                                            imgInfo.mHeight = Integer.toString(tempBitmap.getHeight());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure reading the pick shows a bad-image toast before
                            // reporting.
                            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                            WDBusinessUtils.dealWithException(e);
                        }
                        break;
                    }
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    protected boolean canBackHomePage() {
        return false;
    }

    public void cropImage(Uri uri, int x, int y, int maxSize, Uri originUri) {
        // Starts the crop activity from this activity so its result returns to onActivityResult.
        Crop.of(uri, originUri).withAspect(x, y).start(this);
    }

    public void createShop(String shopName, boolean isOpen, String imgName) {
        Map<String, String> params = new HashMap<String, String>();
        // note and wechat are always sent empty; flag is "1" when the open box is checked and "0"
        // otherwise, each with its own usage log.
        params.put("shop_name", shopName);
        params.put("note", "");
        params.put("wechat", "");
        if (isOpen) {
            params.put("flag", "1");
            SendStatisticsLog.sendUserLog(R.string.flurry_120109, null, null, new String[0]);
        } else {
            params.put("flag", "0");
            SendStatisticsLog.sendUserLog(R.string.flurry_120110, null, null, new String[0]);
        }

        // The key is left out when the name is empty, so a shop created without an image sends no
        // "img" at all.
        if (!TextUtils.isEmpty(imgName)) {
            params.put("img", imgName);
        }
        // Encrypted asynchronous POST to wd/shop/add; the loading dialog must already be showing,
        // since both callbacks dismiss it.
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/add"), params, new com.fenvolin.jalbelor.network.Callback.DefaultCommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) {
                dismissLoadingDialog();
                SendStatisticsLog.sendUserLog(R.string.flurry_120105, null, null, new String[0]);
                // Marks that the home page masks should show and records that the user now has a
                // shop before leaving.
                WDPreferenceUtils.saveBoolean(AddShopActivity.this, "sp_key_show_main_mask", true);
                WDPreferenceUtils.saveBoolean(AddShopActivity.this, "sp_key_show_main_customer_mask", true);
                ((IShopManagerService) Framework.service("ShopManagerService")).saveUserHasShop("true");
                String value = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                        "1",
                        new String[]{"system", "wenjuan_switch"});
                if ("1".equals(value)) {
                }
                // Opening the home page and finishing run on the UI thread, so this activity
                // leaves the back stack once the shop exists.
                WDSystemUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ((IBoostbusService) Framework.service("boostbus_service")).openPage(AddShopActivity.this, "LAHomePage");
                        finish();
                    }
                });
            }

            @Override
            public void onFail(IRequestError error) {
                dismissLoadingDialog();
                // API errors show the server's message; any other failure shows the generic
                // network-failure text.
                if (error.isApiError()) {
                    getDecorViewDelegate().showErrorByToast(error.getErrorMsg());
                } else {
                    getDecorViewDelegate().showErrorByToast(getString(R.string.sm_error_net_fail));
                }
            }
        });
    }

    // Pressing back twice within 2 seconds kills the process
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            long threadId = System.currentTimeMillis();
            if (threadId - lastBackPressTime > 2000) {
                WDToastUtils.show(Framework.appContext(), R.string.sm_warn_repress_back);
                lastBackPressTime = threadId;
                handled = true;
            } else {
                WDSystemUtils.killProcess();
                handled = true;
            }
        } else {
            // Other keys, and repeated back events, go to the default handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
