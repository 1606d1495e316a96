package com.fenvolin.jalbelor.shop.management.pages;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.shop.management.service.ShopService;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts screens as the program does and reads what they show. */
public final class Pages {
    private Pages() {
    }

    /** The shop info the home page has loaded, then the page opened by name as the home page opens it. */
    public static Activity open(String page, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getShopManagerService().requestShopInfo(null);
        ShadowLooper.idleMainLooper();
        ShopService.getPageRouter().openPage(app, page, extras);
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Creates, starts and resumes the screen the intent names and lets its requests answer. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page the screen opened last: started when its screen is built here, else reported as not installed. */
    public static void assertOpened(Activity from, String page) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started != null) {
            assertEquals(page, started.getAction());
        } else {
            assertEquals("Page " + page + " is not installed", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The web address the screen opened last. */
    public static String openedUrl(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(textOf(view));
    }

    private static CharSequence textOf(View view) {
        try {
            return (CharSequence) view.getClass().getMethod("getText").invoke(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The button with this text in the view tree, or null. */
    public static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks and lets what the click started answer. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
