/**
 * Stand-in for the host's older base fragment. onCreateView takes the page from getCustomView()
 * (or, failing that, from the fragment's {@code <Fragment>_Secretary} layout, bound through
 * ButterKnife) and, when isNeedLoadStatusView(), puts it in a frame that can show an error or
 * no-data view over it. getDecorViewDelegate() gives the loading dialog and error calls; the error
 * view's retry button calls onReload().
 */
package com.fenvolin.jalbelor.base.ui.fragment;

import android.app.Activity;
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

public class BaseFragment extends Fragment {

    /** Told when the fragment has loaded its data; the host activity usually sets it in onAttach. */
    public interface OnLoadDataSuccessListener {
        void onLoadDataSuccess(Object data);
    }

    protected OnLoadDataSuccessListener mLoadDataSuccessListener;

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
        View content = getCustomView(inflater, container, savedInstanceState);
        boolean fromSecretary = false;
        if (content == null && contentView != null) {
            content = inflater.inflate(contentView.value(), container, false);
            fromSecretary = true;
        }
        if (content == null) {
            return null;
        }
        decor = new DecorViewDelegate(requireActivity(), this::onReload, null);
        View root = isNeedLoadStatusView() ? decor.wrapWithStatusView(content) : content;
        if (fromSecretary) {
            ButterKnife.bind(this, root);
        }
        return root;
    }

    /** The fragment's page; null leaves it to the secretary's layout. */
    protected View getCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Whether the page sits in a frame that can show the error and no-data views. */
    protected boolean isNeedLoadStatusView() {
        return false;
    }

    public DecorViewDelegate getDecorViewDelegate() {
        if (decor == null) {
            Activity activity = getActivity();
            if (activity == null) {
                throw new IllegalStateException(getClass().getSimpleName() + " is not attached to an activity");
            }
            decor = new DecorViewDelegate(activity, this::onReload, null);
        }
        return decor;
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
