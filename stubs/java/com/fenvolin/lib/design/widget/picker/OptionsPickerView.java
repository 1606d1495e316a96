/* Stand-in for the design library's option picker. */
package com.fenvolin.lib.design.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenvolin.lib.design.widget.picker.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with up to three wheel columns (NumberPicker) and cancel / confirm buttons.
 * setPicker links the second column to the first; setNPicker gives independent columns. Items show
 * IPickerViewData.getPickerViewText() when they have it, else toString().
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int dividerColor;
    private final int textColorCenter;
    private final boolean outSideCancelable;

    private List<T> options1 = Collections.emptyList();
    private List<? extends List<T>> linkedOptions2;
    private List<T> options2 = Collections.emptyList();
    private List<T> options3 = Collections.emptyList();

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.dividerColor = builder.dividerColor;
        this.textColorCenter = builder.textColorCenter;
        this.outSideCancelable = builder.outSideCancelable;
    }

    /** Two linked columns: the second shows options2.get(first column's choice). */
    public void setPicker(List<T> options1, List<? extends List<T>> options2) {
        this.options1 = nonNull(options1);
        this.linkedOptions2 = options2;
        this.options2 = Collections.emptyList();
        this.options3 = Collections.emptyList();
    }

    /** Up to three independent columns; a null or empty list leaves its column out. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        this.options1 = nonNull(options1);
        this.linkedOptions2 = null;
        this.options2 = nonNull(options2);
        this.options3 = nonNull(options3);
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        root.addView(columns);

        final NumberPicker first = column(columns, options1, true);
        final NumberPicker second = linkedOptions2 != null
                ? column(columns, secondFor(0), true) : column(columns, options2, false);
        final NumberPicker third = column(columns, options3, false);
        if (linkedOptions2 != null && first != null && second != null) {
            first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(second, secondFor(newVal));
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(valueOf(first), valueOf(second), valueOf(third), v);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private List<T> secondFor(int index) {
        if (linkedOptions2 == null || index < 0 || index >= linkedOptions2.size()) {
            return Collections.emptyList();
        }
        return nonNull(linkedOptions2.get(index));
    }

    /** A new wheel column; an empty list gives none unless always is set. */
    private NumberPicker column(LinearLayout columns, List<T> items, boolean always) {
        if (items.isEmpty() && !always) {
            return null;
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(textColorCenter);
        }
        fill(picker, items);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void fill(NumberPicker picker, List<T> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            picker.setEnabled(false);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
        picker.setEnabled(true);
    }

    private static int valueOf(NumberPicker picker) {
        return picker != null ? picker.getValue() : 0;
    }

    private static <E> List<E> nonNull(List<E> list) {
        return list != null ? new ArrayList<>(list) : Collections.<E>emptyList();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int dividerColor = 0xFFDDDDDD;
        private int textColorCenter = 0xFF222222;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
