/*
 * Lets a refreshing pull start only when the host allows it and the child is at its top.
 * canChildScrollUp returning true blocks the pull, so a set OnReadyRefreshListener that answers
 * false vetoes every refresh. A PullToRefreshRecyclerView first child decides by its own
 * pull-start readiness. Any other child falls back to the parent's check.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class SwipeRefreshView extends VerticalSwipeRefreshLayout {

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置下拉刷新进度的颜色
        setColorSchemeColors(getResources().getIntArray(R.array.swipe_color));
    }

    public interface OnReadyRefreshListener{
        boolean isReadyRefreshing();
    }
    OnReadyRefreshListener onReadyRefreshListener;
    public void setOnReadyRefreshListener(OnReadyRefreshListener onReadyRefreshListener) {
        this.onReadyRefreshListener = onReadyRefreshListener;
    }

    @Override
    public boolean canChildScrollUp() {

        //判断是否可以刷新
        if(onReadyRefreshListener != null){
            // Reporting "can scroll up" makes SwipeRefreshLayout treat the child as not at its
            // top, so no refresh gesture starts.
            if(!onReadyRefreshListener.isReadyRefreshing())return true;
        }

        //子View为PullToRefreshRecyclerView时，以其是否可下拉为准
        View child = getChildAt(0);
        // Only the child at index 0 is examined.
        if(child instanceof PullToRefreshRecyclerView){
            return !((PullToRefreshRecyclerView) child).isReadyForPullStart();
        }
        return super.canChildScrollUp();
    }
}
