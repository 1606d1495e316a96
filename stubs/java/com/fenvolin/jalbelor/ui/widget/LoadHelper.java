/* Stand-in for the host UI library's ListView pager. */
package com.fenvolin.jalbelor.ui.widget;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Calls onLoad when the list is scrolled to its last row while more rows exist. setLoading: 1 more
 * exist, 0 no more, -1 the load failed (asked again on the next scroll to the end). Scroll events
 * still reach the list's own listener.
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
