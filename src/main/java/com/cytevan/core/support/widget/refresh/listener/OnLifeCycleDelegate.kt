/*
 * Listener for refresh and load-more requests and for the header and footer life cycle: moving,
 * release, start of the animator and finish. Header and footer each get a matching set of four
 * callbacks, typed with the unified component interfaces, and the layout requests use
 * BaseRefreshLayout.
 */
package com.cytevan.core.support.widget.refresh.listener

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.footer.UnifiedRefreshFooter
import com.cytevan.core.support.widget.refresh.header.UnifiedRefreshHeader

interface OnLifeCycleDelegate {
    fun onRefresh(refreshLayout: BaseRefreshLayout)

    fun onLoadMore(refreshLayout: BaseRefreshLayout)

    /**
     * percent and offset arrive together with the header height and maximum drag height, so a
     * listener can relate the offset to both.
     */
    fun onHeaderMoving(
        header: UnifiedRefreshHeader,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    )

    fun onHeaderReleased(
        header: UnifiedRefreshHeader,
        headerHeight: Int,
        maxDragHeight: Int
    )

    fun onHeaderStartAnimator(
        header: UnifiedRefreshHeader,
        headerHeight: Int,
        maxDragHeight: Int
    )

    /**
     * success tells the listener whether the header finished in the successful case.
     */
    fun onHeaderFinish(
        header: UnifiedRefreshHeader,
        success: Boolean
    )

    fun onFooterMoving(
        footer: UnifiedRefreshFooter,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        maxDragHeight: Int
    )

    fun onFooterReleased(footer: UnifiedRefreshFooter, footerHeight: Int, maxDragHeight: Int)

    fun onFooterStartAnimator(footer: UnifiedRefreshFooter, footerHeight: Int, maxDragHeight: Int)

    fun onFooterFinish(footer: UnifiedRefreshFooter, success: Boolean)
}
