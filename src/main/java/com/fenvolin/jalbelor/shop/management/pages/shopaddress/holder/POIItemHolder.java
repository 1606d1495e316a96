/*
 * Shows one location entry in a recycler list. The constructor inflates the sm_item_poi layout,
 * onViewCreated binds its four views through ButterKnife, and onBindViewHolder fills them from a
 * POIItem each time the row is bound. The item's isShopGPSView flag shows or hides a marker before
 * the title and picks one of two title colours. Its isSelected flag shows or hides the selection
 * mark.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.POIItem;
import com.qualator.framework.Framework;

public class POIItemHolder extends ItemViewHolder<POIItem> {
    @BindView(R.id.poi_name)
    TextView mPoiTitleTV;
    @BindView(R.id.poi_address)
    TextView mPoiAddressTV;
    @BindView(R.id.poi_select_flag)
    View mPoiSelectView;
    @BindView(R.id.poi_name_pre)
    View mPoiTitlePreView;
    public POIItemHolder(Context context, RecyclerView view) {
        super(context, view, R.layout.sm_item_poi);
    }

    @Override
    protected void onBindViewHolder(int i, POIItem poiItem) {
        mPoiTitleTV.setText(poiItem.getTitle());
        mPoiAddressTV.setText(poiItem.getAddress());

        // Both branches set the visibility and the colour, because a recycled holder would
        // otherwise keep the previous item's look.
        if (poiItem.isShopGPSView) {
            mPoiTitlePreView.setVisibility(View.VISIBLE);
            mPoiTitleTV.setTextColor(Framework.appContext().getResources().getColor(R.color.wd_color_201));
        } else {
            mPoiTitlePreView.setVisibility(View.GONE);
            mPoiTitleTV.setTextColor(Framework.appContext().getResources().getColor(R.color.wd_color_202));
        }

        if (poiItem.isSelected) {
            mPoiSelectView.setVisibility(View.VISIBLE);
        } else {
            mPoiSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * The bound fields are set only here, so onBindViewHolder relies on this having run first.
     */
    protected void onViewCreated(View view) {
        ButterKnife.bind(this, view);
    }
}
