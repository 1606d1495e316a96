/*
 * Shows a list of dream-wall entries as RecyclerView rows. Each row has a shop's circular logo,
 * name, open-days text and dream declaration, and tapping it opens the shop's URL in a web page.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to createItemHolder
 * and bindItemHolder. The holder looks up its child views once, so binding only sets text, the
 * image and the listener. A null list shows as zero rows.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopdream.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.DreamWallItem;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

import java.util.List;

public class DreamScrollAdapter extends RecyclerView.Adapter<DreamScrollAdapter.ScrollItemHolder>{
    private Context context;
    private LayoutInflater inflater;

    private List<DreamWallItem> items;

    /**
     * The list is kept by reference, not copied.
     */
    public DreamScrollAdapter(Context c, List<DreamWallItem> items){
        this.context = c;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    public ScrollItemHolder createItemHolder(ViewGroup parent, int viewType){
        // Passing parent with attachToRoot false applies the row's layout params while leaving
        // RecyclerView to attach the view itself.
        View itemView = inflater.inflate(R.layout.sm_dream_wall_item, parent,false);
        ScrollItemHolder itemHolder = new ScrollItemHolder(itemView);
        return itemHolder;
    }

    public void bindItemHolder(ScrollItemHolder holder, int pos){
        holder.name.setText(this.items.get(pos).getShop_name());
        holder.date.setText(this.items.get(pos).getOpen_days());
        holder.dreamDeclare.setText(this.items.get(pos).getDream_declare());

        // With a null context the logo load is skipped, but the texts set above still show.
        if(context != null){
            ServiceLocator.getImageService().with(context)
                    .placeholder(R.drawable.sm_shop_head_default_img)
                    .circleCrop()
                    .load(this.items.get(pos).getShop_logo())
                    .into(holder.logo);
        }
        // Read into a final local so the listener keeps this row's URL; rebinding the holder
        // replaces the listener with one for the new item.
        final String shopUrl = this.items.get(pos).getShop_url();
        holder.dreamItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url",shopUrl);
                WDWebPageHelper.openWebPage(context, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        if(null != items){
            return items.size();
        }else
            return 0;
    }

    @Override
    public ScrollItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ScrollItemHolder holder, int position) {
        bindItemHolder(holder,position);
    }

    /**
     * dreamItem is the row's root view and takes the click listener.
     */
    static class ScrollItemHolder extends RecyclerView.ViewHolder{
        ImageView logo;
        TextView name;
        TextView date;
        TextView dreamDeclare;
        View dreamItem;

        public ScrollItemHolder(View itemView) {
            super(itemView);
            this.dreamItem = itemView;
            this.logo = (ImageView)itemView.findViewById(R.id.img_dreamItem_logo);
            this.name = (TextView)itemView.findViewById(R.id.tv_dreamItem_name);
            this.date = (TextView)itemView.findViewById(R.id.tv_dreamItem_date);
            this.dreamDeclare = (TextView)itemView.findViewById(R.id.tv_dreamItem_dream);
        }
    }
}
