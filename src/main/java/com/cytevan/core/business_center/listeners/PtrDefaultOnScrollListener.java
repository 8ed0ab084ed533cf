/*
 * Scroll listener for pull-to-refresh recycler views that forwards each scroll-state change to the
 * shared image loader and ignores scroll offsets.
 */
package com.cytevan.core.business_center.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;

public class PtrDefaultOnScrollListener implements PullToRefreshAdapterRecyclerViewBase.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        XImageLoader.get().handleScrollState(view, newState);
    }

    /**
     * Scroll distances are unused.
     */
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

    }
}
