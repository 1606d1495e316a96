/* Stand-in for the design library's paging callbacks: a refresh from the start, or the next page. */
package com.fenvolin.lib.design.utils.loader.page;

public interface OnPageLoaderListener {
    void onRefresh();

    /** The list reached its end while more pages exist; pageNum is the page to fetch (the first is 0). */
    void onLoad(int pageNum);
}
