/*
 * Full-screen dialog that shows a WeChat nickname, avatar and shop QR code over a bitmap supplied
 * by the caller, and lets the user share or save that card. Every action starts from
 * shareContentView, which is captured as a bitmap. For sharing, the bitmap goes to the share
 * service as a WeChat chat or moments image. For saving, it is written as a JPEG to the app's QR
 * code folder and also added to the media store. The share actions dismiss the dialog; saving
 * leaves it open.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.MediaStoreUtils;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.share.model.BuildWrapper;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ViewCapture;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Description:微信分享对话框
 */

public class LightenQRCodeDialog extends BaseDialog {
    private Context context;
    private View shareContentView;

    /**
     * Constructor inputs, read only in onCreate.
     */
    String headImageUrl;
    String nickname;
    String qrCodeUrl;
    Bitmap backgroundBitmap;

    public LightenQRCodeDialog(Context context, String headImgUrl, String nickName, String qrCode, Bitmap background) {
        super(context);
        this.context = context;
        this.headImageUrl = headImgUrl;
        this.nickname = nickName;
        this.qrCodeUrl = qrCode;
        this.backgroundBitmap = background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_lighten_share_qrcode_dialog);
        // The caller's bitmap becomes the window background, and the window is stretched to the
        // full screen in both directions.
        getWindow().setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Binds the @OnClick handlers to views inside this dialog.
        ButterKnife.bind(this, this);

        TextView nickNameView = (TextView)findViewById(R.id.wx_nickname);
        // An empty nickname leaves the layout's default text.
        if(!TextUtils.isEmpty(nickname)){
            nickNameView.setText(nickname);
        }

        ImageView headImgView = (ImageView)findViewById(R.id.wx_head_image);
        if(!TextUtils.isEmpty(headImageUrl)){
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no transparency; hardware
            // bitmaps are turned off for both images.
            ShopService.getImageLoader().with(getContext()).placeholder(R.drawable.sm_default_img).decodeFormat(Format.RGB_565).disallowHardwareConfig().load(headImageUrl).into(headImgView);
        }

        ImageView qrcodeView = (ImageView)findViewById(R.id.shop_qr);
        ShopService.getImageLoader().with(getContext()).decodeFormat(Format.RGB_565).placeholder(R.drawable.sm_default_img).disallowHardwareConfig().load(qrCodeUrl).into(qrcodeView);
        // The region captured for share and save; it is null until onCreate, and both actions
        // return without doing anything while it is null.
        shareContentView = findViewById(R.id.share_content);
    }

    @OnClick(R.id.close)
    void onCloseClick(){
        dismiss();
    }

    @OnClick(R.id.qrcode_to_wx_group)
    void shareToWXGroupView(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020284, null, null);
        // Type 1 goes to a WeChat chat; the dialog closes right after the share call.
        shareQrCode(1);
        dismiss();
    }

    @OnClick(R.id.qrcode_to_wx)
    void qrCodeToWx(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020283, null, null);
        // Type 2 goes to WeChat moments.
        shareQrCode(2);
        dismiss();
    }

    @OnClick(R.id.qrcode_save)
    void qrCodeSave(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020285, null, null);
        // The file is named after the current time in milliseconds, so saves made at different
        // moments do not overwrite each other.
        saveQrCode(Long.toString(System.currentTimeMillis()));
    }

    /**
     * share qr code
     * @param shareType
     */
    private void shareQrCode(int shareType){
        // Any type other than 1 or 2 still captures the view but shares nothing; a null capture
        // also shares nothing.
        if(shareContentView == null){
            return;
        }
        try {
            Bitmap imageBmp = ViewCapture.capture(shareContentView);
            if (imageBmp != null) {
                // The share is tagged "shop_wechat_profile" and sent in big-image mode.
                ShareInfo.Builder buildr = ShareInfo.newBuilder("shop_wechat_profile");
                buildr.setImage(imageBmp);
                if(shareType==2){
                    BuildWrapper buildWrapper = buildr.expand().moment().toBigImageMode();
                    ShopService.getShareService().share(context, buildWrapper.build());
                }else if(shareType==1){
                    BuildWrapper buildWrapper = buildr.expand().wechat().toBigImageMode();
                    ShopService.getShareService().share(context, buildWrapper.build());
                }
            }
        }catch (Exception e){
            WDBusinessUtils.dealWithException(e);
        }
    }

    private void saveQrCode(String fileName){
        // For example, "123456" becomes "123456.jpg".
        fileName += ".jpg";

        if(shareContentView == null){
            return;
        }

        FileOutputStream out = null;
        try {
            final String imgSaveDir;
            String tempdir = WDDeviceUtils.getVShopRootDir(Framework.appContext());
            String path = File.separator + WDBusinessUtils.getQRCodeDir();
            // An empty root directory leaves tempdir null, and the method returns with no file and
            // no toast.
            if (!TextUtils.isEmpty(tempdir)) {
                tempdir += path;
            } else {
                tempdir = null;
            }
            imgSaveDir = tempdir;
            if (imgSaveDir == null) {
                return;
            }

            // Used only in the toast: the user sees "/sdcard" plus the QR code folder, not the
            // real root path.
            final String promptDir = File.separator + "sdcard" + path;

            // A null capture makes compress throw; the outer catch passes that to
            // dealWithException and no toast is shown.
            final Bitmap bitmap = ViewCapture.capture(shareContentView);

            File dir = new File(imgSaveDir);
            // A plain file sitting at the folder path is removed so that mkdirs can create the
            // folder.
            if (dir.isFile()) {
                dir.delete();
            }
            dir.mkdirs();
            File file = new File(imgSaveDir, fileName);
            // A file with the same name is replaced.
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            if (file.exists()) {
                try {
                    // The bitmap is compressed a second time into the stream the media store
                    // provides; a failure here is reported, but the toast still shows.
                    MediaStoreUtils.Images.insert(Framework.appContext(), MediaStoreUtils.Images.ImagesMimeType.JPEG, "", fileName, "", "", new MediaStoreUtils.IWriteCallback() {
                        @Override
                        public void write(OutputStream out) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    });
                } catch (Throwable e) {
                    WDBusinessUtils.dealWithException(e);
                    e.printStackTrace();
                }
                try {
                    // The toast reads: head text, promptDir, tail text, separated by spaces.
                    String toastStr = getContext().getString(R.string.sm_warn_lighten_qrcode_save_head) + " " + promptDir + " " + getContext().getString(R.string.sm_warn_qrcode_save_tail);
                    WDToastUtils.show(Framework.appContext(), toastStr);
                } catch (Exception e) {
                    WDBusinessUtils.dealWithException(e);
                }
            }

        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }finally {
            // Closing happens in finally so the file handle is released on both success and error;
            // a close error is only reported.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    WDBusinessUtils.dealWithException(e);
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled on key up by cancel, and the event is consumed so the base dialog
            // does not handle it as well.
            cancel(); //返回键
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
