/*
 * Adapts the SmartRefreshLayout classic footer to the unified footer contract. Each library
 * callback is final: it first runs the ClassicsFooter behaviour through super, then forwards the
 * same data to an open hook, converting the kernel, layout and states to the unified types.
 * Forwarding happens only when the library passes a UnifiedRefreshKernel or a BaseRefreshLayout;
 * with any other implementation the hooks are skipped, but the library behaviour still runs.
 * Subclasses customise the footer by overriding the empty hooks, not the library callbacks.
 */
package com.cytevan.core.support.widget.refresh.footer

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.UnifiedRefreshState
import com.cytevan.core.support.widget.refresh.internal.UnifiedRefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

@Suppress("LeakingThis")
open class ClassicRefreshFooter : ClassicsFooter, UnifiedRefreshFooter {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    final override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        super.onInitialized(kernel, height, maxDragHeight)
        // Only a UnifiedRefreshKernel can be handed to onFinishMeasure, so other kernels get the
        // library setup above and nothing more.
        if (kernel !is UnifiedRefreshKernel) return
        onFinishMeasure(kernel, height, maxDragHeight)
    }

    final override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(
            isDragging,
            percent,
            offset,
            height,
            maxDragHeight
        )
        // No type check is needed here, so onContentMoving sees every move, after the base class
        // has updated its own views.
        onContentMoving(
            isDragging,
            percent,
            offset,
            height,
            maxDragHeight
        )
    }

    final override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onReleased(refreshLayout, height, maxDragHeight)
        // A layout that is not a BaseRefreshLayout is dropped silently after the library release
        // handling.
        if (refreshLayout !is BaseRefreshLayout) return
        onDragReleased(refreshLayout, height, maxDragHeight)
    }

    final override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if (refreshLayout !is BaseRefreshLayout) return
        // This resolves to the unified overload because the arguments are BaseRefreshLayout and
        // UnifiedRefreshState; each library state is mapped through BaseRefreshLayout.unifiedState
        // first.
        onStateChanged(
            refreshLayout,
            BaseRefreshLayout.unifiedState(oldState),
            BaseRefreshLayout.unifiedState(newState)
        )
    }

    /**
     * Passes the flag and the result through to ClassicsFooter unchanged, exposing it as the
     * UnifiedRefreshFooter member.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean = super.setNoMoreData(noMoreData)

    fun setTextColor(@ColorInt color: Int) {
        // Only the title view is recoloured; if it is null the call does nothing.
        mTitleText?.setTextColor(color)
    }

    /**
     * Empty by default, like the other hooks below, so subclasses override only the ones they
     * need.
     */
    override fun onContentMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onDragReleased(refreshLayout: BaseRefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onFinishMeasure(kernel: UnifiedRefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onStateChanged(
        refreshLayout: BaseRefreshLayout,
        oldState: UnifiedRefreshState,
        newState: UnifiedRefreshState
    ) {
    }
}
