/*
 * Builds a LightenQRCodeDialog once, at construction, from the account's head image URL and
 * nickname plus the QR URL and bitmap, then shows it on request.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolin.jalbelor.shop.management.model.WeixinLigtenInfo;

public class LightenQRCodeDialogHolder {
    private WeixinLigtenInfo weixinInfo;

    private LightenQRCodeDialog qrCodeDialog;

    public LightenQRCodeDialogHolder(Context context,WeixinLigtenInfo weixinInfo, String qrQUrl, Bitmap qrBitmap) {
        // Must be assigned before createDialog, which reads its head image URL and nickname.
        this.weixinInfo = weixinInfo;
        createDialog(context,qrQUrl, qrBitmap);
    }

    protected void createDialog(Context context, String qrQUrl, Bitmap qrBitmap){
        qrCodeDialog = new LightenQRCodeDialog(context,weixinInfo.getWx_headimgurl(),
                weixinInfo.getWx_nickname(),qrQUrl,qrBitmap);
    }

    public void show() {
        // Skips the call when the dialog is null or already showing.
        if(null != qrCodeDialog && !qrCodeDialog.isShowing()){
            qrCodeDialog.show();
        }
    }
}
