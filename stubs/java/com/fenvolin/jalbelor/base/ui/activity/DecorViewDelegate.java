/**
 * Stand-in for the host's decor view delegate, the part of its base screens that draws what sits
 * around a page's own layout: the title bar (a Toolbar with a back button, the title and views on
 * the right), the loading dialog, and the status view laid over the content (an error with a retry
 * button, or a no-data note). All plain Android views; the retry button calls the screen's
 * onReload().
 */
package com.fenvolin.jalbelor.base.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvolin.jalbelor.network.api.IRequestError;

public class DecorViewDelegate {
    /** Shown when an error carries no message of its own. */
    private static final String DEFAULT_ERROR_MESSAGE = "网络异常，请稍后重试";
    private static final String DEFAULT_LOADING_MESSAGE = "加载中...";
    private static final String RELOAD_TEXT = "重新加载";

    private final Activity activity;
    private final Runnable onReload;
    private final Runnable onBack;
    private Toolbar topbar;
    private LinearLayout rightViews;
    private FrameLayout statusView;
    private Dialog loadingDialog;
    private TextView loadingText;

    /**
     * @param activity the screen (dialogs and toasts are shown on it)
     * @param onReload run by the retry button of the error view
     * @param onBack   run by the title bar's back button; null for the activity's onBackPressed()
     */
    public DecorViewDelegate(Activity activity, Runnable onReload, Runnable onBack) {
        this.activity = activity;
        this.onReload = onReload;
        this.onBack = onBack;
    }

