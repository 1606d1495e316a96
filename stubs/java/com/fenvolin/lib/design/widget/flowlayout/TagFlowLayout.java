/* Stand-in for the design library's tag layout. */
package com.fenvolin.lib.design.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenvolin.lib.design.adapter.recycler.tagadapter.TagAdapter;

/**
 * A FlowLayout showing a TagAdapter's views, each selected as the adapter says, plus an optional
 * last view of its own; taps go to the listeners.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnEndViewTagClickListener {
        boolean onTagClick(View view);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private View endView;
    private OnEndViewTagClickListener onEndViewTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                rebuild();
            }
        });
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** A view always shown after the tags. */
    public void setExtraEndView(View view, OnEndViewTagClickListener listener) {
        this.endView = view;
        this.onEndViewTagClickListener = listener;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
        if (endView != null) {
            endView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEndViewTagClickListener != null) {
                        onEndViewTagClickListener.onTagClick(v);
                    }
                }
            });
            addView(endView);
        }
    }

    private <T> void addTags(TagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            T item = tags.getItem(i);
            View tag = tags.onCreateTagView(this, i, item);
            if (tag == null) {
                continue;
            }
            tag.setSelected(tags.setSelected(i, item));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
