/*
 * Looks up eleven views of EditNewContentActivity by id and assigns them to its fields, and unbind
 * sets the same eleven fields back to null. No click listeners are attached, so the only state
 * this binding holds is the activity reference, which unbind clears.
 */
package com.fenvolin.jalbelor.shop.management.pages.eidtcontent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class EditNewContentActivity_ViewBinding implements Unbinder {
  private EditNewContentActivity target;

  public EditNewContentActivity_ViewBinding(EditNewContentActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditNewContentActivity_ViewBinding(EditNewContentActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has an unexpected type.
    target.note_edit = Utils.findRequiredViewAsType(source, R.id.content, "field 'note_edit'", EditText.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.shop_notify_count, "field 'textViewCount'", TextView.class);
    target.recommendText = Utils.findRequiredViewAsType(source, R.id.recommend_text, "field 'recommendText'", TextView.class);
    target.brand_tip = Utils.findRequiredViewAsType(source, R.id.brand_tip, "field 'brand_tip'", TextView.class);
    // edit_layout is taken as a plain View, so any view type with this id is accepted.
    target.edit_layout = Utils.findRequiredView(source, R.id.edit_layout, "field 'edit_layout'");
    target.warnning_text = Utils.findRequiredViewAsType(source, R.id.warnning_text, "field 'warnning_text'", TextView.class);
    target.brand_card_ll = Utils.findRequiredViewAsType(source, R.id.brand_card_ll, "field 'brand_card_ll'", LinearLayout.class);
    target.brand_card_title = Utils.findRequiredViewAsType(source, R.id.brand_card_title, "field 'brand_card_title'", TextView.class);
    target.brand_card_des = Utils.findRequiredViewAsType(source, R.id.brand_card_des, "field 'brand_card_des'", TextView.class);
    target.brand_card_button = Utils.findRequiredViewAsType(source, R.id.brand_card_button, "field 'brand_card_button'", TextView.class);
    target.brand_card_image = Utils.findRequiredViewAsType(source, R.id.brand_card_image, "field 'brand_card_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditNewContentActivity target = this.target;
    // A null target means the bindings were already cleared, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.note_edit = null;
    target.textViewCount = null;
    target.recommendText = null;
    target.brand_tip = null;
    target.edit_layout = null;
    target.warnning_text = null;
    target.brand_card_ll = null;
    target.brand_card_title = null;
    target.brand_card_des = null;
    target.brand_card_button = null;
    target.brand_card_image = null;
  }
}
