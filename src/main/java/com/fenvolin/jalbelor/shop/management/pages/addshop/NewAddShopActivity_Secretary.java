/*
 * Gives the butterfork library NewAddShopActivity's content view settings as one ContentView
 * object, created when the secretary is and returned on every request.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

/**
 * NewAddShopActivity's content view: layout sm_new_add_shop_activity under an app bar titled
 * sm_add_shop_title, with the error overlay.
 */
public class NewAddShopActivity_Secretary<T extends NewAddShopActivity> extends BaseSecretary<T> {
    /**
     * An anonymous implementation of the annotation interface, so the settings come from code
     * rather than from an annotation on the activity.
     */
    private final ContentView contentView = new ContentView() {
        // Reports ContentView as its type, so the object is read as that annotation.
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public int value() {
            return R.layout.sm_new_add_shop_activity;
        }

        public boolean appbar() {
            return true;
        }

        public boolean overlay() {
            return true;
        }

        public int title() {
            return R.string.sm_add_shop_title;
        }
    };

    /**
     * Returns the same instance on every call.
     */
    public ContentView getContentView() {
        return contentView;
    }
}
