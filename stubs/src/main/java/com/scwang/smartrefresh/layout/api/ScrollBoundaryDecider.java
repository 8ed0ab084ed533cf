package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): whether the content is at its top (a pull down refreshes) or bottom (a pull up loads). */
public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
