/* Stand-in for the design library's bottom sheet list of choices (only its row holder is used). */
package com.fenvolin.lib.design.widget.bottomsheet;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;

public final class BottomSheetSelectorDialog {
    private BottomSheetSelectorDialog() {
    }

    /** A row of one centred line of text. */
    public static class TextCenterHolder extends ItemViewHolder<String> {
        protected TextView text;

        public TextCenterHolder(Context context, RecyclerView recyclerView) {
            super(context, createRow(context));
        }

        private static View createRow(Context context) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(0xFF222222);
            row.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        @Override
        protected void onViewCreated(View view) {
            text = (TextView) view;
        }

        @Override
        protected void onBindViewHolder(int position, String item) {
            text.setText(item);
        }
    }
}
