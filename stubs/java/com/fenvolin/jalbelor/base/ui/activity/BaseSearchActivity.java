/**
 * Stand-in for the host's base search screen: a BaseActivity whose title bar holds a search field
 * (an androidx SearchView, opened and ready for input).
 */
package com.fenvolin.jalbelor.base.ui.activity;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

public class BaseSearchActivity extends BaseActivity {
    private SearchView searchView;

    /** The search field; it joins the title bar the first time it is asked for. */
    public SearchView getSearchView() {
        if (searchView == null) {
            searchView = new SearchView(this);
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            Toolbar topbar = getDecorViewDelegate().getTopbar();
            if (topbar != null) {
                topbar.addView(searchView, new Toolbar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
            }
        }
        return searchView;
    }
}
