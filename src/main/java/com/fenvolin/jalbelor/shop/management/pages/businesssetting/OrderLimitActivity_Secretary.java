/*
 * Describes the screen setup for OrderLimitActivity: getContentView returns one in-code
 * ContentView instance that asks BaseSecretary for an app bar, overlay mode and the
 * sm_order_limit_activity layout.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unused")
public class OrderLimitActivity_Secretary<T extends OrderLimitActivity> extends BaseSecretary<T> {

    /**
     * Created once and reused, so repeated getContentView calls return the same object.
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
            return R.layout.sm_order_limit_activity;
        }

        @Override
        public int title() {
            // Zero names no title resource id.
            return 0x0;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
