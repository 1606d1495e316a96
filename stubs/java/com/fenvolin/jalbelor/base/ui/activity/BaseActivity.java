/**
 * Stand-in for the host's older base screen. setContentView() puts the page's layout under a title
 * bar (when isNeedTitleBar(); a plain Toolbar whose menu the page fills itself) and in a frame that
 * can show an error or no-data view over it (when isNeedLoadStatusView()); the title comes from
 * getCustomerTitle(). getDecorViewDelegate() gives the title bar, loading dialog and error calls;
 * the error view's retry button calls onReload().
 * A screen with a {@code <Screen>_Secretary} gets its layout, title and view bindings from it in
 * onCreate.
 */
package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.ButterFork;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;

public class BaseActivity extends AppCompatActivity {
    /** Page name of the host's home page, opened when back leaves the last screen of the task. */
    static final String HOME_PAGE = "LAHomePage";

    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private DecorViewDelegate decorViewDelegate;
    private final MulDialogManager mulDialogManager = new MulDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the title bar is our own Toolbar, set as the support action bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        decorViewDelegate = new DecorViewDelegate(this, this::onReload, this::onBackClick);

        BaseSecretary<Object> secretary = ButterFork.findSecretary(this);
        ContentView contentView = secretary == null ? null : secretary.getContentView();
        if (contentView != null) {
            setContentView(contentView.value());
            if (contentView.title() != 0) {
                setCustomTitle(getString(contentView.title()));
            }
            ButterKnife.bind(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout parent = new FrameLayout(this);
        setContentView(getLayoutInflater().inflate(layoutResID, parent, false));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(getDecorViewDelegate().install(view, isNeedTitleBar(), isNeedLoadStatusView(), false));
        String title = getCustomerTitle();
        if (title != null) {
            setCustomTitle(title);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        setContentView(view);
    }

    public DecorViewDelegate getDecorViewDelegate() {
        if (decorViewDelegate == null) {
            decorViewDelegate = new DecorViewDelegate(this, this::onReload, this::onBackClick);
        }
        return decorViewDelegate;
    }

    /** Whether setContentView() puts a title bar above the layout. */
    protected boolean isNeedTitleBar() {
        return false;
    }

    /** Whether the layout sits in a frame that can show the error and no-data views. */
    protected boolean isNeedLoadStatusView() {
        return false;
    }

    /** The title set with the layout; null keeps the current one. */
    protected String getCustomerTitle() {
        return null;
    }

    public void setCustomTitle(String title) {
        getDecorViewDelegate().setTitle(title);
    }

    /** The title bar is a plain Toolbar (its menu belongs to the page), so titles are passed on here. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        Toolbar topbar = getDecorViewDelegate().getTopbar();
        if (topbar != null) {
            topbar.setTitle(title);
        }
    }

    /** The title bar's back button. */
    protected void onBackClick() {
        onBackPressed();
    }

    /** Called by the error view's retry button; screens that load data reload it here. */
    public void onReload() {
        logger.d("onReload: nothing to reload");
    }

    /**
     * Whether back on the last screen of the task goes on to the host's home page. Screens that
     * come before the shop is known (loading, selection) answer false.
     */
    protected boolean canBackHomePage() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot() && canBackHomePage()) {
            openHomePage(this);
        }
        super.onBackPressed();
    }

    /** Starts the host's home page when this build declares it; otherwise does nothing. */
    static void openHomePage(AppCompatActivity activity) {
        Intent home = new Intent(HOME_PAGE);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.setPackage(activity.getPackageName());
        if (home.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(home);
        }
    }

    /** Sets the result handed back to the screen (or router callback) that opened this one. */
    public void setSupportCallbackResult(int resultCode) {
        setResult(resultCode);
    }

    /** The page's alias for the common pop-ups. */
    public String getCurPageAlias() {
        return getClass().getSimpleName();
    }

    public MulDialogManager getMulDialogManager() {
        return mulDialogManager;
    }

    @Override
    protected void onDestroy() {
        if (decorViewDelegate != null) {
            decorViewDelegate.dismissLoadingDialog();
        }
        super.onDestroy();
    }
}
