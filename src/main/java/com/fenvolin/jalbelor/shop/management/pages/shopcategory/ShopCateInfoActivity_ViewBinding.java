/*
 * Binds ShopCateInfoActivity's annotated view fields to views found under a root view, wires its
 * two click handlers, and undoes all of it in unbind. The single-argument constructor uses the
 * activity's window decor view as that root, and ButterKnife.bind(this) in onCreate reaches this
 * class by its name. Every lookup is required, so a missing id or a wrong view type fails binding
 * at once rather than leaving a null field. Clicks pass through DebouncingOnClickListener, which
 * ignores a click arriving too soon after the previous one.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.view.GridLayout;

public class ShopCateInfoActivity_ViewBinding implements Unbinder {
  private ShopCateInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View viewCategoryTitle;

  private View viewCatetorySelect;

  public ShopCateInfoActivity_ViewBinding(ShopCateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopCateInfoActivity_ViewBinding(final ShopCateInfoActivity target, View source) {
    this.target = target;

    View view;
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    target.piechart_des_layout = Utils.findRequiredViewAsType(source, R.id.piechart_des_layout, "field 'piechart_des_layout'", GridLayout.class);
    target.sm_category_name = Utils.findRequiredViewAsType(source, R.id.sm_category_name, "field 'sm_category_name'", TextView.class);
    target.sm_main_category_name = Utils.findRequiredViewAsType(source, R.id.sm_main_category_name, "field 'sm_main_category_name'", TextView.class);
    target.piechart_layout = Utils.findRequiredView(source, R.id.piechart_layout, "field 'piechart_layout'");
    target.no_main_category = Utils.findRequiredView(source, R.id.no_main_category, "field 'no_main_category'");
    view = Utils.findRequiredView(source, R.id.category_title, "method 'categoryTitleClick'");
    viewCategoryTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sm_catetory_select, "method 'catetorySelecteClick'");
    viewCatetorySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.catetorySelecteClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopCateInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.piechart = null;
    target.piechart_des_layout = null;
    target.sm_category_name = null;
    target.sm_main_category_name = null;
    target.piechart_layout = null;
    target.no_main_category = null;

    // Listeners are removed so these views stop referencing the activity through the anonymous
    // listeners.
    viewCategoryTitle.setOnClickListener(null);
    viewCategoryTitle = null;
    viewCatetorySelect.setOnClickListener(null);
    viewCatetorySelect = null;
  }
}
