package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the layout's side that it hands to its header and footer. */
public interface RefreshKernel {
}
