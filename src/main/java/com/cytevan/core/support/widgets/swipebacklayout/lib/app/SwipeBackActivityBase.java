/*
 * Contract for activities that expose a SwipeBackLayout, toggle its gesture and close by
 * scrolling.
 */
package com.cytevan.core.support.widgets.swipebacklayout.lib.app;

import com.cytevan.core.support.widgets.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {

    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    public void scrollToFinishActivity();

}
