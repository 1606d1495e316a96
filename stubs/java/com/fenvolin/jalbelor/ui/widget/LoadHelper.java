/* Stand-in for the host UI library's list pager (ListView or RecyclerView). */
package com.fenvolin.jalbelor.ui.widget;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoad when the list is scrolled to its last row while more rows exist. setLoading: 1 more
 * exist, 0 no more, -1 the load failed (asked again on the next scroll to the end). Scroll events
 * still reach the list's own listener (a ListView's: a RecyclerView has no AbsListView listener).
 */
public class LoadHelper {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean hasMore = true;
    private boolean loading;

    public LoadHelper(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading && onLoadListener != null) {
                    loading = true;
                    onLoadListener.onLoad();
                }
            }
        });
    }

    public LoadHelper(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                RecyclerView.Adapter<?> adapter = view.getAdapter();
                if (lm instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 0
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                        && hasMore && !loading && onLoadListener != null) {
                    loading = true;
                    onLoadListener.onLoad();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setOnListViewScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setLoading(int state) {
        if (state >= 0) {
            hasMore = state == 1;
        }
        loading = false;
    }
}
