/*
 * Supplies a fixed ContentView descriptor for BusinessSettingViewer: layout sm_business_setting,
 * title 0, appbar false and overlay true. One anonymous annotation object is built per secretary,
 * and getContentView returns that same object on every call. annotationType reports ContentView so
 * it reads like a real annotation instance.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class BusinessSettingViewer_Secretary<T extends BusinessSettingViewer> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_business_setting;
        }

        @Override
        public int title() {
            return 0;
        }

        @Override
        public boolean appbar() {
            return false;
        }

        @Override
        public boolean overlay() {
            return true;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
