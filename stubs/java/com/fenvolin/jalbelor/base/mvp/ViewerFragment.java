/**
 * Stand-in for the host MVP layer's viewer: an androidx Fragment that ViewerActivity shows and
 * pairs with the presenter from its Flyer. Its page comes from onCreateContentView(), by default
 * the layout of its {@code <Viewer>_Secretary}, and is bound through ButterKnife; when isNeedOverlay() it
 * sits in a frame that can show an error view over it (retry calls onReload()). It hands the
 * screen's result and state events to the presenter and gives the loading, toast and title calls
 * viewers make.
 */
package com.fenvolin.jalbelor.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.fenvolin.jalbelor.base.ui.activity.DecorViewDelegate;
import com.fenvolin.jalbelor.base.ui.activity.MulDialogManager;
import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.ButterFork;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.mvp.itfc.IPresenter;

public class ViewerFragment<P extends IPresenter> extends Fragment implements IBaseViewer {
    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private P presenter;
    private boolean contentViewLooked;
    private ContentView contentView;
    private DecorViewDelegate decor;
    private final MulDialogManager mulDialogManager = new MulDialogManager();

    /** Called by ViewerActivity when it pairs this viewer with its presenter. */
    void bindPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    private ContentView contentView() {
        if (!contentViewLooked) {
            contentViewLooked = true;
            BaseSecretary<Object> secretary = ButterFork.findSecretary(this);
            contentView = secretary == null ? null : secretary.getContentView();
        }
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewers add their items to the screen's app bar
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        decor = new DecorViewDelegate(requireActivity(), this::onReload, null);
        View content = onCreateContentView(inflater, container, savedInstanceState);
        if (content == null) {
            return null;
        }
        // the viewer's *_ViewBinding, whichever way its page was made
        ButterKnife.bind(this, content);
        return isNeedOverlay() ? decor.wrapWithStatusView(content) : content;
    }

    /** The viewer's page: by default its secretary's layout. */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentView cv = contentView();
        if (cv == null) {
            logger.e("no content view: override onCreateContentView or add a secretary");
            return null;
        }
        return inflater.inflate(cv.value(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ContentView cv = contentView();
        if (cv != null && cv.title() != 0) {
            setTitle(getString(cv.title()));
        }
        if (savedInstanceState != null && presenter instanceof IBasePresenter) {
            ((IBasePresenter) presenter).onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter instanceof IBasePresenter) {
            ((IBasePresenter) presenter).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter instanceof IBasePresenter) {
            ((IBasePresenter) presenter).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (decor != null) {
            decor.dismissLoadingDialog();
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- what the host screen asks

    /** Whether the screen shows its app bar; by default what the secretary says, else true. */
    public boolean isNeedAppbar() {
        ContentView cv = contentView();
        return cv == null || cv.appbar();
    }

    /** Whether the page sits in a frame that can show the error view; by default the secretary's overlay. */
    public boolean isNeedOverlay() {
        ContentView cv = contentView();
        return cv != null && cv.overlay();
    }

    /** Back pressed on the screen; true when the viewer has handled it. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called by the error view's retry button; viewers reload their data here. */
    public void onReload() {
        logger.d("onReload: nothing to reload");
    }

    // ---------------------------------------------------------------- screen calls

    public void setTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
            // the app bar's Toolbar shows its own title once set, not the window's
            ActionBar appBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            if (appBar != null) {
                appBar.setTitle(title);
            }
        }
    }

    public void setResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The page's alias for the common pop-ups: its screen's class name. */
    public String getCurPageAlias() {
        Activity activity = getActivity();
        return activity != null ? activity.getClass().getSimpleName() : getClass().getSimpleName();
    }

    public MulDialogManager getMulDialogManager() {
        return mulDialogManager;
    }

    private DecorViewDelegate decor() {
        if (decor == null) {
            decor = new DecorViewDelegate(requireActivity(), this::onReload, null);
        }
        return decor;
    }

    public void showLoading() {
        showLoading(null, true, false);
    }

    /**
     * @param cancelable whether back dismisses the dialog
     * @param cancelOnTouchOutside whether a touch outside it dismisses it
     */
    public void showLoading(String message, boolean cancelable, boolean cancelOnTouchOutside) {
        if (getActivity() != null) {
            decor().showLoadingDialog(message, cancelable, cancelOnTouchOutside);
        }
    }

    public void hideLoading() {
        if (decor != null) {
            decor.dismissLoadingDialog();
        }
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            decor().showErrorByToast(message);
        }
    }

    /** The error view over the page when isNeedOverlay(), otherwise a toast. */
    public void showError(String message) {
        if (getActivity() != null) {
            decor().showError(true, false, message);
        }
    }
}
