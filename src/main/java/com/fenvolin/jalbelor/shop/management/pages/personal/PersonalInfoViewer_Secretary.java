/*
 * Supplies the page setup to the butterfork base class as a fixed ContentView instance built in
 * code. It names the personal-info layout, a title resource of 0, and app bar and overlay both on,
 * and getContentView returns it.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class PersonalInfoViewer_Secretary<T extends PersonalInfoViewer> extends BaseSecretary<T> {

    /**
     * As an anonymous implementation of an annotation interface, it must return ContentView.class
     * from annotationType to act like a real annotation instance.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_persion_info_activity;
        }

        @Override
        public int title() {
            // Returns 0 for the title resource, since the viewer sets its title text itself in
            // onViewCreated.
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
