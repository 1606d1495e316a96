/*
 * Shows one ChainShopItem as a list row inflated from the chain shop item layout, with the shop
 * name written into a single TextView.
 */
package com.fenvolin.jalbelor.shop.management.pages.chainchoose.holder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ChainShopItem;

public class ChainShopHolder extends ItemViewHolder<ChainShopItem> {
    @BindView(R.id.chain_name)
    TextView chainName;

    public ChainShopHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.sm_chain_shop_item);
    }

    @Override
    protected void onBindViewHolder(int position, ChainShopItem data) {
        this.chainName.setText(data.getShopName());
        // Chosen items are drawn in red (#F53939) and the rest in near-black (#222222). The colour
        // is set on every bind so that a recycled row does not keep the previous item's colour.
        this.chainName.setTextColor(Color.parseColor(data.isChoose() ? "#F53939" : "#222222"));
    }
}
