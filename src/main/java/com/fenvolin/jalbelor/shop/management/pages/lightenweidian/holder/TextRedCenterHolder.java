/*
 * Bottom-sheet row for the lighten-shop menu that keeps the parent's centered-text binding and
 * only recolors the label afterwards.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian.holder;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.widget.bottomsheet.BottomSheetSelectorDialog;

/**
 * @Desc 点亮微店底部菜单中文字居中、红色的 item 布局
 */


public class TextRedCenterHolder extends BottomSheetSelectorDialog.TextCenterHolder {

    public TextRedCenterHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected void onBindViewHolder(int position, String item) {
        super.onBindViewHolder(position, item);
        // Set after super so this fixed color overrides the parent's. It is reapplied on every
        // bind, so recycled rows keep it.
        text.setTextColor(Color.parseColor("#C60A1E"));
    }
}
