/*
 * Viewer-based activity that builds its content from the personal-info contract and allows
 * swipe-back.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class PersonalInfoActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contract name from Flyer_PersonalInfoViewer with a "$" suffix; it must stay in step
        // with that name.
        setContentView("shop_management/personal$");
    }

    public boolean isSupportSwipeBack() {
        return true;
    }
}
