/*
 * Connects the activity's annotated fields and click handlers to views, following the ButterKnife
 * binding contract. The constructor looks up four views by id into the activity's fields and
 * attaches listeners that call the two click methods; unbind undoes all of it.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ChangeCustomerServicePhoneActivity_ViewBinding implements Unbinder {
  private ChangeCustomerServicePhoneActivity target;

  private View selectZoneView;

  private View zoneCodeView;

  public ChangeCustomerServicePhoneActivity_ViewBinding(
      ChangeCustomerServicePhoneActivity target) {
    // With no explicit root view, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeCustomerServicePhoneActivity_ViewBinding(
      final ChangeCustomerServicePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method description if the id is missing or the
    // view has the wrong type.
    target.mZoneNameText = Utils.findRequiredViewAsType(source, R.id.zone_name, "field 'mZoneNameText'", TextView.class);
    target.mZoneCodeEdit = Utils.findRequiredViewAsType(source, R.id.zone_code_edit, "field 'mZoneCodeEdit'", EditText.class);
    target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.phonenum_edit, "field 'mPhoneNumEdit'", EditText.class);
    target.mCurrentPhone = Utils.findRequiredViewAsType(source, R.id.current_phone, "field 'mCurrentPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_zone_view, "method 'selectZoneViewClick'");
    selectZoneView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectZoneViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zone_code_view, "method 'zoneCodeViewClick'");
    zoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.zoneCodeViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCustomerServicePhoneActivity target = this.target;
    // A second unbind fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoneNameText = null;
    target.mZoneCodeEdit = null;
    target.mPhoneNumEdit = null;
    target.mCurrentPhone = null;

    // Removing the listeners means the views no longer hold the activity.
    selectZoneView.setOnClickListener(null);
    selectZoneView = null;
    zoneCodeView.setOnClickListener(null);
    zoneCodeView = null;
  }
}
