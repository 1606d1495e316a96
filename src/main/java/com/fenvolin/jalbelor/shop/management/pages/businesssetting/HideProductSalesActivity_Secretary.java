/*
 * Describes the screen setup for HideProductSalesActivity: getContentView hands BaseSecretary one
 * in-code ContentView instance asking for an app bar, overlay mode and the sm_hide_sales_activity
 * layout.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unused")
public class HideProductSalesActivity_Secretary<T extends HideProductSalesActivity> extends BaseSecretary<T> {

    /**
     * One shared instance per secretary, returned on every call.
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
        public int value() {
            return R.layout.sm_hide_sales_activity;
        }

        @Override
        public int title() {
            // Zero names no title resource; HideProductSalesActivity sets its title text in
            // onCreate instead.
            return 0x0;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
