/*
 * Defines the callbacks a header or footer receives, typed with BaseRefreshLayout,
 * UnifiedRefreshKernel and UnifiedRefreshState instead of the library types.
 */
package com.cytevan.core.support.widget.refresh.internal

import android.view.View
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.UnifiedRefreshState

interface UnifiedRefreshComponent {
    /**
     * ClassicRefreshHeader and ClassicRefreshFooter declare none of getView,
     * isSupportHorizontalDrag or onHorizontalDrag, so these are met by members inherited from
     * their library base classes.
     */
    fun getView(): View
    fun isSupportHorizontalDrag(): Boolean

    fun onFinishMeasure(kernel: UnifiedRefreshKernel, height: Int, maxDragHeight: Int)

    fun onContentMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    )

    fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int)

    fun onDragReleased(refreshLayout: BaseRefreshLayout, height: Int, maxDragHeight: Int)

    fun onStateChanged(
        refreshLayout: BaseRefreshLayout,
        oldState: UnifiedRefreshState,
        newState: UnifiedRefreshState
    )
}
