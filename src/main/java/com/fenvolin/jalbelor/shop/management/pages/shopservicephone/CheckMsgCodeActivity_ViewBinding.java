/*
 * Binds the activity's annotated view fields and click handlers. The constructor looks up each
 * view in the given root, assigns the five fields, and attaches debouncing click listeners that
 * call checkCodeGetClick and getMsgcodeFailTextClick. The one-argument constructor uses the
 * window's decor view as that root. unbind nulls the fields and detaches both listeners; a second
 * call throws IllegalStateException because target is already null.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;

public class CheckMsgCodeActivity_ViewBinding implements Unbinder {
  private CheckMsgCodeActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View checkRecheckView;

  private View getMsgcodeFailTextView;

  public CheckMsgCodeActivity_ViewBinding(CheckMsgCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckMsgCodeActivity_ViewBinding(final CheckMsgCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mCheckCodeEdit = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCodeEdit'", EditText.class);
    target.mCheckTimer = Utils.findRequiredViewAsType(source, R.id.check_timer, "field 'mCheckTimer'", TextView.class);
    // check_recheck is both the mCheckCodeGet field and the resend click target, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.check_recheck, "field 'mCheckCodeGet' and method 'checkCodeGetClick'");
    target.mCheckCodeGet = Utils.castView(view, R.id.check_recheck, "field 'mCheckCodeGet'", TextView.class);
    checkRecheckView = view;
    // Debouncing ignores a second click that arrives before the listener re-enables itself, so a
    // quick double tap does not resend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCodeGetClick();
      }
    });
    target.mCheckTip1 = Utils.findRequiredViewAsType(source, R.id.check_tip1, "field 'mCheckTip1'", TextView.class);
    target.mCheckTip2 = Utils.findRequiredViewAsType(source, R.id.check_tip2, "field 'mCheckTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_msgcode_fail_text, "method 'getMsgcodeFailTextClick'");
    getMsgcodeFailTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMsgcodeFailTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    CheckMsgCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails the check above.
    this.target = null;

    target.mCheckCodeEdit = null;
    target.mCheckTimer = null;
    target.mCheckCodeGet = null;
    target.mCheckTip1 = null;
    target.mCheckTip2 = null;

    checkRecheckView.setOnClickListener(null);
    checkRecheckView = null;
    getMsgcodeFailTextView.setOnClickListener(null);
    getMsgcodeFailTextView = null;
  }
}
