package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a refresh layout, as its listeners and parts receive it. */
public interface RefreshLayout {
}
