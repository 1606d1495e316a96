/*
 * Binds one shop tag row: it shows the tag name, a shield label when status is "1", a red icon
 * when is_red is "1", and the like count. The row's divider is hidden on the last row.
 * onViewCreated must look up the views before onBindViewHolder can use them.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopManageTag;

public class ShopManageTagHolder extends ItemViewHolder<ShopManageTag> {

    private ImageView redImageView;
    private TextView tagNameTV;
    private TextView shieldTV;
    private TextView praiseTV;
    private View line;

    public ShopManageTagHolder(Context context, RecyclerView parent) {
        super(context, parent, R.layout.sm_shop_list_item_manage_tag);
    }

    @Override
    protected void onBindViewHolder(int i, ShopManageTag shopManageTag) {
        tagNameTV.setText(shopManageTag.getTag_name());
        if("1".equals(shopManageTag.getStatus())) {
            shieldTV.setVisibility(View.VISIBLE);
        } else {
            shieldTV.setVisibility(View.GONE);
        }
        if("1".equals(shopManageTag.getIs_red())) {
            redImageView.setVisibility(View.VISIBLE);
        } else {
            redImageView.setVisibility(View.GONE);
        }
        // The count is placed directly in front of the localized suffix string, and both are shown
        // as a single text.
        praiseTV.setText(shopManageTag.getLiked_num() + getContext().getString(R.string.sm_myshop_tag_praise_str));
        // Compares the row position with the holder's data set size, so only the final row loses
        // its divider line.
        if(i == getDataSet().size() -1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the child views once, so onBindViewHolder does not look them up again each time a row
     * is bound.
     */
    protected void onViewCreated(View view) {
        tagNameTV = (TextView) view.findViewById(R.id.tag_name);
        shieldTV = (TextView) view.findViewById(R.id.shield);
        redImageView = (ImageView) view.findViewById(R.id.praise_red_icon);
        praiseTV = (TextView) view.findViewById(R.id.praise);
        line = (View)view.findViewById(R.id.line);
    }
}
