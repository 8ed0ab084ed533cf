/*
 * Decides when pull-to-refresh may start: with the tabbed scrollable layout visible it asks that
 * layout, otherwise it asks whether the single list is at its top. Load-more is always refused.
 */
package com.cytevan.mall.view.fragment

import android.view.View
import com.cytevan.core.support.widget.refresh.listener.OnScrollBoundaryCallback
import kotlinx.android.synthetic.main.fragment_single_sub_category.view.*

class RefreshScrollBoundaryCallback (private val view: View, private val fragment: SingleTabSubCategoryFragment) : OnScrollBoundaryCallback {
    override fun canRefresh(content: View?): Boolean {
        // With no resource items the layout's top state alone decides; with items, its own
        // pull-to-refresh flag does.
        return if (view.scrollableLayout.visibility == View.VISIBLE) {
            if (fragment.adapter.count == 0) {
                view.scrollableLayout.helper.isTop
            } else {
                view.scrollableLayout.isCanPullToRefresh
            }
        }else{
            fragment.isListAtTop()
        }
    }

    override fun canLoadMore(content: View?): Boolean {
        return false
    }
}
