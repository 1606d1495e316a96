/*
 * Connects the activity's bound fields and click handlers to views found by id in the given root
 * view, and unbind disconnects them. Three of the four clickable views call the same retry method,
 * and the fourth opens the search page. The clickable views are kept in fields so unbind can
 * remove their listeners after it clears the target's references.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class POIselectActivity_ViewBinding implements Unbinder {
  private POIselectActivity target;

  private View viewNoGps;

  private View viewNoPoi;

  private View viewSearchFile2;

  private View viewGpsError;

  @UiThread
  public POIselectActivity_ViewBinding(POIselectActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public POIselectActivity_ViewBinding(final POIselectActivity target, View source) {
    this.target = target;

    // The description string names the field and the method that depend on the view, for use in
    // the error message if the id is not found.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.no_gps_view, "field 'mNoGPSView' and method 'noGpsViewClick'");
    target.mNoGPSView = view;
    viewNoGps = view;
    // Butterknife's debouncing listener drops a click that arrives right after another one, so a
    // double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noGpsViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_poi_view, "field 'mNoPOIView' and method 'noGpsViewClick'");
    target.mNoPOIView = view;
    viewNoPoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noGpsViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_file2, "field 'mSearhView2' and method 'searchFileClick'");
    target.mSearhView2 = view;
    viewSearchFile2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchFileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_error_view, "field 'mGPSErrorView' and method 'noGpsViewClick'");
    target.mGPSErrorView = view;
    viewGpsError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noGpsViewClick();
      }
    });
    // Only a field is bound here, so no click listener needs to be removed later.
    target.mMainFile = Utils.findRequiredView(source, R.id.main_file, "field 'mMainFile'");
  }

  @Override
  @CallSuper
  public void unbind() {
    POIselectActivity target = this.target;
    // Clearing target makes a second unbind call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoGPSView = null;
    target.mNoPOIView = null;
    target.mSearhView2 = null;
    target.mGPSErrorView = null;
    target.mMainFile = null;

    // Listeners are removed before the references are dropped, so no click reaches the activity
    // after unbinding.
    viewNoGps.setOnClickListener(null);
    viewNoGps = null;
    viewNoPoi.setOnClickListener(null);
    viewNoPoi = null;
    viewSearchFile2.setOnClickListener(null);
    viewSearchFile2 = null;
    viewGpsError.setOnClickListener(null);
    viewGpsError = null;
  }
}
