package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the content that the layout pulls. */
public interface RefreshContent {
    View getView();
}
