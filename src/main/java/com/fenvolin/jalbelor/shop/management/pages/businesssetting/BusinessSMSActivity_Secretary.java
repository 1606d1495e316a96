/*
 * Supplies a fixed ContentView descriptor for BusinessSMSActivity: layout
 * sm_business_sms_activity, title 0, with appbar and overlay both true. The descriptor is one
 * anonymous annotation object per secretary, returned unchanged by getContentView. annotationType
 * reports ContentView so it reads like a real annotation instance.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class BusinessSMSActivity_Secretary<T extends BusinessSMSActivity> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_business_sms_activity;
        }

        @Override
        public int title() {
            return 0;
        }

        @Override
        public boolean appbar() {
            return true;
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
