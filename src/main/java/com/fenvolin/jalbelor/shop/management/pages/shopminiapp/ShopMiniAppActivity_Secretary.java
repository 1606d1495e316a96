/*
 * Supplies the activity's page setup as a ContentView instance built in code rather than read from
 * a declared annotation. It carries the layout, the title resource and the overlay and appbar
 * flags, and getContentView returns it.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

/**
 * 小程序页
 *
 */
public class ShopMiniAppActivity_Secretary<T extends ShopMiniAppActivity> extends BaseSecretary<T> {
    //ShopMiniAppActivity配置
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Reporting ContentView here lets the instance behave as that annotation type.
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_shop_mini_app_activity;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int title() {
            return R.string.sm_shop_mini_app;
        }

        @Override
        public boolean appbar() {
            return true;
        }
    };

    @Override
    public ContentView getContentView() {
        // The same instance is returned on every call.
        return contentView;
    }

}
