/* Stand-in for the design library's text row. */
package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A CellView with a value text before the chevron. In a layout the value comes from android:text
 * (or status_text).
 */
public class CellTextView extends CellView {
    private final TextView textView;

    public CellTextView(Context context) {
        this(context, null);
    }

    public CellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(attrText(attrs, "text", "status_text"));
        LayoutParams lp = generateDefaultLayoutParams();
        lp.before = LayoutParams.Before.ARROW;
        lp.leftMargin = dp(12);
        addView(textView, lp);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