    /**
     * Wraps a page's content: a title bar above it when titleBar is set, and a frame that can lay
     * the status view over it when statusView is set.
     *
     * @param asActionBar make the title bar the AppCompatActivity's support action bar (it must
     *                    have no window action bar), so setTitle() and options menus land there;
     *                    otherwise it is a plain Toolbar whose menu the page fills itself
     */
    public View install(View content, boolean titleBar, boolean statusView, boolean asActionBar) {
        View body = statusView ? wrapWithStatusView(content) : content;
        if (!titleBar) {
            return body;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTopbar(asActionBar), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight(activity)));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** Uses toolbar (from a screen's own app bar) as the title bar; see install() for asActionBar. */
    void useTopbar(Toolbar toolbar, boolean asActionBar) {
        this.topbar = toolbar;
        this.rightViews = null;
        if (toolbar == null) {
            return;
        }
        if (asActionBar && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        }
        // after setSupportActionBar, which installs its own navigation listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBack != null) {
                    onBack.run();
                } else {
                    activity.onBackPressed();
                }
            }
        });
    }

    /** Puts content in a frame whose top layer is the (hidden) status view. */
    public View wrapWithStatusView(View content) {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new FrameLayout(activity);
        statusView.setBackgroundColor(Color.WHITE);
        statusView.setClickable(true);
        statusView.setVisibility(View.GONE);
        frame.addView(statusView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    private Toolbar createTopbar(boolean asActionBar) {
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(0xFF333333);
        toolbar.setTitle(activity.getTitle());
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationContentDescription("返回");
        useTopbar(toolbar, asActionBar);
        return toolbar;
    }

    static int actionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return dp(context, 56);
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- title bar

    public Toolbar getTopbar() {
        return topbar;
    }

    public void setTitle(String title) {
        activity.setTitle(title);
        if (topbar != null) {
            topbar.setTitle(title);
        }
    }

    public void setLeftBtnVisible(boolean visible) {
        if (topbar == null) {
            return;
        }
        if (visible) {
            topbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        } else {
            topbar.setNavigationIcon(null);
        }
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        if (topbar != null) {
            topbar.setNavigationOnClickListener(listener);
        }
    }

    private LinearLayout rightViews() {
        if (rightViews == null && topbar != null) {
            rightViews = new LinearLayout(activity);
            rightViews.setOrientation(LinearLayout.HORIZONTAL);
            rightViews.setGravity(Gravity.CENTER_VERTICAL);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
            topbar.addView(rightViews, lp);
        }
        return rightViews;
    }

    /** Adds view at the right end of the title bar; nothing happens without a title bar. */
    public void addRightView(View view) {
        LinearLayout right = rightViews();
        if (right != null) {
            right.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View addRightTextView(String text, View.OnClickListener listener) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(activity, 12);
        tv.setPadding(pad, 0, pad, 0);
        tv.setOnClickListener(listener);
        addRightView(tv);
        return tv;
    }

    public View addRightTextView(int textRes, View.OnClickListener listener) {
        return addRightTextView(activity.getString(textRes), listener);
    }

    public View addRightImageView(int drawableRes, View.OnClickListener listener) {
        ImageView iv = new ImageView(activity);
        iv.setImageResource(drawableRes);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        int pad = dp(activity, 12);
        iv.setPadding(pad, 0, pad, 0);
        iv.setOnClickListener(listener);
        addRightView(iv);
        return iv;
    }

    /** Removes every view added at the right of the title bar. */
    public void removeRightView() {
        if (rightViews != null) {
            rightViews.removeAllViews();
        }
    }

    public void setRightViewEnabled(boolean enabled) {
        if (rightViews == null) {
            return;
        }
        for (int i = 0; i < rightViews.getChildCount(); i++) {
            View v = rightViews.getChildAt(i);
            v.setEnabled(enabled);
            v.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    // ---------------------------------------------------------------- loading dialog

    public void showLoadingDialog() {
        showLoadingDialog(null, true, false);
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true, false);
    }

    /**
     * @param cancelable whether back dismisses the dialog
     * @param cancelOnTouchOutside whether a touch outside it dismisses it
     */
    public void showLoadingDialog(boolean cancelable, boolean cancelOnTouchOutside) {
        showLoadingDialog(null, cancelable, cancelOnTouchOutside);
    }

    /** Shows (or updates) the one loading dialog of this screen; a finishing screen gets none. */
    public void showLoadingDialog(String message, boolean cancelable, boolean cancelOnTouchOutside) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(activity, 20);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(Color.WHITE);
            box.addView(new ProgressBar(activity), new LinearLayout.LayoutParams(dp(activity, 36), dp(activity, 36)));
            loadingText = new TextView(activity);
            loadingText.setTextColor(0xFF333333);
            loadingText.setPadding(dp(activity, 16), 0, 0, 0);
            box.addView(loadingText);
            loadingDialog.setContentView(box);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        loadingText.setText(TextUtils.isEmpty(message) ? DEFAULT_LOADING_MESSAGE : message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // window already gone with its activity
            }
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    // ---------------------------------------------------------------- errors and status view

    /** The error's own message when it has one, otherwise a generic network-error text. */
    public static String messageOf(IRequestError error) {
        String msg = error == null ? null : error.getErrorMsg();
        return TextUtils.isEmpty(msg) ? DEFAULT_ERROR_MESSAGE : msg;
    }

    /**
     * Ends the loading dialog first: the request that showed it is over.
     *
     * @param showView lay the error view (with a retry button) over the content; a screen without
     *                 a status view shows a toast instead
     * @param showToast show the message as a toast
     */
    public void showError(boolean showView, boolean showToast, String message) {
        dismissLoadingDialog();
        String msg = TextUtils.isEmpty(message) ? DEFAULT_ERROR_MESSAGE : message;
        boolean viewShown = showView && showErrorView(msg);
        if (showToast || (showView && !viewShown)) {
            showErrorByToast(msg);
        }
    }

    public void showRequestError(boolean showView, boolean showToast, IRequestError error) {
        showError(showView, showToast, messageOf(error));
    }

    public void showErrorByToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showNoData(String message) {
        showNoData(message, 0);
    }

    public void showNoData(String message, int iconRes) {
        if (statusView == null) {
            showErrorByToast(message);
            return;
        }
        LinearLayout box = statusBox();
        if (iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            box.addView(icon);
        }
        box.addView(statusText(message));
        statusView.setVisibility(View.VISIBLE);
    }

    /** Shows the error view; false when the screen has no status view. */
    private boolean showErrorView(String message) {
        if (statusView == null) {
            return false;
        }
        LinearLayout box = statusBox();
        box.addView(statusText(message));
        Button retry = new Button(activity);
        retry.setText(RELOAD_TEXT);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStatusView();
                if (onReload != null) {
                    onReload.run();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(activity, 16);
        box.addView(retry, lp);
        statusView.setVisibility(View.VISIBLE);
        return true;
    }

    /** Takes the error or no-data view away so the content shows again. */
    private void hideStatusView() {
        if (statusView != null) {
            statusView.removeAllViews();
            statusView.setVisibility(View.GONE);
        }
    }

    private LinearLayout statusBox() {
        statusView.removeAllViews();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        statusView.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }

    private TextView statusText(String message) {
        TextView tv = new TextView(activity);
        tv.setText(message);
        tv.setTextColor(0xFF666666);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(activity, 24);
        tv.setPadding(pad, dp(activity, 12), pad, 0);
        return tv;
    }
}
