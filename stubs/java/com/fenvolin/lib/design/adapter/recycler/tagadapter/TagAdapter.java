/* Stand-in for the design library's tag adapter: makes one view per item for a TagFlowLayout. */
package com.fenvolin.lib.design.adapter.recycler.tagadapter;

import android.view.View;

import com.fenvolin.lib.design.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    /** Told when the items change. */
    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View onCreateTagView(FlowLayout parent, int position, T t);

    /** Whether the tag at this position is shown selected; none is by default. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
