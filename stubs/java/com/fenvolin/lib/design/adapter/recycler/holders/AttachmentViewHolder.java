/* Stand-in for the design library's header/footer holder: a fixed view above or below the items. */
package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AttachmentViewHolder extends RecyclerView.ViewHolder {
    private final Context context;

    public AttachmentViewHolder(Context context, RecyclerView parent, int layoutId) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public AttachmentViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // A view that already handles its own taps keeps its listener.
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter may show this view through another holder, so the position is
                    // asked of the list itself.
                    int position = RecyclerView.NO_POSITION;
                    if (v.getParent() instanceof RecyclerView) {
                        position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    }
                    onItemClick(position);
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }

    /** A tap on the attachment; position is its place in the adapter. */
    public void onItemClick(int position) {
    }
}
