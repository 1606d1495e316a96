/* Stand-in for the design library's switch row. */
package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A CellView ending in a check box instead of the chevron. A tap flips the box, unless the row has
 * a click listener: then the tap goes to the listener only, so a caller can flip the box
 * (setChecked/toggle) once the server agrees. In a layout android:checked sets it.
 */
public class CellCheckboxView extends CellView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CellCheckboxView view, boolean isChecked);
    }

    private final CheckBox checkBox;

    public CellCheckboxView(Context context) {
        this(context, null);
    }

    public CellCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setArrowVisible(false);
        setClickable(true);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setChecked("true".equals(String.valueOf(attrText(attrs, "checked"))));
        LayoutParams lp = generateDefaultLayoutParams();
        lp.before = LayoutParams.Before.ARROW;
        addView(checkBox, lp);
    }

    @Override
    public boolean performClick() {
        if (hasOnClickListeners()) {
            return super.performClick();
        }
        toggle();
        super.performClick();
        return true;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void toggle() {
        checkBox.toggle();
    }

    /** Told of every change, whether by a tap or by setChecked/toggle. */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(CellCheckboxView.this, isChecked);
            }
        });
    }
}
