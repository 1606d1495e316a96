package com.fenvolin.jalbelor.shop.management.pages.auth;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

/**
 * Supplies the content view settings for WXOfficialAcountsAuthActivity: its layout under an app
 * bar, in a frame that can show the error view of a failed status load.
 */
public class WXOfficialAcountsAuthActivity_Secretary<T extends WXOfficialAcountsAuthActivity> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_wx_official_account_activity;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public int title() {
            return R.string.sm_keeper_wxofficial_accounts;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
