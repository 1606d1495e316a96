/*
 * Supplies SelectShopActivity's content-view settings as a hand-built ContentView instance instead
 * of a read annotation. getContentView hands back the same object on every call: annotationType
 * reports ContentView, and it gives the select-shop layout, app bar and overlay on, and a title of
 * 0.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class SelectShopActivity_Secretary<T extends SelectShopActivity> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_select_shop_activity;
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
            return 0;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
