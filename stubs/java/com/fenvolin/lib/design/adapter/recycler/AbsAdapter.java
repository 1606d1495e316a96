/* Stand-in for the design library's RecyclerView adapter. */
package com.fenvolin.lib.design.adapter.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A data set, optional header and footer views, and row holders created by reflection from their
 * (Context, RecyclerView) constructor.
 */
public class AbsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of headers count down from here, those of footers from FOOTER_TYPE. */
    private static final int HEADER_TYPE = -1000;
    private static final int FOOTER_TYPE = -1000000;

    public interface OnItemClickListener<T> {
        /** True when the tap is handled; otherwise the row holder's onItemClick gets it. */
        boolean onItemClick(int position, T data);
    }

    /** Views shown above and below the items. */
    public class Attachment {
        private final List<AttachmentViewHolder> headers = new ArrayList<>();
        private final List<AttachmentViewHolder> footers = new ArrayList<>();

        public void addHeader(AttachmentViewHolder holder) {
            headers.add(holder);
            notifyDataSetChanged();
        }

        public void addFooter(AttachmentViewHolder holder) {
            footers.add(holder);
            notifyDataSetChanged();
        }
    }

    private final Context context;
    private final ViewHolderCreator<T> creator;
    private final List<T> dataSet = new ArrayList<>();
    private final Attachment attachment = new Attachment();
    private OnItemClickListener<T> onItemClickListener;

    public AbsAdapter(Context context, final Class<? extends ItemViewHolder<T>> holderClass) {
        this(context, new ViewHolderCreator<T>() {
            @Override
            public int getItemViewType(int position, T data) {
                return 0;
            }

            @Override
            public Class<? extends ItemViewHolder<? extends T>> getItemViewHolder(int viewType) {
                return holderClass;
            }
        });
    }

    public AbsAdapter(Context context, ViewHolderCreator<T> creator) {
        this.context = context;
        this.creator = creator;
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    public int getDataCount() {
        return dataSet.size();
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /** Called by a row holder on a tap; true when the listener handled it. */
    @SuppressWarnings("unchecked")
    public boolean performItemClick(int position, Object data) {
        return onItemClickListener != null && onItemClickListener.onItemClick(position, (T) data);
    }

    @Override
    public int getItemCount() {
        return attachment.headers.size() + dataSet.size() + attachment.footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = attachment.headers.size();
        if (position < headers) {
            return HEADER_TYPE - position;
        }
        int index = position - headers;
        if (index < dataSet.size()) {
            return creator.getItemViewType(index, dataSet.get(index));
        }
        return FOOTER_TYPE - (index - dataSet.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= FOOTER_TYPE) {
            return wrap(attachment.footers.get(FOOTER_TYPE - viewType));
        }
        if (viewType <= HEADER_TYPE) {
            return wrap(attachment.headers.get(HEADER_TYPE - viewType));
        }
        return newHolder(creator.getItemViewHolder(viewType), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = position - attachment.headers.size();
        if (holder instanceof ItemViewHolder && index >= 0 && index < dataSet.size()) {
            ((ItemViewHolder<T>) holder).bind(this, index, dataSet.get(index));
        }
    }

    /** An attachment's view goes into the list through a holder of its own each time it is created. */
    private static RecyclerView.ViewHolder wrap(AttachmentViewHolder attachment) {
        return new RecyclerView.ViewHolder(attachment.itemView) {
        };
    }

    private RecyclerView.ViewHolder newHolder(Class<?> holderClass, ViewGroup parent) {
        for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 2 && types[0].isInstance(context) && types[1].isInstance(parent)) {
                try {
                    constructor.setAccessible(true);
                    return (RecyclerView.ViewHolder) constructor.newInstance(context, parent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + holderClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException(holderClass.getName() + " has no (Context, RecyclerView) constructor");
    }
}
