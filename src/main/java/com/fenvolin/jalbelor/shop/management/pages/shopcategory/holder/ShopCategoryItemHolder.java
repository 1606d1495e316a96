/*
 * Row holder that shows a ShopCategory's name in a single TextView, bound from the
 * sm_item_shop_category layout when the row view is created.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;

public class ShopCategoryItemHolder extends ItemViewHolder<ShopCategory> {
    @BindView(R.id.category_name)
    TextView tv;

    public ShopCategoryItemHolder(Context context, RecyclerView recyclerView) {
        // The parent constructor receives the row layout id; the category fragment's AbsAdapter is
        // given this class to create its rows.
        super(context, recyclerView, R.layout.sm_item_shop_category);
    }

    @Override
    protected void onBindViewHolder(int position, ShopCategory shopCategory) {
        // A null item leaves the TextView unchanged, so a recycled row keeps the name it last
        // showed.
        if(shopCategory != null) {
            tv.setText(shopCategory.getCategory_name());
        }
    }

    @Override
    protected void onViewCreated(View itemView) {
        ButterKnife.bind(this,itemView);
    }
}
