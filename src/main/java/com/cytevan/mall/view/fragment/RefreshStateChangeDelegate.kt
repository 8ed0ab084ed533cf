/*
 * Couples refresh state to the scrollable layout: a pull-down to refresh makes it intercept parent
 * scrolling, and returning to None releases it.
 */
package com.cytevan.mall.view.fragment

import android.view.View
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.None
import com.cytevan.core.support.widget.refresh.PullDownToRefresh
import com.cytevan.core.support.widget.refresh.UnifiedRefreshState
import com.cytevan.core.support.widget.refresh.listener.OnStateChangeDelegate
import kotlinx.android.synthetic.main.fragment_single_sub_category.view.*

class RefreshStateChangeDelegate(private val view: View) : OnStateChangeDelegate {
    override fun onStateChanged(refreshLayout: BaseRefreshLayout, oldState: UnifiedRefreshState, newState: UnifiedRefreshState) {
        // In single-list mode the scrollable layout is hidden, so interception is left alone. Any
        // other state, such as refreshing, keeps whatever flag was set last.
        if(view.scrollableLayout.visibility==View.GONE) return
        if(newState is PullDownToRefresh){
            view.scrollableLayout.setParentScrollingIntercept(true)
        }else if(newState is None){
            view.scrollableLayout.setParentScrollingIntercept(false)
        }
    }
}
