/*
 * Answers the library's ContentView query for ShopCertificationActivity with one constant
 * instance: the sm_shopcertification_activity layout, app bar and overlay turned on, and title 0.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcertification;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

/**
 * Supplies the ContentView settings for ShopCertificationActivity.
 */
public class ShopCertificationActivity_Secretary<T extends ShopCertificationActivity> extends BaseSecretary<T> {

    /**
     * Built once per secretary and returned as it is by getContentView, so every call sees the
     * same values.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int title() {
            // Returns 0 rather than a string resource id.
            return 0;
        }

        @Override
        public int value() {
            return R.layout.sm_shopcertification_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
