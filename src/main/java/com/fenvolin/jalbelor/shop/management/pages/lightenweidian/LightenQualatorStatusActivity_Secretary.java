/*
 * Supplies the fixed screen setup for LightenQualatorStatusActivity and turns handler messages
 * into calls on that activity: what 0 reaches updateViewForLigthOnWX and what 1 reaches
 * updateViewForLigthOffWX.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.os.Message;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class LightenQualatorStatusActivity_Secretary<T extends LightenQualatorStatusActivity> extends BaseSecretary<T> {


    /**
     * Built once per secretary as a hand-made ContentView instance: app bar shown, overlay on, the
     * lighten title string and the lighten layout.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int title() {
            return R.string.sm_myshop_weixin_lighten_title;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            // A hand-built annotation instance must report its own annotation type, so this
            // returns ContentView.
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sm_lighten_qualator_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }

    @Override
    public void handleMessage(T target, Message msg) {
        if(msg.what==0){
            target.updateViewForLigthOnWX(msg);
        }
        if(msg.what==1){
            target.updateViewForLigthOffWX(msg);
        } else {
            super.handleMessage(target,msg);
        }
    }
}
