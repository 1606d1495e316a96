package com.fenvolin.jalbelor.shop.management.pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.base.jump.JumpParamsException;
import com.fenvolin.jalbelor.host.HostApplication;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.fenvolin.lib.router.KDRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts screens the way the program does, follows the screens they start and reads and taps what they show. */
public final class Screens {
    private Screens() {
    }

    /** Runs what is due on the main looper and lays out the next frames. */
    public static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The home page and the settings hub load the shop info before they open a page; so does this. */
    public static void loadShopInfo() {
        ShopService.getInstance().requestShopInfo(null);
        idle();
    }

    /** The signed-in shop as the backend holds it. */
    public static JSONObject shop() {
        return Backend.get().shop("2000001");
    }

    /** The signed-in shop's ShopInfo JSON as the backend holds it. */
    public static JSONObject info() {
        return shop().getJSONObject("info");
    }

    /** Opens a page by name through the module's router, as another plug-in or a link does. */
    public static <T extends Activity> ActivityController<T> open(String page, Bundle extras) {
        ShopService.getInstance().openPage(RuntimeEnvironment.getApplication(), page, extras == null ? new Bundle() : extras);
        Intent intent = nextStarted();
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
        Intent intent = nextStarted();
        assertNotNull("link " + type + " opened no screen", intent);
        return launch(intent);
    }

    /** Creates, starts and resumes the screen an intent names, and lets its requests answer. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult() != null) {
            // the records of the screens started so far: the tests read only what comes next
        }
        while (nextStarted() != null) {
        }
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the program started (from an activity or from the application). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the given one started last, started in its turn. */
    public static <T extends Activity> ActivityController<T> follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        return launch(intent);
    }

    /** The page the screen opened last: started when its screen is built here, else reported as not installed. */
    public static Intent assertOpened(Activity from, String page) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (KDRouter.resolve(from, page) != null) {
            assertEquals(page, started.getAction());
        } else {
            assertNull(started);
            assertEquals("Page " + page + " is not installed", ShadowToast.getTextOfLatestToast());
        }
        return started;
    }

    /** The web address the screen opened last. */
    public static String openedUrl(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Clicks the view and lets what it started run (ButterKnife's click debouncing included). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the first view under root that shows this text (or the row around it that takes taps). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The latest dialog's content. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is showing", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Whether the dialog shown last holds a view showing this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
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

    /** The views of this type under root, in tree order. */
    public static <V extends View> List<V> find(View root, Class<V> type) {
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

    /** The text a TextView (or a cell's value) under root shows. */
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

    /** Clicks the list's row at this adapter position. */
    public static void clickRow(RecyclerView list, int position) {
        click(row(list, position).itemView);
    }

    /** The text of the list's row at this adapter position (all its texts, joined by "|"). */
    public static String rowText(RecyclerView list, int position) {
        StringBuilder texts = new StringBuilder();
        collectTexts(row(list, position).itemView, texts);
        return texts.toString();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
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
