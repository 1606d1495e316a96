/*
 * Gives the butterfork base secretary its page settings through an in-code ContentView instance
 * rather than a declared annotation: the sm_shopkeeper_info layout, overlay on and no app bar.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class ShopKeeperViewer_Secretary<T extends ShopKeeperViewer> extends BaseSecretary<T> {

    /**
     * Built once per secretary, so every getContentView call returns this same instance.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Reports ContentView as its type, as the Annotation contract requires, so readers
            // treat the instance as that annotation.
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_shopkeeper_info;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return false;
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
