/*
 * Supplies PayWdfActivity's screen setup as a fixed ContentView returned by getContentView: layout
 * sm_pay_wdf_activity, with appbar and overlay both true. title returns 0, which is not a valid
 * Android resource id, so no title string is named. annotationType returns ContentView.class so
 * the object passes as that annotation.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class PayWdfActivity_Secretary<T extends PayWdfActivity> extends BaseSecretary<T> {

    private final com.fenvolin.lib.butterfork.annotation.ContentView contentView = new com.fenvolin.lib.butterfork.annotation.ContentView(){

        @Override
        public Class<? extends Annotation> annotationType() {
            return com.fenvolin.lib.butterfork.annotation.ContentView.class;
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

        @Override
        public int value() {
            return R.layout.sm_pay_wdf_activity;
        }
    };

    public com.fenvolin.lib.butterfork.annotation.ContentView getContentView() {
        return contentView;
    }
}
