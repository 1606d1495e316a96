/* Stand-in for the design library's list row holder. */
package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Inflates its layout, hands the row view to onViewCreated (which by default binds the holder's
 * *_ViewBinding), binds one item of its AbsAdapter and reports taps on the row.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    private final Context context;
    private AbsAdapter<?> adapter;
    private int dataPosition = RecyclerView.NO_POSITION;
    private T data;

    public ItemViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    protected ItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && dataPosition != RecyclerView.NO_POSITION
                        && !adapter.performItemClick(dataPosition, data)) {
                    onItemClick(dataPosition, data);
                }
            }
        });
        onViewCreated(itemView);
    }

    /** Runs once, from the constructor. */
    protected void onViewCreated(View view) {
        ButterKnife.bind(this, view);
    }

    protected abstract void onBindViewHolder(int position, T data);

    /** A tap on the row that the adapter's listener did not consume. */
    protected void onItemClick(int position, T data) {
    }

    public Context getContext() {
        return context;
    }

    /** The whole data set of the adapter this row belongs to. */
    @SuppressWarnings("unchecked")
    public List<T> getDataSet() {
        return (List<T>) adapter.getDataSet();
    }

    /** Called by AbsAdapter. */
    public final void bind(AbsAdapter<?> adapter, int position, T data) {
        this.adapter = adapter;
        this.dataPosition = position;
        this.data = data;
        onBindViewHolder(position, data);
    }
}
