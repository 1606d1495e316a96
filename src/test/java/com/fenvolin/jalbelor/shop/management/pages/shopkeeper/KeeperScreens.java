package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.lib.design.widget.CellTextView;

import com.fenvolin.jalbelor.shop.management.service.ShopService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the module's screens by page name, as the router does, and follows the pages they open. */
public final class KeeperScreens {
    private KeeperScreens() {
    }

    /** The screen the router starts for this page name, created, resumed and loaded. */
    public static <T extends Activity> T open(String page, Bundle extras) {
        return start(routed(page, extras));
    }

    /** The intent the router starts for this page name. */
    public static Intent routed(String page, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        ShopService.getInstance().openPage(app, page, extras);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen this started intent names, created, resumed and loaded. */
    public static <T extends Activity> T start(Intent intent) {
        return KeeperScreens.<T>control(intent).get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> control(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            ShadowLooper.idleMainLooper();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the first view under root that shows this text (or the row around it that takes taps). */
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text a TextView or a cell's value shows. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return String.valueOf(view instanceof CellTextView ? ((CellTextView) view).getText() : ((TextView) view).getText());
    }

    /** The page the last action opened: started when its screen is built, else reported as not installed. */
    public static Intent assertOpened(String page) {
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            assertEquals("Page " + page + " is not installed", ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(page, started.getAction());
        }
        return started;
    }
}
