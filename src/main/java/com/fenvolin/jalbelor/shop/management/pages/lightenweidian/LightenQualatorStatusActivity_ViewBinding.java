/*
 * Binds the two status views of LightenQualatorStatusActivity from a view tree and clears them
 * again. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * looks up lighten_off_view and lighten_on_view by id and casts them to their view classes.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.view.LightenWDOffView;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.view.LightenWDOnView;

public class LightenQualatorStatusActivity_ViewBinding implements Unbinder {
  private LightenQualatorStatusActivity target;

  public LightenQualatorStatusActivity_ViewBinding(LightenQualatorStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightenQualatorStatusActivity_ViewBinding(LightenQualatorStatusActivity target, View source) {
    this.target = target;

    target.mLightenWDOffView = Utils.findRequiredViewAsType(source, R.id.lighten_off_view, "field 'mLightenWDOffView'", LightenWDOffView.class);
    target.mLightenWDOnView = Utils.findRequiredViewAsType(source, R.id.lighten_on_view, "field 'mLightenWDOnView'", LightenWDOnView.class);
  }

  public void unbind() {
    LightenQualatorStatusActivity target = this.target;
    // target is nulled after the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are cleared so the activity stops holding the views after unbinding.
    target.mLightenWDOffView = null;
    target.mLightenWDOnView = null;
  }
}
