/**
 * Stand-in for the host's current base screen. In onCreate it finds the screen's
 * {@code <Screen>_Secretary} (walking up the class hierarchy) and builds the page from its
 * ContentView: the layout, under an app bar from onCreateAppBar() when appbar() (or
 * isNeedAppbar()) says so, in a frame that can show an error view over it when overlay() says so;
 * the title when title() is set; then the {@code _ViewBinding} through ButterKnife. It gives the
 * loading, toast and error calls the screens make; the error view's retry button calls onReload().
 */
package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.ButterFork;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.google.android.material.appbar.AppBarLayout;

public class BaseCompatActivity extends AppCompatActivity {
    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private DecorViewDelegate decor;
    private ContentView contentView;
    private Toolbar topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the app bar's Toolbar becomes the support action bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        decor = new DecorViewDelegate(this, this::onReload, null);

        BaseSecretary<Object> secretary = ButterFork.findSecretary(this);
        contentView = secretary == null ? null : secretary.getContentView();
        if (contentView == null) {
            logger.d("no secretary content view for " + getClass().getName());
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View content = inflater.inflate(contentView.value(), root, false);
        if (isNeedAppbar()) {
            AppBarLayout appBar = onCreateAppBar(inflater, root, savedInstanceState, content);
            if (appBar != null) {
                root.addView(appBar, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                topbar = findToolbar(appBar);
                decor.useTopbar(topbar, true);
            }
        }
        View body = contentView.overlay() ? decor.wrapWithStatusView(content) : content;
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (contentView.title() != 0) {
            setTitle(contentView.title());
        }
        ButterKnife.bind(this);
    }

    /** Whether the page gets an app bar; by default what its ContentView says. */
    public boolean isNeedAppbar() {
        return contentView == null || contentView.appbar();
    }

    /**
     * Creates the app bar laid above contentView: an AppBarLayout holding a Toolbar with a back
     * button. Null means no app bar.
     */
    protected AppBarLayout onCreateAppBar(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState, View contentView) {
        AppBarLayout appBar = new AppBarLayout(this);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(0xFFFFFFFF);
        toolbar.setTitleTextColor(0xFF333333);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationContentDescription("返回");
        appBar.addView(toolbar, new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DecorViewDelegate.actionBarHeight(this)));
        return appBar;
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app bar's Toolbar, or null without an app bar. */
    public Toolbar getTopbar() {
        return topbar;
    }

    public Context getContext() {
        return this;
    }

    // ---------------------------------------------------------------- loading

    public void showLoading() {
        decor.showLoadingDialog();
    }

    public void showLoading(int messageRes) {
        decor.showLoadingDialog(getString(messageRes));
    }

    public void showLoading(String message) {
        decor.showLoadingDialog(message);
    }

    /**
     * @param cancelable whether back dismisses the dialog
     * @param cancelOnTouchOutside whether a touch outside it dismisses it
     */
    public void showLoading(String message, boolean cancelable, boolean cancelOnTouchOutside) {
        decor.showLoadingDialog(message, cancelable, cancelOnTouchOutside);
    }

    public void hideLoading() {
        decor.dismissLoadingDialog();
    }

    // ---------------------------------------------------------------- toasts and errors

    public void showToast(String message) {
        decor.showErrorByToast(message);
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showToast(IRequestError error) {
        decor.showErrorByToast(DecorViewDelegate.messageOf(error));
    }

    /** The error view over the page (retry calls onReload()); a toast when the page has no overlay. */
    public void showError(String message) {
        decor.showError(true, false, message);
    }

    public void showError(IRequestError error) {
        decor.showError(true, false, DecorViewDelegate.messageOf(error));
    }

    /** Called by the error view's retry button; pages that load data reload it here. */
    public void onReload() {
        logger.d("onReload: nothing to reload");
    }

    @Override
    protected void onDestroy() {
        if (decor != null) {
            decor.dismissLoadingDialog();
        }
        super.onDestroy();
    }
}
