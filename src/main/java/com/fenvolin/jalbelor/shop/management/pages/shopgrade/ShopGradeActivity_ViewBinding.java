/*
 * Binds ShopGradeActivity's views and its click handler by resource id, writing straight into the
 * activity's package-private fields. The one-argument constructor searches from the window's decor
 * view, and each required lookup fails if the view is absent or has the wrong type. unbind
 * reverses the binding once: a second call throws, and the fields and the check-file listener are
 * cleared so the views no longer hold the activity.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopgrade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopGradeActivity_ViewBinding implements Unbinder {
  private ShopGradeActivity target;

  private View viewCheckFile;

  public ShopGradeActivity_ViewBinding(ShopGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopGradeActivity_ViewBinding(final ShopGradeActivity target, View source) {
    this.target = target;

    View view;
    target.llGradeUnitFile = Utils.findRequiredViewAsType(source, R.id.grade_unit_file, "field 'llGradeUnitFile'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'tvGrade'", TextView.class);
    target.llRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'llRatingBar'", LinearLayout.class);
    target.tvNoGrade = Utils.findRequiredViewAsType(source, R.id.no_grade, "field 'tvNoGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_file, "method 'checkFileClick'");
    viewCheckFile = view;
    // The debouncing listener drops rapid repeat taps before it forwards to checkFileClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkFileClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGradeUnitFile = null;
    target.tvGrade = null;
    target.llRatingBar = null;
    target.tvNoGrade = null;

    viewCheckFile.setOnClickListener(null);
    viewCheckFile = null;
  }
}
