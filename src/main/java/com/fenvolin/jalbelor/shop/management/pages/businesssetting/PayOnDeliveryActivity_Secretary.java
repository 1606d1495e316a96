/*
 * Supplies PayOnDeliveryActivity's screen setup as a hand-built ContentView returned by
 * getContentView: layout sm_setdelivery_activity, title string sm_myshop_pay_on_delivery, with
 * appbar and overlay both true. Because annotationType returns ContentView.class, the object
 * reports itself as that annotation.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class PayOnDeliveryActivity_Secretary<T extends PayOnDeliveryActivity> extends BaseSecretary<T> {

    /**
     * Created once per secretary, and the same instance is returned on every call.
     */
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
            return R.string.sm_myshop_pay_on_delivery;
        }

        @Override
        public int value() {
            return R.layout.sm_setdelivery_activity;
        }
    };

    public com.fenvolin.lib.butterfork.annotation.ContentView getContentView() {
        return contentView;
    }
}
