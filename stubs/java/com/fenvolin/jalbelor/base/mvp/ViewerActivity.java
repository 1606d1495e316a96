/**
 * Stand-in for the host MVP layer's viewer screen. setContentView("contract/path$ViewerName")
 * looks the viewer up through the module's ContractManifest (found by name, see findManifest),
 * the path's IContractSign and its getViewer(name); it creates the viewer fragment, takes the
 * presenter from the {@code Flyer_<Viewer>} class beside the viewer, pairs the two and shows the
 * viewer (with the page's extras as its arguments) under an app bar (when the viewer's isNeedAppbar()).
 * Back goes to the viewer first.
 */
package com.fenvolin.jalbelor.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvolin.jalbelor.base.ui.activity.DecorViewDelegate;
import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractManifest;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IPresenter;
import com.fenvolin.lib.mvp.itfc.IViewer;
import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public class ViewerActivity extends AppCompatActivity {
    private static final String TAG = "ViewerActivity";
    /** Class name every module gives its contract manifest, under one of its packages. */
    private static final String MANIFEST_CLASS = "ContractManifest";
    private static final String VIEWER_TAG = "viewer";
    /**
     * The container's view id: a resource id (so it can be named) that no page layout uses, and
     * fixed, so a viewer restored by the FragmentManager finds its container again.
     */
    private static final int CONTAINER_ID = androidx.fragment.R.id.fragment_container_view_tag;

    private DecorViewDelegate decor;
    private ViewerFragment<?> viewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the app bar is our own Toolbar, set as the support action bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        decor = new DecorViewDelegate(this, null, null);
    }

    /**
     * Shows the viewer named by key, "contract/path$ViewerName" (the name may be empty).
     *
     * @throws IllegalArgumentException when the module registers no viewer under key
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setContentView(String key) {
        int sep = key.indexOf('$');
        String path = sep < 0 ? key : key.substring(0, sep);
        String name = sep < 0 ? "" : key.substring(sep + 1);

        IContractSign sign = findManifest().getSign(path);
        if (sign == null) {
            throw new IllegalArgumentException("no contract registered for path " + path);
        }
        Class<? extends IViewer> viewerClass = sign.getViewer(name);
        if (viewerClass == null || !ViewerFragment.class.isAssignableFrom(viewerClass)) {
            throw new IllegalArgumentException("no viewer fragment for " + key + ": " + viewerClass);
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment restored = fm.findFragmentByTag(VIEWER_TAG);
        ViewerFragment fragment;
        if (restored != null && restored.getClass() == viewerClass) {
            fragment = (ViewerFragment) restored;
        } else {
            fragment = (ViewerFragment) newInstance(viewerClass);
            // the page's extras are the viewer's arguments
            fragment.setArguments(getIntent().getExtras());
        }

        IPresenter presenter = createPresenter(viewerClass);
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attach(fragment, this);
        }
        fragment.bindPresenter(presenter);

        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        super.setContentView(decor.install(container, fragment.isNeedAppbar(), false, true));
        if (fragment != restored) {
            fm.beginTransaction().replace(CONTAINER_ID, fragment, VIEWER_TAG).commitNow();
        }
        viewer = fragment;
    }

    /**
     * The module's contract manifest, constructed by name with a ContractInternal: the class
     * {@code ContractManifest} in the app's package, else in this screen's package or the nearest
     * package above it that has one.
     */
    private IContractManifest findManifest() {
        ClassLoader loader = getClass().getClassLoader();
        Class<?> manifestClass = loadManifest(getPackageName(), loader);
        for (String pkg = getClass().getName(); manifestClass == null && pkg.lastIndexOf('.') > 0; ) {
            pkg = pkg.substring(0, pkg.lastIndexOf('.'));
            manifestClass = loadManifest(pkg, loader);
        }
        if (manifestClass == null) {
            throw new IllegalStateException("no " + MANIFEST_CLASS + " found for " + getClass().getName());
        }
        try {
            return (IContractManifest) manifestClass.getConstructor(ContractInternal.class)
                    .newInstance(new ContractInternal());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + manifestClass.getName(), e);
        }
    }

    private static Class<?> loadManifest(String pkg, ClassLoader loader) {
        try {
            Class<?> c = Class.forName(pkg + "." + MANIFEST_CLASS, false, loader);
            return IContractManifest.class.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The presenter from {@code Flyer_<Viewer>} in the viewer's package; null without a flyer. */
    private static IPresenter createPresenter(Class<?> viewerClass) {
        String flyerName = viewerClass.getPackage().getName() + ".Flyer_" + viewerClass.getSimpleName();
        Class<?> flyerClass;
        try {
            flyerClass = Class.forName(flyerName, true, viewerClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no flyer " + flyerName + ": the viewer runs without a presenter");
            return null;
        }
        Object presenter = ((IViewerFlyer<?>) newInstance(flyerClass)).getPresenter();
        if (presenter != null && !(presenter instanceof IPresenter)) {
            throw new IllegalStateException(flyerName + " gives no IPresenter: " + presenter.getClass());
        }
        return (IPresenter) presenter;
    }

    private static Object newInstance(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
    }

    @Override
    public void onBackPressed() {
        if (viewer != null && viewer.isAdded() && viewer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Results of requests the screen itself started go to the viewer (and its presenter). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewer != null && viewer.isAdded()) {
            viewer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (decor != null) {
            decor.dismissLoadingDialog();
        }
        super.onDestroy();
    }
}
