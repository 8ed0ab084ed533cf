/*
 * Implemented by a component that exposes its PullToRefreshRecyclerView and lets callers register
 * that widget's OnScrollListener.
 */
package com.cytevan.interfaces;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;

/**
 * RecyclerView相关接口
 */
public interface RecyclerViewInterface {
    PullToRefreshRecyclerView getPullToRefreshRecyclerView();
    void addOnScrollListener(PullToRefreshAdapterRecyclerViewBase.OnScrollListener onScrollListener);
}
