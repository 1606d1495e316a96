/*
 * Supplies a fixed ContentView value to BaseSecretary for EditNewContentActivity. It sets the
 * sm_edit_content_activity layout, title 0, and both appbar and overlay to true.
 */
package com.fenvolin.jalbelor.shop.management.pages.eidtcontent;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class EditNewContentActivity_Secretary<T extends EditNewContentActivity> extends BaseSecretary<T> {

    /**
     * One instance is built per secretary and getContentView returns that same object each time.
     * annotationType reports ContentView.class so callers can treat it like a real annotation of
     * that type.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_edit_content_activity;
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
