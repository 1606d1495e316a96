/*
 * Gives ChainShopChooseActivity and its subclasses a ContentView value built in code: the
 * chain-shop choose layout, app bar off, overlay on, and no title resource.
 */
package com.fenvolin.jalbelor.shop.management.pages.chainchoose;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class ChainShopChooseActivity_Secretary<T extends ChainShopChooseActivity> extends BaseSecretary<T> {
    /**
     * Anonymous implementation of the annotation interface. annotationType returns
     * ContentView.class so the object reports the same annotation type as a declared ContentView.
     */
    private final ContentView contentView = new ContentView() {
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public boolean appbar() {
            return false;
        }

        public boolean overlay() {
            return true;
        }

        public int title() {
            return 0;
        }

        public int value() {
            return R.layout.sm_chain_shop_chooset_activity;
        }
    };

    public ContentView getContentView() {
        return this.contentView;
    }
}
