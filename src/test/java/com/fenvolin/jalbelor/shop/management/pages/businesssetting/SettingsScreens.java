package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.fenvolin.lib.router.KDRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Starts the settings screens as the settings hub does (by page name, with its extras) and reaches into their views and dialogs. */
final class SettingsScreens {
    private SettingsScreens() {
    }

    /** The screen that answers the page name, started with the extras (and the looper idled). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String page, Bundle extras) {
        Intent intent = KDRouter.resolve(RuntimeEnvironment.getApplication(), page);
        assertNotNull(page + " is declared", intent);
        return start(intent.putExtras(extras == null ? new Bundle() : extras));
    }

    /** Starts the activity an intent names (as the router or the screen before it would). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The hub loads the shop info before it opens these screens; so does this. */
    static void loadShopInfo() {
        ShopService.getInstance().requestShopInfo(null);
        ShadowLooper.idleMainLooper();
    }

    /** The signed-in shop's ShopInfo JSON as the backend holds it. */
    static JSONObject info() {
        return Backend.get().shop("2000001").getJSONObject("info");
    }

    static JSONObject shop() {
        return Backend.get().shop("2000001");
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The latest dialog's content. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is showing", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the view under root whose text is text. */
    static void clickText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                click(view);
                return;
            }
        }
        throw new AssertionError("no view with text " + text);
    }

    static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<V>();
        collect(root, type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
