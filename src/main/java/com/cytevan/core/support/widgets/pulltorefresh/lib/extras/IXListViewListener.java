package com.cytevan.core.support.widgets.pulltorefresh.lib.extras;

/**
 * Told by a pull-to-refresh list when the user pulls from the start (refresh) or from the end, or
 * reaches the last row (load more). The list stays busy until its onRefreshComplete() is called.
 */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
