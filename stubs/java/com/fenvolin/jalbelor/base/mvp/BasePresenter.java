/**
 * Stand-in for the host MVP layer's base presenter. ViewerActivity binds it to its viewer (a
 * ViewerFragment); getViewer() is that viewer, getContext() its activity, and the loading, toast
 * and error calls are shown by it. start() runs initialize(), the hook presenters load in.
 */
package com.fenvolin.jalbelor.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvolin.jalbelor.base.ui.activity.DecorViewDelegate;
import com.fenvolin.jalbelor.network.api.IRequestError;

public class BasePresenter<V> implements IBasePresenter {
    private V viewer;
    private Context context;

    /** Called by ViewerActivity when it pairs this presenter with its viewer. */
    void attach(V viewer, Context context) {
        this.viewer = viewer;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public V getViewer() {
        return viewer;
    }

    /** The viewer's activity while it has one, otherwise the application context. */
    public Context getContext() {
        ViewerFragment<?> fragment = fragment();
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }
        return context;
    }

    private ViewerFragment<?> fragment() {
        return viewer instanceof ViewerFragment ? (ViewerFragment<?>) viewer : null;
    }

    @Override
    public void start() {
        initialize();
    }

    /** Where a presenter loads what its viewer first shows; called by start(). */
    public void initialize() {
    }

    // ---------------------------------------------------------------- screen events

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    // ---------------------------------------------------------------- loading, toasts, errors

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        ViewerFragment<?> fragment = fragment();
        if (fragment != null && fragment.getActivity() != null) {
            fragment.showLoading(message, true, false);
        }
    }

    public void hideLoading() {
        ViewerFragment<?> fragment = fragment();
        if (fragment != null) {
            fragment.hideLoading();
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message) && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int messageRes) {
        if (getContext() != null) {
            showToast(getContext().getString(messageRes));
        }
    }

    public void showToast(IRequestError error) {
        showToast(DecorViewDelegate.messageOf(error));
    }

    /** The viewer's error view (its retry calls the viewer's onReload()), or a toast. */
    public void showError(IRequestError error) {
        showErrorMessage(DecorViewDelegate.messageOf(error));
    }

    /** Like showError(error), with defaultMessage unless the server sent a message of its own. */
    public void showError(IRequestError error, String defaultMessage) {
        String msg = null;
        if (error != null && error.isApiError()) {
            msg = error.getErrorMsg();
        }
        showErrorMessage(TextUtils.isEmpty(msg) ? defaultMessage : msg);
    }

    private void showErrorMessage(String message) {
        ViewerFragment<?> fragment = fragment();
        if (fragment != null && fragment.getActivity() != null) {
            fragment.showError(message);
        } else {
            showToast(message);
        }
    }
}
