/*
 * Shows an existing QR code image, taken from a remote URL or a local path in the arguments, with
 * two checkboxes for showing it in the shop diary and in the shop detail. Editing runs a one-image
 * picker and then a square crop, and the cropped path goes to the host SelectQRcodeActivity.
 * Deleting asks for confirmation, then either just closes the screen or posts a delete request.
 * The host reads the outcome through getDiaryShowFlag, getDetailShowFlag, isImageChanged and
 * hasSettingsChanged, which need the view to have been created.
 */
package com.fenvolin.jalbelor.shop.management.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.ui.activity.SelectQRcodeActivity;
import com.fenvolin.jalbelor.ui.widget.ScaleImageView;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HasQRCodeFragment extends BaseFragment implements View.OnClickListener {

    private CheckBox diaryCheckBox, detailCheckBox;
    private ImageView qrcodeImage;
    /**
     * Server URL of the saved code; when empty, the shown image is only a local file, and
     * deleteQRCode then skips the server call.
     */
    private String qrcodeUrl;
    /**
     * Starting checkbox states from the arguments, kept so hasSettingsChanged can compare against
     * them.
     */
    private boolean diaryShown, detailShown;
    /**
     * Becomes true only when a crop result reaches a SelectQRcodeActivity host.
     */
    private boolean imageChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_has_qrcode_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        diaryCheckBox = (CheckBox) view.findViewById(R.id.show_in_shop_diary);
        detailCheckBox = (CheckBox) view.findViewById(R.id.show_in_shop_detail);
        qrcodeImage = (ScaleImageView) view.findViewById(R.id.qrcode_image);
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.edit).setOnClickListener(this);

        // The arguments must be set; the image path, the URL and both flags are read from them.
        Bundle args = getArguments();
        String picturePath = args.getString("image_path");
        qrcodeUrl = args.getString("qrcode_url");
        // A remote URL wins over a local path, and if both are empty the image stays blank and a
        // warning toast is shown. RGB_565 decodes with 2 bytes per pixel instead of 4, and
        // skipMemoryCache keeps the service from reusing an in-memory bitmap for this URL.
        if (!TextUtils.isEmpty(qrcodeUrl)) {
            ((IImageService) Framework.service("image_service"))
                    .with(this)
                    .placeholder(R.drawable.sm_default_img)
                    .decodeFormat(Format.RGB_565)
                    .skipMemoryCache()
                    .load(qrcodeUrl)
                    .into(qrcodeImage);
        } else if (!TextUtils.isEmpty(picturePath)) {
            qrcodeImage.setImageURI(Uri.parse(picturePath));
        } else {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
        }
        // Missing flags default to true, so both boxes start checked when the arguments omit them.
        diaryShown = args.getBoolean("is_diary_show", true);
        detailShown = args.getBoolean("is_detail_show", true);
        diaryCheckBox.setChecked(diaryShown);
        detailCheckBox.setChecked(detailShown);
        detailCheckBox.setOnClickListener(this);
        diaryCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete) {
            showDeleteConfirm();
        } else if (id == R.id.edit) {
            openImagePicker();
        } else if (id == R.id.show_in_shop_diary) {
            SendStatisticsLog.sendUserLog(R.string.flurry_023224, null, null
                    , diaryCheckBox.isChecked() ? "on" : "off");
        } else if (id == R.id.show_in_shop_detail) {
            SendStatisticsLog.sendUserLog(R.string.flurry_023225, null, null
                    , detailCheckBox.isChecked() ? "on" : "off");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here; cancelled or failed ones go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 101 is the request code openImagePicker passes to the picker page.
                case 101:
                    handleImagePicked(data);
                    break;
                // The data for this request code is read as Crop output. The cropped file is shown
                // at once, and its path is handed to the host activity.
                case 6709:
                    qrcodeImage.setImageURI(Crop.getOutput(data));
                    if (getActivity() instanceof SelectQRcodeActivity) {
                        ((SelectQRcodeActivity) getActivity()).setQRCodeImage(Crop.getOutput(data).getPath());
                        imageChanged = true;
                    } else {
                        WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                    }
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getDiaryShowFlag() {
        // Turns the checkbox into the 1 or 0 that saveQRCode sends as is_diary_show;
        // getDetailShowFlag does the same for is_item_show.
        return diaryCheckBox.isChecked() ? 1 : 0;
    }

    public int getDetailShowFlag() {
        return detailCheckBox.isChecked() ? 1 : 0;
    }

    public boolean isImageChanged() {
        return imageChanged;
    }

    /**
     * True when either box differs from its starting value, so a box toggled twice counts as
     * unchanged.
     */
    public boolean hasSettingsChanged() {
        return detailCheckBox.isChecked() != detailShown
                || diaryCheckBox.isChecked() != diaryShown;
    }

    private void handleImagePicked(Intent data) {
        // The picker returns paths under "imgs", and only the first is used because
        // openImagePicker limits the choice to one image.
        ArrayList<String> images = data.getStringArrayListExtra("imgs");
        String picturePath = images.get(0);
        if (TextUtils.isEmpty(picturePath)) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
        } else {
            // The temp file receives the crop output; if it cannot be created, the crop is never
            // started.
            File file = WDBusinessUtils.createTempFile();
            if (file == null) {
                WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
            } else {
                Uri output = Uri.fromFile(file);
                // An aspect of 540 by 540 forces a square crop, and passing this fragment sends
                // the result back to its onActivityResult.
                Crop.of(Uri.fromFile(new File(picturePath)), output)
                        .withAspect(540, 540)
                        .start(getActivity(), this);
            }
        }
    }

    private void openImagePicker() {
        Bundle bundle = new Bundle();
        // max 1 allows a single image and camera true also offers taking a photo; request code 101
        // routes the result to handleImagePicked.
        bundle.putInt("max", 1);
        bundle.putInt("mode", 0);
        bundle.putBoolean("camera", true);
        ((IBoostbusService) Framework.service("boostbus_service"))
                .openPageFromFragment(this, "ALAddImagePage"
                        , bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP, 101);
        SendStatisticsLog.sendUserLog(R.string.flurry_023222, null, null);
    }

    private void showDeleteConfirm() {
        // The sm_com_yes label sits on the negative button, and only that button runs
        // deleteQRCode; the positive sm_com_no button has no listener and just closes the dialog.
        new TextAlertDialog.Builder(getActivity())
                .setMessage(R.string.sm_delete_wechat_qrcode)
                .setPositiveButton(R.string.sm_com_no, null)
                .setNegativeButton(R.string.sm_com_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteQRCode();
                    }
                }).create().show();
        // This log is sent when the dialog opens, whether or not the user confirms.
        SendStatisticsLog.sendUserLog(R.string.flurry_023223, null, null);
    }

    private void deleteQRCode() {
        // With no server URL nothing is stored remotely, so the screen closes and
        // shopInfoHasChanged is broadcast without a request.
        if (TextUtils.isEmpty(qrcodeUrl)) {
            getActivity().finish();
            Intent broadCast = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
            WDLocalBroadcastUitl.sendBroadcast(getActivity(), broadCast);
        } else {
            if (WDHttpUtils.hasNetWork(getActivity())) {
                // A delete sends the current checkbox flags with type "3"; with no network only a
                // toast is shown and the screen stays open.
                saveQRCode(Integer.toString(getDiaryShowFlag()), Integer.toString(getDetailShowFlag()), qrcodeUrl, "3");
            } else {
                WDToastUtils.show(getActivity(), R.string.sm_myshop_error_net_fail);
            }
        }
    }

    /**
     * Sends the settings as an encrypted request that includes the shop id from the account
     * service. qrcode_url is left out when empty.
     */
    public void saveQRCode(String is_diary_show, String is_item_show, String qrcode_url, String type) {
        Map<String, String> paramMap = new HashMap<String, String>();
        String shopId = ((IUnitAccountService) Framework.service("unitAccount_service")).loadShopId();
        paramMap.put("shop_id", shopId);
        paramMap.put("is_diary_show", is_diary_show);
        paramMap.put("is_item_show", is_item_show);
        if (!TextUtils.isEmpty(qrcode_url)) {
            paramMap.put("qrcode_url", qrcode_url);
        }
        paramMap.put("type", type);
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/setWeixinQRCode"), paramMap, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response may arrive after the fragment has left its activity, and then
                // nothing is done.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Receivers of shopInfoHasChanged are told before the screen closes.
                Intent broadCast = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                WDLocalBroadcastUitl.sendBroadcast(activity, broadCast);
                activity.finish();
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                if (getActivity() == null) {
                    return;
                }
                // On failure the screen stays open and the error is shown through the base class's
                // decor delegate.
                getDecorViewDelegate().showRequestError(false, true, iRequestError);
            }
        });
    }
}
