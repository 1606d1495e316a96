/**
 * Stand-in for the host MVP layer's base presenter interface, which every contract's presenter
 * extends: the start call a viewer makes and the screen events its viewer hands on.
 */
package com.fenvolin.jalbelor.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.lib.mvp.itfc.IPresenter;

public interface IBasePresenter extends IPresenter {
    /** Starts the presenter's work once its viewer is up. */
    void start();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
