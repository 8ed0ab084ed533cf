/*
 * Wraps an AbsListView subclass in the PullToRefreshBase container. The constructor installs a
 * scroll listener on the list that calls onLastItemVisible when the visible window reaches the
 * final row after the first visible row has changed. Pull readiness is simply whether the list can
 * still scroll up or down. The remaining methods pass adapter, click, item, header and fast-scroll
 * calls straight to the list.
 */
package com.cytevan.core.support.widgets.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around an AbsListView: ready to pull when the list cannot scroll further that
 * way; the last row coming into view loads more. Adapter, header and click calls go to the list.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AbsListView keeps one scroll listener. Setting another one on getRefreshableView
        // replaces this one and with it the load-more hook.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirst = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mLastFirst starts at -1, so the first callback only records the position and the
                // initial layout of a short list does not load more. Example: 10 rows with 9
                // visible. When the first row moves from 0 to 1, moved is true and 1 + 9 >= 10, so
                // it fires.
                boolean moved = mLastFirst != -1 && mLastFirst != firstVisibleItem;
                mLastFirst = firstVisibleItem;
                if (moved && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onLastItemVisible();
                }
            }
        });
    }

    private boolean isEmpty() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public boolean isReadyForPullStart() {
        // An empty list counts as ready at both ends, so a blank list can be pulled.
        return isEmpty() || !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return isEmpty() || !getRefreshableView().canScrollVertically(1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public Object getItemAtPosition(int position) {
        return getRefreshableView().getItemAtPosition(position);
    }

    public void addHeaderView(View header) {
        T list = getRefreshableView();
        // Only ListView has header views; for any other AbsListView the call does nothing.
        if (list instanceof ListView) {
            ((ListView) list).addHeaderView(header);
        }
    }

    public void setFastScrollEnabled(boolean enabled) {
        getRefreshableView().setFastScrollEnabled(enabled);
    }
}
