/*
 * Gives ShopExclusiveMiniAppFragment's screen settings to BaseSecretary as a ContentView object
 * built in code: layout sm_exclusive_mini_fragment, appbar false, overlay true, title 0. The
 * object is made once per secretary, and getContentView returns that same instance on every call.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class ShopExclusiveMiniAppFragment_Secretary<T extends ShopExclusiveMiniAppFragment> extends BaseSecretary<T>{

    private final ContentView contentView = new ContentView(){

        @Override
        public Class<? extends Annotation> annotationType() {
            // Returning ContentView.class follows the Annotation contract, so this object built in
            // code reports the same type a declared @ContentView would.
            return ContentView.class;
        }

        @Override
        public boolean appbar() {
            return false;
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
            return R.layout.sm_exclusive_mini_fragment;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
