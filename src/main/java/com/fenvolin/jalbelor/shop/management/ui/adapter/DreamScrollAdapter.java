/*
 * Feeds a RecyclerView with DreamWallItem rows, each showing a shop name, open days, declaration
 * text and a circular shop logo. The RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which pass straight to createHolder and bindHolder, and tapping a row opens that item's shop URL
 * in a web page. The adapter stores the list it is given rather than a copy, so a caller that
 * changes the list must notify the adapter itself.
 */
package com.fenvolin.jalbelor.shop.management.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.DreamWallItem;
import com.qualator.framework.Framework;

import java.util.List;

public class DreamScrollAdapter extends RecyclerView.Adapter<DreamScrollAdapter.ScrollItemHolder> {
    private Context context;
    private List<DreamWallItem> items;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(ScrollItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ScrollItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DreamScrollAdapter(Context context, List<DreamWallItem> items) {
        this.context = context;
        this.items = items;
        // One inflater is made from the context here and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * The second parameter receives the view type, not a position, and is ignored because every
     * row uses the same layout. Inflating with attachToRoot false lets the RecyclerView attach the
     * view itself while the parent's layout params still apply.
     */
    public ScrollItemHolder createHolder(ViewGroup viewGroup, int position) {
        View itemView = inflater.inflate(R.layout.sm_dream_wall_item, viewGroup, false);

        return new ScrollItemHolder(itemView);
    }

    public void bindHolder(final ScrollItemHolder holder, int position) {
        holder.name.setText(items.get(position).getShop_name());
        holder.date.setText(items.get(position).getOpen_days());
        holder.dreamDeclare.setText(items.get(position).getDream_declare());
        ((IImageService) Framework.service("image_service"))
                .with(context)
                .placeholder(R.drawable.sm_shop_head_default_img)
                .circleCrop()
                .load(items.get(position).getShop_logo())
                .into(holder.logo);
        // The URL is copied into a final local so the listener opens the URL of the item bound
        // now; when the holder is recycled, the next bind replaces the listener.
        final String shopUrl = items.get(position).getShop_url();

        holder.dreamItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", shopUrl);
                WDWebPageHelper.openWebPage(context, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be built before any data exists.
        return items != null ? items.size() : 0;
    }

    static class ScrollItemHolder extends RecyclerView.ViewHolder {
        View dreamItem;
        ImageView logo;
        TextView date;
        TextView dreamDeclare;
        TextView name;

        public ScrollItemHolder(View itemView) {
            super(itemView);
            // The row's root view is the click target, so the whole row responds to taps.
            dreamItem = itemView;
            logo = (ImageView) itemView.findViewById(R.id.img_dreamItem_logo);
            name = (TextView) itemView.findViewById(R.id.tv_dreamItem_name);
            date = (TextView) itemView.findViewById(R.id.tv_dreamItem_date);
            dreamDeclare = (TextView) itemView.findViewById(R.id.tv_dreamItem_dream);
        }
    }

}
