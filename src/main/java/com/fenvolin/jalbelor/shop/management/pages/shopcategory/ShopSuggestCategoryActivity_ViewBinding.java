/*
 * Finds the required suggestion EditText and the submit view under the activity's decor view,
 * assigns the first to note_edit, and routes debounced clicks on the second to
 * suggestCategoryCommitClick; unbind clears both and throws if called twice.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopSuggestCategoryActivity_ViewBinding implements Unbinder {
  private ShopSuggestCategoryActivity target;

  private View viewSuggestCategoryCommit;

  public ShopSuggestCategoryActivity_ViewBinding(ShopSuggestCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopSuggestCategoryActivity_ViewBinding(final ShopSuggestCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.note_edit = Utils.findRequiredViewAsType(source, R.id.suggest_category_name, "field 'note_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.suggest_category_commit, "method 'suggestCategoryCommitClick'");
    // Kept so unbind can detach the submit view's listener.
    viewSuggestCategoryCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestCategoryCommitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopSuggestCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note_edit = null;

    viewSuggestCategoryCommit.setOnClickListener(null);
    viewSuggestCategoryCommit = null;
  }
}
