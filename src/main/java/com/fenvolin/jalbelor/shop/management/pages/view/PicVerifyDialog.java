/*
 * Shows an image verification code in an alert dialog, lets the user type its characters, and
 * reports the image id together with the typed code through VerifyListener. The caller passes the
 * phone details and a first Base64 image to showVerifyImage. Those details stay in fields so
 * refreshImage can request a new image with the same parameters and send the answer back through
 * showVerifyImage. Views are looked up only once the expanded content view exists, so both of
 * those methods depend on that having happened first.
 */
package com.fenvolin.jalbelor.shop.management.pages.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.PicVerifyModel;

import java.util.HashMap;
import java.util.Map;

public class PicVerifyDialog extends TextAlertDialog {


    private EditText codeInput;
    private VerifyListener listener;
    private ImageView imageView;
    private TextView refreshText;
    private TextView loadingText;

    /**
     * Request details saved by showVerifyImage and sent again as parameters by refreshImage.
     */
    private String countryCode;
    private String telephone;
    /**
     * Latest trimmed text of the input, updated on every edit; null until the user types.
     */
    private String code;
    private String scope;
    private String scene;
    /**
     * Id of the image on display, passed to onConfirm together with the typed code.
     */
    private String imageId;


    public PicVerifyDialog(Context context) {
        super(context, 0);

    }

    @Override
    protected View onCreateExpandContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.sm_dialog_pic_verify, parent, false);
    }

    @Override
    protected void onExpandContentViewCreated(View contentView) {
        super.onExpandContentViewCreated(contentView);
        // initViews has to run here, after the layout is inflated, because it looks up views
        // inside it and wires the buttons.
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        codeInput = findViewById(R.id.gvc_msgcode_edit); // 图形验证码
        imageView = findViewById(R.id.gvc_msgcode_image);
        refreshText = findViewById(R.id.gvc_msgcode_text);
        loadingText = findViewById(R.id.gvc_msgcode_loading);

        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshImage();
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means input of only spaces counts as empty when the user confirms.
                code = editable.toString().trim();
            }
        });
        setButton(DialogInterface.BUTTON_POSITIVE,"确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener, the positive button does nothing here.
                if (listener != null) {
                    // An empty code shows a toast and returns before onConfirm and dismiss.
                    if (code == null || code.length() == 0) {
                        WDToastUtils.show(getContext(), "请填写图中验证码");
                        return;
                    }
                    listener.onConfirm(imageId, code);
                    dismiss();
                }
            }
        }, false);
        setButton(DialogInterface.BUTTON_NEGATIVE,"取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only notifies the listener in this handler.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, true);
    }

    public void refreshImage() {
        // The loading text replaces the image until the request answers.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("telephone", telephone);
        params.put("scope", scope);
        params.put("scene", scene);
        // Sends the four stored fields; if showVerifyImage has not stored them yet, they go out as
        // null.
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "verifyCode.rereshImage", "1.0",
                params, new Callback.DefaultCommonCallback<PicVerifyModel>() {
                    @Override
                    public void onSuccess(PicVerifyModel result) {
                        super.onSuccess(result);
                        // updateImage sends the new id and image back through showVerifyImage with
                        // the stored details unchanged; the id is then stored again here, even
                        // when the returned image was empty and showVerifyImage skipped it.
                        updateImage(result.imageId, result.image);
                        PicVerifyDialog.this.imageId = result.imageId;
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        super.onFail(error);
                        // On failure the image is hidden and the loading text shows a failure
                        // message, followed by a toast of the error description when one is
                        // present.
                        loadingText.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        loadingText.setText("加载失败");
                        if (!TextUtils.isEmpty(error.getDescription())) {
                            WDToastUtils.show(getContext(), error.getDescription());
                        }
                    }
                });
    }

    public void showVerifyImage(String countryCode, String telephone, String scope, String scene, String imageId, String image) {
        // An empty id or image leaves everything untouched, including the stored details and the
        // current image.
        if (!(TextUtils.isEmpty(imageId) || TextUtils.isEmpty(image))) {
            this.countryCode = countryCode;
            this.telephone = telephone;
            this.scope = scope;
            this.scene = scene;
            this.imageId = imageId;
            imageView.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            // The Base64 text is decoded to bytes, and the bytes to a bitmap.
            byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        }
    }

    private void showLoading() {
        imageView.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
    }

    /**
     * Reuses the stored request details, so only the id and the image change.
     */
    private void updateImage(String imageId, String image) {
        showVerifyImage(countryCode, telephone, scope, scene, imageId, image);
    }

    public interface VerifyListener {
        void onConfirm(String imageId, String code);
        void onCancel();
    }

}
