/*
 * The host stand-in's runner (not a test): starts the program under Robolectric at the launcher, or
 * at the page name given with -Dpage, follows the screens it starts, prints the last screen's view
 * tree with its texts and writes a PNG of it.
 *
 *   mvn -B test -Dtest=RunPage -Dsurefire.failIfNoSpecifiedTests=false [-Dpage=SMHomePage] [-Dpng=target/screen.png]
 */
package com.fenvolin.jalbelor.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import com.fenvolin.jalbelor.shop.management.pages.loadingshopstatus.LoadingShopStatusActivity;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.lib.router.KDRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunPage {

    /**
     * Chooses the first screen, starts it, then follows up to five screens that each one starts in
     * turn, printing each class name. The last screen is laid out at the -Dwidth and -Dheight size
     * (default 480 by 800). Its view tree is printed, and it is drawn into the PNG.
     */
    @Test
    public void run() throws Exception {
        String page = System.getProperty("page", "");
        Intent intent;
        // With no -Dpage the run begins at the launcher activity. It does not call updateShopInfo
        // first.
        if (page.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), LoadingShopStatusActivity.class);
        } else {
            // the shop info is held before a page is opened, as the home page loads it first
            ServiceLocator.getShopManagerService().updateShopInfo();
            // Runs the tasks updateShopInfo posted to the main looper, so the shop info is there
            // before the page's activity starts.
            ShadowLooper.idleMainLooper();
            intent = KDRouter.resolve(RuntimeEnvironment.getApplication(), page);
            // A page name the router cannot resolve ends the run after the message, and no PNG is
            // written.
            if (intent == null) {
                System.out.println("Page " + page + " is not installed");
                return;
            }
        }
        Activity activity = start(intent);
        for (int hops = 0; hops < 5; hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops when nothing new was started, or when the intent names no component, such as a
            // system chooser intent. start() needs an explicit class name.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started " + next.getComponent().getClassName());
            activity = start(next);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        int width = Integer.getInteger("width", 480), height = Integer.getInteger("height", 800);
        // EXACTLY specs force the decor view to the chosen size. The bitmap below has the same
        // size, so the drawing fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        System.out.println("Screen " + activity.getClass().getName() + " title=\"" + activity.getTitle() + "\"");
        dump(root, "");
        String png = System.getProperty("png", "target/screen.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png);
    }

    /**
     * Only explicit intents work here, because the class is loaded from the component name.
     * setup() runs the activity up to resumed, and the looper is idled so work it posted has run
     * before the screen is read.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * A view that is not VISIBLE is skipped with all its children. Each level of depth adds two
     * spaces of indent.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " id=" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // Ids not defined in resources, such as ones made at run time, make the name
                // lookup throw. They are printed in hex instead.
                id = " id=0x" + Integer.toHexString(view.getId());
            }
        }
        // Subclasses of TextView, such as Button and EditText, print their text too.
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
