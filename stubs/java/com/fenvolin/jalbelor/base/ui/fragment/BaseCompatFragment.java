/**
 * Stand-in for the host's current base fragment: builds its view from the fragment's
 * {@code <Fragment>_Secretary} (the layout, in a frame that can show an error view over it when the
 * ContentView's overlay() is set), binds it through ButterKnife, and shows errors there (retry
 * calls onReload()) or as a toast.
 */
package com.fenvolin.jalbelor.base.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.fenvolin.jalbelor.base.ui.activity.DecorViewDelegate;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.ButterFork;
import com.fenvolin.lib.butterfork.annotation.ContentView;

public class BaseCompatFragment extends Fragment {
    private ContentView contentView;
    private DecorViewDelegate decor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSecretary<Object> secretary = ButterFork.findSecretary(this);
        contentView = secretary == null ? null : secretary.getContentView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        decor = new DecorViewDelegate(requireActivity(), this::onReload, null);
        if (contentView == null) {
            Log.w(getClass().getSimpleName(), "no secretary content view");
            return null;
        }
        View content = inflater.inflate(contentView.value(), container, false);
        View root = contentView.overlay() ? decor.wrapWithStatusView(content) : content;
        ButterKnife.bind(this, root);
        return root;
    }

    /** The error view over the page, or a toast when the page has no overlay. */
    public void showError(String message) {
        if (decor == null) {
            decor = new DecorViewDelegate(requireActivity(), this::onReload, null);
        }
        decor.showError(true, false, message);
    }

    /** Called by the error view's retry button; fragments that load data reload it here. */
    public void onReload() {
        Log.d(getClass().getSimpleName(), "onReload: nothing to reload");
    }

    @Override
    public void onDestroy() {
        if (decor != null) {
            decor.dismissLoadingDialog();
        }
        super.onDestroy();
    }
}
