/*
 * Screen for a shop that already has a QR code: it shows the code and two checkboxes for showing
 * it in the shop diary and the shop detail, and lets the user replace or delete it. The image
 * comes from the fragment arguments, with a remote URL taking precedence over a local path. Edit
 * opens a picker (request 101), and the picked file is cropped square; the result arriving with
 * request 6709 is passed to the hosting SelectQRcodeActivity through onUpdateStatus. Public
 * getters expose the checkbox flags and whether the image or the settings changed. Delete asks for
 * confirmation, then either closes at once or sends the settings with type "3".
 */
package com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.shopqrcode.SelectQRcodeActivity;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;
import com.qualator.lib.piston.Piston;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HasQRCodeFragment extends BaseFragment {

    @BindView(R.id.show_in_shop_diary)
    CellCheckboxView mShowInShopDiary;

    @BindView(R.id.show_in_shop_detail)
    CellCheckboxView mShowInShopDetail;

    @BindView(R.id.qrcode_image)
    ImageView mQRCodeImage;

    /**
     * Remote code URL from the arguments; when it is empty, deleting skips the server request and
     * only closes the screen.
     */
    private String qrcodeUrl;

    /**
     * Set only after a crop result has been handed to SelectQRcodeActivity.
     */
    private boolean qrcodeChanged = false;

    /**
     * Initial checkbox states from the arguments, kept as the baseline that hasSettingChanged
     * compares against.
     */
    private boolean diaryShow;
    private boolean detailShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.sm_has_qrcode_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the bound fields are touched below.
        ButterKnife.bind(this, view);

        // The arguments must be set, because the bundle is read without a null check.
        Bundle bundle = getArguments();
        String picPath = bundle.getString("image_path");
        qrcodeUrl = bundle.getString("qrcode_url");
        if (!TextUtils.isEmpty(qrcodeUrl)) {
            // Decodes as RGB_565 (2 bytes per pixel instead of 4), shows sm_default_img while
            // loading, and bypasses the memory cache.
            ShopService.getImageLoader().with(this).placeholder(R.drawable.sm_default_img).decodeFormat(Format.RGB_565).skipMemoryCache().load(qrcodeUrl).into(mQRCodeImage);
        } else if (!TextUtils.isEmpty(picPath)) {
            mQRCodeImage.setImageURI(Uri.parse(picPath));
        } else {
            // With neither a URL nor a path, only a warning is shown and the image view keeps its
            // layout content.
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
        }
        // A missing flag defaults to true, so both boxes start checked unless the caller says
        // otherwise.
        diaryShow = bundle.getBoolean("is_diary_show", true);
        detailShow = bundle.getBoolean("is_detail_show", true);
        mShowInShopDiary.setChecked(diaryShow);
        mShowInShopDetail.setChecked(detailShow);
    }

    @OnClick(R.id.delete)
    void deleteClick() {
        showDeleteConfirm();
    }

    @OnClick(R.id.edit)
    void editClick() {
        openPicker();
    }

    @OnClick(R.id.show_in_shop_diary)
    void showInShopDiary() {
        // The handler toggles the box itself, then logs the state after the toggle as "on" or
        // "off".
        mShowInShopDiary.toggle();
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023224,
                null, null, new String[]{mShowInShopDiary.isChecked() ? "on" : "off"});
    }

    @OnClick(R.id.show_in_shop_detail)
    void showInShopDetail() {
        mShowInShopDetail.toggle();
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023225,
                null, null, new String[]{mShowInShopDetail.isChecked() ? "on" : "off"});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to super. OK results with a request code other than 101 or 6709 are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                cropChosenImage(data);
            } else if (requestCode == 6709) {
                // The cropped image is shown before the host check, so with a different host it
                // appears on screen while a warning toast is shown and qrcodeChanged stays false.
                mQRCodeImage.setImageURI(Crop.getOutput(data));
                if (getActivity() instanceof SelectQRcodeActivity) {
                    ((SelectQRcodeActivity) getActivity()).onUpdateStatus(Crop.getOutput(data).getPath());
                    qrcodeChanged = true;
                } else {
                    WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returned as 1 or 0 so deleteQrcode can pass them to the server as the strings "1" and "0".
     */
    public int getDiaryShowFlag() {
        return mShowInShopDiary.isChecked() ? 1 : 0;
    }

    public int getDetailShowFlag() {
        return mShowInShopDetail.isChecked() ? 1 : 0;
    }

    public boolean isQrcodeChanged() {
        return qrcodeChanged;
    }

    /**
     * Compares the current boxes with the initial arguments. For example, toggling the diary box
     * twice gives false again.
     */
    public boolean hasSettingChanged() {
        return mShowInShopDetail.isChecked() != detailShow || mShowInShopDiary.isChecked() != diaryShow;
    }

    /**
     * Takes only the first chosen path, and an empty one only shows a warning. The picked file is
     * cropped into a new temp file at 540:540, a square, and the result returns to this fragment's
     * onActivityResult.
     */
    private void cropChosenImage(Intent data) {
        List<String> paths = Piston.forChoosePath(data);
        String path = paths.get(0);
        if (TextUtils.isEmpty(path)) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
            return;
        }
        File tmpFile = WDBusinessUtils.createTempFile();
        if (tmpFile == null) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
            return;
        }
        Uri uri = Uri.fromFile(tmpFile);
        Crop.of(Uri.fromFile(new File(path)), uri)
                .withAspect(540, 540)
                .start(getActivity(), this);
    }

    /**
     * Opens the chooser in avatar mode with the camera allowed, and its result comes back with
     * request code 101. The edit event is logged.
     */
    private void openPicker() {
        Piston.from(this)
                .choose()
                .avatarMode(true)
                .withCamera(true)
                .forResult(101);
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023222,
                null, null, new String[]{});
    }

    /**
     * The positive button is labelled "no" and only dismisses. Deletion runs from the negative
     * button, labelled "yes".
     */
    private void showDeleteConfirm() {
        TextAlertDialog dialog = new TextAlertDialog.Builder(getActivity())
                .setMessage(R.string.sm_delete_wechat_qrcode)
                .setPositiveButton(R.string.sm_com_no, null)
                .setNegativeButton(R.string.sm_com_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteQrcode();
                    }
                })
                .create();
        dialog.show();
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023223,
                null, null, new String[]{});
    }

    /**
     * With no URL, only the screen is closed and shop-info-changed is broadcast. Otherwise, the
     * current flags and URL are sent with type "3" when a network is available, and a toast is
     * shown when it is not.
     */
    private void deleteQrcode () {
        if (TextUtils.isEmpty(qrcodeUrl)) {
            getActivity().finish();
            Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
            WDLocalBroadcastUitl.sendBroadcast(Framework.appContext(), intent);
        } else {
            if (WDHttpUtils.hasNetWork(getActivity())) {
                saveQrcodeSettings(Integer.toString(getDiaryShowFlag()), Integer.toString(getDetailShowFlag()), qrcodeUrl, "3");
            } else {
                WDToastUtils.show(getActivity(), R.string.sm_myshop_error_net_fail);
            }
        }
    }

    /**
     * Sends the settings as string parameters in one async request, and leaves qrcode_url out when
     * picUrl is empty. On success, it broadcasts that the shop info changed and then finishes the
     * activity if the fragment is still attached. On failure, the error is shown only while the
     * fragment is added and has an activity.
     */
    public void saveQrcodeSettings(String diaryShow, String itemShow, String picUrl, String type) {
        Map paramMap = new HashMap();
        paramMap.put("is_diary_show", diaryShow);
        paramMap.put("is_item_show", itemShow);
        if (!TextUtils.isEmpty(picUrl)) {
            paramMap.put("qrcode_url", picUrl);
        }
        paramMap.put("type", type);
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.setWeixinQRCode", "1.0",
                paramMap, new Callback.DefaultCommonCallback<String>(){
                    @Override
                    public void onSuccess(String s) {
                        Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                        WDLocalBroadcastUitl.sendBroadcast(Framework.appContext(), intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(IRequestError iRequestError) {
                        if (!isDetached() && isAdded() && getActivity() != null) {
                            getDecorViewDelegate().showRequestError(false, true, iRequestError);
                        }
                    }
                });
    }
}
