/*
 * Presenter base that turns an activity result into an uploaded shop image. A chosen picture, when
 * the SD card is ready, goes to cropImage at 250 by 250 into the temp URI under request code 1359;
 * the crop result, or the chosen path itself without a ready SD card, goes to processImagePath,
 * which calls onImageSelected and then uploads. prepareTempImageUri should run before cropping,
 * and the temp URI is saved and restored with instance state so it survives the activity being
 * recreated while the cropper is open.
 */
package com.fenvolin.jalbelor.shop.management.pages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.shop.management.R;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.io.File;
import java.util.ArrayList;

/**
 * 处理店铺图片的选择、裁剪与上传
 */
public abstract class ShopImageEditPresenter<V extends ShopInfoContract.View> extends ShopInfoPresenter<V> implements TempImageProvider {

    /**
     * File URI the cropper writes into; while it is null a crop result under 1359 is dropped
     * without any upload.
     */
    private Uri tempImageUri;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("temp_seller_image_uri", tempImageUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        if (state != null) {
            // Reads back null when the key was never saved, leaving no temp URI.
            tempImageUri = state.getParcelable("temp_seller_image_uri");
        }
    }

    @Override
    public void prepareTempImageUri() {
        try {
            tempImageUri = Uri.fromFile(WDBusinessUtils.createTempFile());
        } catch (Exception e) {
            // On failure the URI keeps its previous value, which may be null.
            WDBusinessUtils.dealWithException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //如果resultCode不为RESULT_OK则直接返回
        if (resultCode != Activity.RESULT_OK) {
            // Cancelled results stop here, so handleActivityResult, including its fallback to the
            // superclass, only sees RESULT_OK.
            return;
        }
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The crop code is checked first, so a choose request code equal to 1359 would be
            // treated as a crop result.
            if (requestCode == 1359) {
                //处理图片裁剪结果
                if (tempImageUri != null) {
                    processImagePath(tempImageUri.getPath());
                }
            } else if (requestCode == getChooseImageRequestCode()) {
                //处理图片选择结果
                ArrayList paths = Piston.forChoosePath(data);
                if (paths != null && !paths.isEmpty()) {
                    // Only the first returned path is used when several are chosen.
                    String picPath = (String) paths.get(0);
                    if (WDDeviceUtils.isSdcardReady()) {
                        Uri imageUri = Uri.fromFile(new File(picPath));
                        // 1359 为裁剪结果的请求码
                        cropImage(imageUri, 250, 250, tempImageUri, 1359);
                    } else {
                        // Without a ready SD card the original picture is uploaded uncropped.
                        processImagePath(picPath);
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // Any exception from either branch, such as a path that is not a String, shows the
            // bad-image toast.
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * 处理图片
     *
     * @param imagePath 原始图片路径
     */
    private void processImagePath(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            onImageSelected(imagePath);
            uploadImage(imagePath);
        }
    }

    private void uploadImage(final String imagePath) {
        showLoading(getContext().getString(R.string.sm_myshop_uploading_img));
        ImageUploadUtil.uploadImage(getContext(), imagePath, new ImageUploadUtil.ImageUploadCallback() {
            @Override
            public void onSuccess(String localPath, String imageId, String imageUrl) {
                // Unlike onFail, this path does not call hideLoading itself.
                onImageUploaded(imageId);
            }

            @Override
            public void onFail(String localPath, Throwable ex) {
                hideLoading();
                showToast(R.string.sm_myshop_error_net_fail);
            }
        });
    }

    /**
     * Must not be 1359, which handleActivityResult reserves for crop results.
     */
    public abstract int getChooseImageRequestCode();

    public abstract void cropImage(Uri uri, int outputX, int outputY, Uri outUri, int requestCode);

    /**
     * Hook called with the local path just before the upload starts; does nothing by default.
     */
    public void onImageSelected(String imagePath) {

    }

    public void onImageUploadFailed(String imagePath) {

    }

    public abstract void onImageUploaded(String imageId);
}
