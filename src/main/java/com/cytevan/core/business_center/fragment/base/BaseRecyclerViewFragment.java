/*
 * Base for fragments showing the pull-to-refresh recycler layout. It supplies that layout, finds
 * the list by id, and registers itself as the list's scroll listener, passing each scroll-state
 * change to the shared XImageLoader; scroll offsets are ignored.
 */
package com.cytevan.core.business_center.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;

public abstract class BaseRecyclerViewFragment extends BaseFragment implements PullToRefreshAdapterRecyclerViewBase.OnScrollListener {
    public PullToRefreshRecyclerView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void findIdByView(View mView) {
        // The layout from onCreateViewLayoutId is expected to contain R.id.list, since the
        // listener is set on it right away.
        listView = mView.findViewById(R.id.list);
        listView.setOnScrollListener(this);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.pull_recyclerbasicview;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        XImageLoader.get().handleScrollState(view,scrollState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

    }
}
