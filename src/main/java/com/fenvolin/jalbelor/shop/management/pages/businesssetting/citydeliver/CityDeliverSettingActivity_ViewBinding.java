/*
 * Binds a CityDeliverSettingActivity to its layout by looking up four text views and a close view
 * by id and storing them in the activity's fields. It also sends clicks on four views to the
 * activity's click methods through debouncing listeners. The binding keeps its own references to
 * those four clickable views so that unbind can detach their listeners. unbind may run only once;
 * after it the activity's bound fields are null.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class CityDeliverSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared and a second
   * unbind throws.
   */
  private CityDeliverSettingActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the next three fields serve the
   * same purpose.
   */
  private View viewCloseCityDelivery;

  private View viewCityDeliveryService;

  private View viewChooseCountys;

  private View viewChooseCity;

  public CityDeliverSettingActivity_ViewBinding(CityDeliverSettingActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity window; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CityDeliverSettingActivity_ViewBinding(final CityDeliverSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing or the view has another type; the quoted text names the
    // field in that error.
    target.mServiceNameTV = Utils.findRequiredViewAsType(source, R.id.city_delivery_service_name, "field 'mServiceNameTV'", TextView.class);
    target.mCityDeliveryCityNameTV = Utils.findRequiredViewAsType(source, R.id.city_delivery_city_name, "field 'mCityDeliveryCityNameTV'", TextView.class);
    target.mCityDeliveryLocationHintTV = Utils.findRequiredViewAsType(source, R.id.city_delivery_location_hint, "field 'mCityDeliveryLocationHintTV'", TextView.class);
    target.mCityDeliveryLocationNamtTV = Utils.findRequiredViewAsType(source, R.id.city_delivery_location_name, "field 'mCityDeliveryLocationNamtTV'", TextView.class);
    // One lookup serves both the activity field and the click binding for the close view.
    view = Utils.findRequiredView(source, R.id.close_city_delivery, "field 'mCloseCityDeliveryV' and method 'closeCityDeliveryClick'");
    target.mCloseCityDeliveryV = view;
    viewCloseCityDelivery = view;
    // The debouncing listener suppresses rapid repeat clicks before it calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCityDeliveryClick();
      }
    });
    // This view and the two below only get click listeners and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.city_delivery_service, "method 'cityDeliveryServiceClick'");
    viewCityDeliveryService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityDeliveryServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_delivery_choose_countys, "method 'cityDeliveryCountsClick'");
    viewChooseCountys = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityDeliveryCountsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_delivery_choose_city, "method 'cityDeliveryChooseCity'");
    viewChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityDeliveryChooseCity();
      }
    });
  }

  @Override
  public void unbind() {
    CityDeliverSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceNameTV = null;
    target.mCityDeliveryCityNameTV = null;
    target.mCityDeliveryLocationHintTV = null;
    target.mCityDeliveryLocationNamtTV = null;
    target.mCloseCityDeliveryV = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that refer to
    // the activity.
    viewCloseCityDelivery.setOnClickListener(null);
    viewCloseCityDelivery = null;
    viewCityDeliveryService.setOnClickListener(null);
    viewCityDeliveryService = null;
    viewChooseCountys.setOnClickListener(null);
    viewChooseCountys = null;
    viewChooseCity.setOnClickListener(null);
    viewChooseCity = null;
  }
}
