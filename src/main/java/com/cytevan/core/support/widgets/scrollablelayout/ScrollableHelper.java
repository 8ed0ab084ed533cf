package com.cytevan.core.support.widgets.scrollablelayout;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;

/**
 * Knows the scrolling view of the page a ScrollableLayout currently shows: whether it is at its top,
 * and how to hand it a fling.
 */
public class ScrollableHelper {

    /** A page that has one scrolling view (a list, a scroll view, a pull-to-refresh list...). */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        View view = mCurrentScrollableContainer.getScrollableView();
        if (view instanceof PullToRefreshBase) {
            view = ((PullToRefreshBase<?>) view).getRefreshableView();
        }
        return view;
    }

    /** True when the current page's scrolling view shows its top (or there is none). */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** Passes a fling (pixels per second, positive = towards the end) on to the scrolling view. */
    public void smoothScrollBy(int velocityY) {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).fling(velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        }
    }
}
