/* Stand-in for the host's share library: one row of a share sheet, a scrolling line of items (icon over title). */
package com.fenvolin.jalbelor.share.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.share.model.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareLayout extends HorizontalScrollView {
    /** Hears a tap on the item at this position. */
    public interface OnItemClickListener {
        void onItemClick(ShareLayout layout, int position, ShareItem item);
    }

    private final LinearLayout row;
    private final List<ShareItem> items = new ArrayList<>();

    public ShareLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public List<ShareItem> getItems() {
        return items;
    }

    public void setItems(List<? extends ShareItem> newItems, final OnItemClickListener listener) {
        items.clear();
        row.removeAllViews();
        if (newItems == null) {
            return;
        }
        items.addAll(newItems);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ShareItem item = items.get(i);
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setTextColor(Color.DKGRAY);
            view.setTextSize(12);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setPadding(padding, padding, padding, padding);
            if (item.getImgResId() != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.getImgResId(), 0, 0);
                view.setCompoundDrawablePadding(padding / 2);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(ShareLayout.this, position, item);
                    }
                }
            });
            row.addView(view);
        }
    }
}
