/* Stand-in for the design library's pager of a RecyclerView. */
package com.fenvolin.lib.design.utils.loader.page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Asks its listener for the next page when the list is scrolled to its end, and for a refresh on a
 * pull of the refresh view. States given to setLoading/setRefreshing: 1 more pages exist, 0 no
 * more, -1 the request failed (the same page is asked again on the next scroll to the end).
 */
public class PageLoader {
    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshView;
    private final OnPageLoaderListener listener;
    /** The last page that arrived; -1 before the first. */
    private int page = -1;
    private boolean hasMore = true;
    private boolean loading;

    private PageLoader(Builder builder) {
        this.recyclerView = builder.recyclerView;
        this.refreshView = builder.refreshView;
        this.listener = builder.listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadNext();
                }
            }
        });
        if (refreshView != null) {
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reset();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        }
    }

    public static Builder newBuilder(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    /** Starts over from the first page and calls the listener's onRefresh. */
    public void doRefresh() {
        doRefresh(true);
    }

    /** Starts over from the first page; the listener's onRefresh is called only when notify is true. */
    public void doRefresh(boolean notify) {
        reset();
        if (refreshView != null && notify) {
            refreshView.setRefreshing(true);
        }
        if (notify && listener != null) {
            listener.onRefresh();
        }
    }

    /** The result of the first page. */
    public void setRefreshing(int state) {
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
        if (state >= 0) {
            page = 0;
        }
        loading = false;
    }

    /** The result of a page. */
    public void setLoading(int state) {
        if (loading && state >= 0) {
            page++;
        }
        if (state >= 0) {
            hasMore = state == 1;
            if (page < 0) {
                page = 0;
            }
        }
        loading = false;
    }

    private void reset() {
        page = -1;
        hasMore = true;
        loading = false;
    }

    private void loadNext() {
        if (loading || !hasMore || listener == null) {
            return;
        }
        loading = true;
        listener.onLoad(page + 1);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private SwipeRefreshLayout refreshView;
        private OnPageLoaderListener listener;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setOnPageLoaderListener(OnPageLoaderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRefreshView(SwipeRefreshLayout refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public PageLoader build() {
            return new PageLoader(this);
        }
    }
}
