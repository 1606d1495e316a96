/*
 * Connects the activity's three annotated view fields to the views with the matching ids, and
 * clears them again. Construction looks up each view in the given root and requires it to exist
 * with the expected type; unbind nulls the fields and can run only once.
 */
package com.fenvolin.jalbelor.shop.management.pages.eidtcontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class EditContentActivity_ViewBinding implements Unbinder {
  private EditContentActivity target;

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target) {
    // The default root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target, View source) {
    this.target = target;

    target.note_edit = Utils.findRequiredViewAsType(source, R.id.content, "field 'note_edit'", EditText.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.shop_notify_count, "field 'textViewCount'", TextView.class);
    target.recommendText = Utils.findRequiredViewAsType(source, R.id.recommend_text, "field 'recommendText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EditContentActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note_edit = null;
    target.textViewCount = null;
    target.recommendText = null;
  }
}
