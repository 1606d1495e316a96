package com.fenvolin.jalbelor.shop.management.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.base.jump.JumpParamsException;
import com.fenvolin.jalbelor.host.HostApplication;
import com.fenvolin.jalbelor.shop.management.service.ShopService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts screens the way the program does and follows the screens they start. */
public final class Screens {
    private Screens() {
    }

    /** Opens a page by name through the module's router, as another plug-in or a link does. */
    public static <T extends Activity> ActivityController<T> open(String page, Bundle extras) {
        ShopService.getInstance().openPage(RuntimeEnvironment.getApplication(), page, extras == null ? new Bundle() : extras);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("page " + page + " not started", intent);
        return launch(intent);
    }

    /** Opens the page a link of this type names, as the host does when the link is followed. */
    public static <T extends Activity> ActivityController<T> openLink(int type) {
        try {
            HostApplication.onLink(RuntimeEnvironment.getApplication(), type, new HashMap<String, String>());
        } catch (JumpParamsException e) {
            throw new AssertionError(e);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("link " + type + " opened no screen", intent);
        return launch(intent);
    }

    /** Creates, starts and resumes the screen an intent names, and lets its requests answer. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult() != null) {
            // the records of the screens started so far: the tests read only what comes next
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            ShadowLooper.idleMainLooper();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started last, started in its turn. */
    public static <T extends Activity> ActivityController<T> follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        return launch(intent);
    }

    /** The page the screen opened last: started when built here, else reported as not installed. */
    public static void assertOpened(Activity from, String page) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started != null) {
            assertEquals(page, started.getAction());
        } else {
            assertEquals("Page " + page + " is not installed", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view and lets what it started run (ButterKnife's click debouncing included). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the first view on the screen (title bar included) that shows this text. */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the dialog shown last holds a view showing this text. */
    public static boolean dialogShows(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list's row at this adapter position. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the list's row at this adapter position (all its texts, joined by "|"). */
    public static String rowText(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        StringBuilder texts = new StringBuilder();
        collectTexts(holder.itemView, texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
