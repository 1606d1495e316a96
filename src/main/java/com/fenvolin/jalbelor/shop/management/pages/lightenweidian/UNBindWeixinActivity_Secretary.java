/*
 * Supplies the screen setup for UNBindWeixinActivity through a hand-built ContentView and routes
 * its messages. The setup gives the layout, the title string, and overlay and app bar flags.
 * handleMessage sends code 100 to the target's offLightWx and passes every other code to
 * BaseSecretary.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.os.Message;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.shop.management.R;

import java.lang.annotation.Annotation;

public class UNBindWeixinActivity_Secretary<T extends UNBindWeixinActivity> extends BaseSecretary<T> {

    /**
     * Implements the ContentView annotation interface directly, and annotationType returns
     * ContentView.class so callers treat this object as that annotation.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public int title() {
            return R.string.sm_setting_bind_weixin_str;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public int value() {
            return R.layout.sm_unbind_weixin_activity;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }

    @Override
    public void handleMessage(T target, Message msg) {
        switch (msg.what){
            // Code 100 is the only code handled here, and the break keeps it from also reaching
            // the base handler.
            case 100:{
                target.offLightWx(msg);
                break;
            }
            default:{
                super.handleMessage(target, msg);
                break;
            }
        }
    }
}
