/*
 * Gives every OnLifeCycleDelegate callback an empty body, so a listener can extend it and override
 * only the events it cares about. All ten callbacks are implemented here, yet the class is
 * abstract, so it is used through a subclass or an anonymous object.
 */
package com.cytevan.core.support.widget.refresh.listener

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.footer.UnifiedRefreshFooter
import com.cytevan.core.support.widget.refresh.header.UnifiedRefreshHeader

abstract class BaseLifeCycleDelegate : OnLifeCycleDelegate {
    /**
     * With this default a refresh request causes no work from the delegate.
     */
    override fun onRefresh(refreshLayout: BaseRefreshLayout) {

    }

    override fun onLoadMore(refreshLayout: BaseRefreshLayout) {

    }

    /**
     * Header and footer events carry the unified component, not the library one.
     */
    override fun onHeaderMoving(
        header: UnifiedRefreshHeader,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onHeaderReleased(
        header: UnifiedRefreshHeader,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onHeaderStartAnimator(
        header: UnifiedRefreshHeader,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onHeaderFinish(header: UnifiedRefreshHeader, success: Boolean) {
    }

    override fun onFooterMoving(
        footer: UnifiedRefreshFooter,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onFooterReleased(
        footer: UnifiedRefreshFooter,
        footerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onFooterStartAnimator(
        footer: UnifiedRefreshFooter,
        footerHeight: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onFooterFinish(footer: UnifiedRefreshFooter, success: Boolean) {
    }
}
