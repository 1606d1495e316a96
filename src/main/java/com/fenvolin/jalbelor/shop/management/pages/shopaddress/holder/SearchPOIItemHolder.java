/*
 * Shows one search result in a recycler list. It reuses the sm_item_poi layout but binds only the
 * name and address views. The marker and selection views stay as the layout defines them.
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
import com.fenvolin.jalbelor.shop.management.model.SearchPOIItem;

public class SearchPOIItemHolder extends ItemViewHolder<SearchPOIItem>{

    @BindView(R.id.poi_name)
    TextView poiTitleTV;

    @BindView(R.id.poi_address)
    TextView poiAddressTV;


    public SearchPOIItemHolder(Context context, RecyclerView view) {
        super(context, view, R.layout.sm_item_poi);
    }

    @Override
    protected void onBindViewHolder(int i, SearchPOIItem poiItem) {
        // The name comes from getName here, while the POI list row uses getTitle.
        poiTitleTV.setText(poiItem.getName());
        poiAddressTV.setText(poiItem.getAddress());
    }

    /**
     * The fields are set only by this bind call.
     */
    protected void onViewCreated(View view) {
        ButterKnife.bind(this,view);
    }
}
