/*
 * Gives ShopMiniInviteActivity's screen settings to BaseSecretary as one ContentView object built
 * in code, with layout sm_mini_invite_activity, appbar true, overlay true and title 0.
 * getContentView always hands back the instance created with the secretary.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class ShopMiniInviteActivity_Secretary<T extends ShopMiniInviteActivity> extends BaseSecretary<T>{

    private final ContentView contentView = new ContentView(){

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public boolean appbar() {
            // Appbar is true here and in the tab activity's secretary, but false in both fragment
            // secretaries.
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
            return R.layout.sm_mini_invite_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
