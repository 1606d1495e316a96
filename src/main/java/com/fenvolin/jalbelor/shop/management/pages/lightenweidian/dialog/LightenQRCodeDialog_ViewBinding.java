/*
 * Connects the four click targets of LightenQRCodeDialog to its handlers and keeps each view so
 * that unbind can remove its listener. The constructor looks up the close, share-to-group,
 * share-to-WeChat and save views, and unbind clears the same four; unbind can run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

/**
 * <p>
 * Description: 点亮微店二维码
 */
public class LightenQRCodeDialog_ViewBinding implements Unbinder {
    private LightenQRCodeDialog target;

    private View closeView;
    private View shareToWxGroupView;
    private View qrCodeToWxView;
    private View qrCodeSaveView;

    public LightenQRCodeDialog_ViewBinding(LightenQRCodeDialog target) {
        // With no root given, the dialog window's decor view is searched, so the dialog's content
        // must already be set, as it is once onCreate has called setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LightenQRCodeDialog_ViewBinding(final LightenQRCodeDialog target, View source) {
        this.target = target;

        View view;
        // Each id must exist; a missing one throws, and the message names the handler method.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        // The debouncing listener drops extra clicks delivered in the same main-thread pass, so
        // one tap runs the handler once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_to_wx_group, "method 'shareToWXGroupView'");
        shareToWxGroupView = view;
        shareToWxGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWXGroupView();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_to_wx, "method 'qrCodeToWx'");
        qrCodeToWxView = view;
        qrCodeToWxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qrCodeToWx();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode_save, "method 'qrCodeSave'");
        qrCodeSaveView = view;
        qrCodeSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qrCodeSave();
            }
        });
    }

    @Override
    public void unbind() {
        LightenQRCodeDialog target = this.target;
        // Calling unbind a second time throws instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed so the views no longer reach the dialog through their click
        // handlers.
        closeView.setOnClickListener(null);
        closeView = null;
        shareToWxGroupView.setOnClickListener(null);
        shareToWxGroupView = null;
        qrCodeToWxView.setOnClickListener(null);
        qrCodeToWxView = null;
        qrCodeSaveView.setOnClickListener(null);
        qrCodeSaveView = null;
    }
}
