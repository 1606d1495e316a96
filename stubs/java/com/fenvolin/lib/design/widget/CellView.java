/* Stand-in for the design library's settings row. */
package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title on the left, a chevron on the right, and any views added with LayoutParams.before =
 * ARROW in between. In a layout the title comes from android:title (or title_text).
 */
public class CellView extends LinearLayout {

    public static class LayoutParams extends LinearLayout.LayoutParams {
        /** Where an added view goes; null puts it at the end of the row. */
        public enum Before {
            ARROW
        }

        public Before before;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final TextView titleView;
    private final TextView arrowView;

    public CellView(Context context) {
        this(context, null);
    }

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(50));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xFF222222);
        titleView.setSingleLine();
        titleView.setText(attrText(attrs, "title", "title_text"));
        super.addView(titleView, -1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        arrowView = new TextView(context);
        arrowView.setText("\u203A");
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrowView.setTextColor(0xFFBBBBBB);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(8);
        super.addView(arrowView, -1, arrowParams);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Rows that end in a control instead of the chevron hide it. */
    protected void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (arrowView != null && params instanceof LayoutParams
                && ((LayoutParams) params).before == LayoutParams.Before.ARROW) {
            index = indexOfChild(arrowView);
        }
        super.addView(child, index, params);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The first of the named attributes the layout gives, resolving a resource reference. */
    protected CharSequence attrText(AttributeSet attrs, String... names) {
        if (attrs == null) {
            return null;
        }
        for (String name : names) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    return resId != 0 ? getContext().getText(resId) : attrs.getAttributeValue(i);
                }
            }
        }
        return null;
    }
}
