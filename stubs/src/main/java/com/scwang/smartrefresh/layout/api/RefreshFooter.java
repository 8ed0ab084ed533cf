package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the part shown below the content while pulling up. */
public interface RefreshFooter extends RefreshInternal {
    /** Shows whether all data is loaded; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
