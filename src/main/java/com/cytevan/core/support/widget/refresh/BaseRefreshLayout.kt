/*
 * Wraps SmartRefreshLayout in a subclass that offers its own refresh and load-more API, with
 * chainable setters that return BaseRefreshLayout, unified header and footer types, and a unified
 * state type. Library events arrive through OnMultiPurposeImpl, which is installed in init. It
 * filters header and footer callbacks down to the unified types and forwards them to
 * lifecycleDelegate, and it converts state changes with unifiedState before sending them to
 * stateChangeDelegate. The convenience setters build those delegates from lambdas, and each call
 * replaces the delegate set before it. Many library setters and finish methods are re-declared
 * final and deprecated, and each one points to a wrapper that calls the same super method.
 */
package com.cytevan.core.support.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.support.widget.refresh.footer.UnifiedRefreshFooter
import com.cytevan.core.support.widget.refresh.header.UnifiedRefreshHeader
import com.cytevan.core.support.widget.refresh.internal.UnifiedRefreshKernel
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.core.support.widget.refresh.listener.OnLifeCycleDelegate
import com.cytevan.core.support.widget.refresh.listener.OnScrollBoundaryCallback
import com.cytevan.core.support.widget.refresh.listener.OnStateChangeDelegate
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Subclasses must supply the header and footer factories; the event wiring and default flags come
 * from this class's init block.
 */
abstract class BaseRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {


    // <editor-fold desc="抽象方法">

    protected abstract fun createHeader(context: Context): UnifiedRefreshHeader
    /**
     * Both factories are called from onFinishInflate, and only when the matching slot is still
     * empty. The returned object must also implement the library's RefreshHeader or RefreshFooter,
     * or it is dropped without error.
     */
    protected abstract fun createFooter(context: Context): UnifiedRefreshFooter

    // </editor-fold>


    // <editor-fold desc="Delegate">

    var lifecycleDelegate: OnLifeCycleDelegate? = null
    /**
     * Receives every library state change already converted to UnifiedRefreshState; while this is
     * null, state changes are ignored.
     */
    var stateChangeDelegate: OnStateChangeDelegate? = null
    /**
     * Setting this installs a UnifiedScrollBoundaryDecider in place of the decider the library
     * had. The decider reads this property on every check, so later assignments take effect
     * without reinstalling it.
     */
    var scrollBoundaryCallback: OnScrollBoundaryCallback? = null
        set(value) {
            // The type check stops repeated assignments from creating a new decider each time, and
            // it reinstalls the unified decider if another one was set in between.
            if (mScrollBoundaryDecider !is UnifiedScrollBoundaryDecider) {
                mScrollBoundaryDecider = UnifiedScrollBoundaryDecider()
            }
            field = value
        }

    // </editor-fold>


    // <editor-fold desc="UnifiedRefresh kernel">


    inner class UnifiedRefreshKernelImpl : RefreshKernelImpl(), UnifiedRefreshKernel {
        /**
         * Lets code that holds only the kernel reach the owning layout through the
         * UnifiedRefreshKernel interface.
         */
        override val refreshContainer: BaseRefreshLayout
            get() = this@BaseRefreshLayout
    }

    /**
     * Single library listener for header, footer, refresh, load-more and state events, which turns
     * library calls into delegate calls. Header and footer events whose view is not a unified type
     * are dropped, so a plain library header produces no lifecycle callbacks.
     */
    inner class OnMultiPurposeImpl : OnMultiPurposeListener {
        override fun onHeaderMoving(
            header: RefreshHeader?,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            headerHeight: Int,
            maxDragHeight: Int
        ) {
            if (header is UnifiedRefreshHeader) {
                lifecycleDelegate?.onHeaderMoving(
                    header,
                    isDragging,
                    percent,
                    offset,
                    headerHeight,
                    maxDragHeight,
                )
            }
        }

        override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
            if (footer is UnifiedRefreshFooter) {
                lifecycleDelegate?.onFooterReleased(footer, footerHeight, maxDragHeight)
            }
        }

        override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {
            if (footer is UnifiedRefreshFooter) {
                lifecycleDelegate?.onFooterFinish(footer, success)
            }
        }

        override fun onFooterStartAnimator(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
            if (footer is UnifiedRefreshFooter) {
                lifecycleDelegate?.onFooterStartAnimator(footer, footerHeight, maxDragHeight)
            }
        }

        override fun onHeaderStartAnimator(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {
            if (header is UnifiedRefreshHeader) {
                lifecycleDelegate?.onHeaderStartAnimator(header, headerHeight, maxDragHeight)
            }
        }

        override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {
            if (header is UnifiedRefreshHeader) {
                lifecycleDelegate?.onHeaderReleased(header, headerHeight, maxDragHeight)
            }
        }

        override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
            if (header is UnifiedRefreshHeader) {
                lifecycleDelegate?.onHeaderFinish(header, success)
            }
        }

        override fun onFooterMoving(
            footer: RefreshFooter?,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            footerHeight: Int,
            maxDragHeight: Int
        ) {
            if (footer is UnifiedRefreshFooter) {
                lifecycleDelegate?.onFooterMoving(
                    footer,
                    isDragging,
                    percent,
                    offset,
                    footerHeight,
                    maxDragHeight
                )
            }
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // The cast requires the reporting layout to be a BaseRefreshLayout; for any other
            // RefreshLayout it throws ClassCastException.
            lifecycleDelegate?.onLoadMore(refreshLayout as BaseRefreshLayout)
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            lifecycleDelegate?.onRefresh(refreshLayout as BaseRefreshLayout)
        }

        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
            // Both states pass through unifiedState, so the delegate never sees library
            // RefreshState values.
            stateChangeDelegate?.onStateChanged(
                refreshLayout as BaseRefreshLayout,
                unifiedState(oldState),
                unifiedState(newState),
            )
        }
    }

    /**
     * The kernel and listener are replaced while the layout is being constructed, before inflation
     * finishes, so later library callbacks go through OnMultiPurposeImpl.
     */
    init {
        mKernel = UnifiedRefreshKernelImpl()
        mOnMultiPurposeListener = OnMultiPurposeImpl()
        // Defaults: content does not scroll when a refresh completes, does scroll when a load more
        // completes, the footer follows the content once no more data remain, and load more starts
        // automatically.
        mEnableScrollContentWhenRefreshed = false
        mEnableScrollContentWhenLoaded = true
        mEnableFooterFollowWhenNoMoreData = true
        mEnableAutoLoadMore = true
    }


    public override fun onFinishInflate() {
        super.onFinishInflate()
        // A header or footer declared as a child in XML is kept; the factories run only to fill an
        // empty slot.
        if (mRefreshHeader == null) {
            (createHeader(context) as? RefreshHeader)?.let {
                setRefreshHeader(it)
            }
        }
        if (mRefreshFooter == null) {
            (createFooter(context) as? RefreshFooter)?.let {
                setRefreshFooter(it)
            }
        }
        // RecyclerView content gets nested scrolling turned on; any other content keeps the
        // library default.
        if (mRefreshContent?.view is RecyclerView) {
            setEnableNestedScroll(true)
        }
    }

    /**
     * 上下滑动支持
     *
     * @param onRefresh 刷新回调
     * @param onLoadMore 加载回调
     */
    fun setEnableRefreshAndLoadMore(
        onRefresh: ((BaseRefreshLayout) -> Unit)? = null,
        onLoadMore: ((BaseRefreshLayout) -> Unit)? = null
    ): BaseRefreshLayout {
        // Each direction is enabled exactly when its lambda is non-null. For example, passing only
        // onRefresh enables refresh and disables load more.
        super.setEnableRefresh(onRefresh != null)
        super.setEnableLoadMore(onLoadMore != null)
        // This replaces the whole lifecycleDelegate, so header and footer callbacks set earlier
        // through setMultiPurposeDelegate are dropped; stateChangeDelegate is left as it is.
        lifecycleDelegate = object : BaseLifeCycleDelegate() {
            override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                onLoadMore?.invoke(refreshLayout)
            }

            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                onRefresh?.invoke(refreshLayout)
            }
        }
        return this
    }

    /**
     * Only toggles the two directions; the delegates are untouched, so events still go to whatever
     * lifecycleDelegate is set.
     */
    fun setEnableMode(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean): BaseRefreshLayout {
        super.setEnableRefresh(isRefreshEnable)
        super.setEnableLoadMore(isLoadMoreEnable)
        return this
    }

    /**
     * 设置下拉刷新
     *
     * @param action 刷新回调
     */
    fun setEnableRefresh(action: (BaseRefreshLayout) -> Unit): BaseRefreshLayout {
        // Load more is always turned off here, even if it was enabled before.
        super.setEnableRefresh(true)
        super.setEnableLoadMore(false)
        // Replaces lifecycleDelegate with one that handles only onRefresh, so load-more and moving
        // events reach no caller code.
        lifecycleDelegate = object : BaseLifeCycleDelegate() {
            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                action.invoke(refreshLayout)
            }
        }
        return this
    }

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("setEnableMode")
    )
    /**
     * Re-declared final so subclasses cannot change it; the wrappers in this class call super
     * directly and so avoid the deprecated entry point.
     */
    final override fun setEnableRefresh(enabled: Boolean): RefreshLayout =
        super.setEnableRefresh(enabled)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("setEnableMode")
    )
    final override fun setEnableLoadMore(enabled: Boolean): RefreshLayout =
        super.setEnableLoadMore(enabled)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("setScrollContentWhenLoaded")
    )
    final override fun setEnableScrollContentWhenLoaded(
        enabled: Boolean,
    ): RefreshLayout = super.setEnableScrollContentWhenLoaded(enabled)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("setScrollContentWhenRefreshed")
    )
    final override fun setEnableScrollContentWhenRefreshed(
        enabled: Boolean
    ): RefreshLayout = super.setEnableScrollContentWhenRefreshed(enabled)

    /**
     * Chainable replacement for the deprecated override, calling the library method directly.
     */
    fun setScrollContentWhenLoaded(
        enabled: Boolean,
    ): BaseRefreshLayout {
        super.setEnableScrollContentWhenLoaded(enabled)
        return this
    }

    fun setScrollContentWhenRefreshed(
        enabled: Boolean
    ): BaseRefreshLayout {
        super.setEnableScrollContentWhenRefreshed(enabled)
        return this
    }

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("setFooterFollowWhenLoadFinished")
    )
    final override fun setEnableFooterFollowWhenLoadFinished(enabled: Boolean): RefreshLayout =
        super.setEnableFooterFollowWhenLoadFinished(enabled)

    fun setFooterFollowWhenLoadFinished(enabled: Boolean): BaseRefreshLayout {
        super.setEnableFooterFollowWhenLoadFinished(enabled)
        return this
    }

    /**
     * Overrides the init default, which turns auto load more on.
     */
    fun setAutoLoadMore(enable: Boolean): BaseRefreshLayout {
        super.setEnableAutoLoadMore(enable)
        return this
    }

    /**
     * The override only narrows the return type so the call chains as BaseRefreshLayout.
     */
    override fun setFooterHeight(heightDp: Float): BaseRefreshLayout {
        super.setFooterHeight(heightDp)
        return this
    }

    /**
     * Every lambda is optional, and a null one means that event is ignored. Unlike
     * setEnableRefreshAndLoadMore, this does not change which directions are enabled, so refresh
     * or load more must be switched on separately.
     */
    fun setMultiPurposeDelegate(
        onStateChanged: ((BaseRefreshLayout, UnifiedRefreshState, UnifiedRefreshState) -> Unit)? = null,
        onRefresh: ((BaseRefreshLayout) -> Unit)? = null,
        onLoadMore: ((BaseRefreshLayout) -> Unit)? = null,
        onHeaderMoving: ((UnifiedRefreshHeader, Boolean, Float, Int, Int, Int) -> Unit)? = null,
        onHeaderReleased: ((UnifiedRefreshHeader, Int, Int) -> Unit)? = null,
        onHeaderStartAnimator: ((UnifiedRefreshHeader, Int, Int) -> Unit)? = null,
        onHeaderFinish: ((UnifiedRefreshHeader, Boolean) -> Unit)? = null,
        onFooterMoving: ((UnifiedRefreshFooter, Boolean, Float, Int, Int, Int) -> Unit)? = null,
        onFooterReleased: ((UnifiedRefreshFooter, Int, Int) -> Unit)? = null,
        onFooterStartAnimator: ((UnifiedRefreshFooter, Int, Int) -> Unit)? = null,
        onFooterFinish: ((UnifiedRefreshFooter, Boolean) -> Unit)? = null
    ): BaseRefreshLayout {
        // Both delegates are replaced together, so anything installed by the other setters is
        // discarded.
        stateChangeDelegate = object : OnStateChangeDelegate {
            override fun onStateChanged(
                refreshLayout: BaseRefreshLayout,
                oldState: UnifiedRefreshState,
                newState: UnifiedRefreshState
            ) {
                onStateChanged?.invoke(refreshLayout, oldState, newState)
            }
        }

        lifecycleDelegate = object : OnLifeCycleDelegate {
            override fun onHeaderMoving(
                header: UnifiedRefreshHeader,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                onHeaderMoving?.invoke(
                    header, isDragging, percent,
                    offset, headerHeight, maxDragHeight
                )
            }

            override fun onHeaderReleased(header: UnifiedRefreshHeader, headerHeight: Int, maxDragHeight: Int) {
                onHeaderReleased?.invoke(
                    header,
                    headerHeight,
                    maxDragHeight,
                )
            }

            override fun onHeaderStartAnimator(header: UnifiedRefreshHeader, headerHeight: Int, maxDragHeight: Int) {
                onHeaderStartAnimator?.invoke(header, headerHeight, maxDragHeight)
            }

            override fun onHeaderFinish(header: UnifiedRefreshHeader, success: Boolean) {
                onHeaderFinish?.invoke(header, success)
            }

            override fun onFooterMoving(
                footer: UnifiedRefreshFooter,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                onFooterMoving?.invoke(
                    footer, isDragging, percent, offset, footerHeight, maxDragHeight
                )
            }

            override fun onFooterReleased(footer: UnifiedRefreshFooter, footerHeight: Int, maxDragHeight: Int) {
                onFooterReleased?.invoke(footer, footerHeight, maxDragHeight)
            }

            override fun onFooterStartAnimator(footer: UnifiedRefreshFooter, footerHeight: Int, maxDragHeight: Int) {
                onFooterStartAnimator?.invoke(footer, footerHeight, maxDragHeight)
            }

            override fun onFooterFinish(footer: UnifiedRefreshFooter, success: Boolean) {
                onFooterFinish?.invoke(footer, success)
            }

            override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                onLoadMore?.invoke(refreshLayout)
            }

            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                onRefresh?.invoke(refreshLayout)
            }

        }
        return this
    }

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("lifecycleDelegate")
    )
    final override fun setOnRefreshListener(listener: OnRefreshListener?): RefreshLayout =
        super.setOnRefreshListener(listener)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("lifecycleDelegate")
    )
    final override fun setOnLoadMoreListener(listener: OnLoadMoreListener?): RefreshLayout =
        super.setOnLoadMoreListener(listener)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("lifecycleDelegate")
    )
    final override fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener?): RefreshLayout =
        super.setOnRefreshLoadMoreListener(listener)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("lifecycleDelegate")
    )
    /**
     * Passing a listener here replaces the OnMultiPurposeImpl installed in init, after which
     * lifecycleDelegate and stateChangeDelegate stop receiving events.
     */
    final override fun setOnMultiPurposeListener(listener: OnMultiPurposeListener?): RefreshLayout =
        super.setOnMultiPurposeListener(listener)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("setScrollBoundaryCallback")
    )
    /**
     * Passing a decider here replaces UnifiedScrollBoundaryDecider, and scrollBoundaryCallback is
     * not consulted until it is assigned again, which reinstalls the unified decider.
     */
    final override fun setScrollBoundaryDecider(boundary: ScrollBoundaryDecider?): RefreshLayout =
        super.setScrollBoundaryDecider(boundary)


    // </editor-fold>


    // <editor-fold desc="UnifiedRefresh action">

    /**
     * 完成加载数据，成功和失败无状态区分
     */
    fun finishRefreshOrLoadMore(): BaseRefreshLayout {
        // Only the Refreshing and Loading states finish anything. In every other state, such as
        // RefreshReleased or None, the call does nothing and still returns this.
        when (super.getState()) {
            RefreshState.Refreshing -> super.finishRefresh()
            RefreshState.Loading -> super.finishLoadMore()
            else -> {
            }
        }
        return this
    }

    /**
     * 完成刷新数据
     *
     * @param success 成功或者失败
     */
    @JvmOverloads
    fun finishRefreshState(success: Boolean = true): BaseRefreshLayout {
        // The result is cast to BaseRefreshLayout so the call chains like the other wrappers.
        return super.finishRefresh(success) as BaseRefreshLayout
    }


    /**
     * 完成加载更多数据
     *
     * @param success 成功或者失败
     */
    @JvmOverloads
    fun finishLoadMoreState(
        success: Boolean = true,
    ): BaseRefreshLayout {
        return super.finishLoadMore(success) as BaseRefreshLayout
    }

    /**
     * 完成加载更多数据，且无更多数据
     */
    fun finishLoadMoreWithNoMoreDataState(
    ): BaseRefreshLayout {
        return super.finishLoadMoreWithNoMoreData() as BaseRefreshLayout
    }


    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishLoadMoreWithNoMoreDataState")
    )
    final override fun finishLoadMoreWithNoMoreData(): RefreshLayout =
        super.finishLoadMoreWithNoMoreData()

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishLoadMoreState")
    )
    final override fun finishLoadMore(success: Boolean): RefreshLayout = super.finishLoadMore(success)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishRefreshOrLoadMore")
    )
    /**
     * The replacement is finishRefreshOrLoadMore, which chooses refresh or load more from the
     * current state instead of assuming load more.
     */
    final override fun finishLoadMore(): RefreshLayout = super.finishLoadMore()

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishRefreshState")
    )
    final override fun finishRefresh(success: Boolean): RefreshLayout = super.finishRefresh(success)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishRefreshOrLoadMore")
    )
    final override fun finishRefresh(): RefreshLayout = super.finishRefresh()

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishLoadMoreState")
    )
    final override fun finishLoadMore(delayed: Int): RefreshLayout = super.finishLoadMore(delayed)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishRefreshState")
    )
    final override fun finishRefresh(delayed: Int): RefreshLayout = super.finishRefresh(delayed)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishLoadMoreState")
    )
    final override fun finishLoadMore(
        delayed: Int,
        success: Boolean,
        noMoreData: Boolean
    ): RefreshLayout = super.finishLoadMore(delayed, success, noMoreData)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("finishRefreshState")
    )
    final override fun finishRefresh(
        delayed: Int,
        success: Boolean,
        noMoreData: Boolean
    ): RefreshLayout = super.finishRefresh(delayed, success, noMoreData)

    /**
     * 完成刷新数据
     *
     * @param delayed   延时多久
     * @param success   数据是否成功刷新
     * @param noMoreData   数据全部加载完成，将不能再次触发加载功能
     */
    @JvmOverloads
    fun finishRefreshState(
        delayed: Int,
        success: Boolean = true,
        noMoreData: Boolean = false
    ): BaseRefreshLayout {
        // Argument order matches the library's finishRefresh. With the defaults,
        // finishRefreshState(300) finishes after the 300 delay as a success with noMoreData false.
        return super.finishRefresh(delayed, success, noMoreData) as BaseRefreshLayout
    }

    /**
     * 完成加载数据
     *
     * @param delayed   延时多久
     * @param success   数据是否成功加载
     * @param noMoreData 数据是否加载完全部了，true 则不再触发加载
     */
    @JvmOverloads
    fun finishLoadMoreState(
        delayed: Int,
        success: Boolean = true,
        noMoreData: Boolean = false
    ): BaseRefreshLayout {
        // For example, finishLoadMoreState(0, true, true) finishes at once and marks that no more
        // data remain, which stops further load more from being triggered.
        return super.finishLoadMore(delayed, success, noMoreData) as BaseRefreshLayout
    }

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("isRefreshEnable")
    )
    /**
     * Same check as isRefreshEnable: pure scroll mode overrides the flag, so with refresh enabled
     * and pure scroll mode on, this reads false.
     */
    fun isEnableRefresh(): Boolean = mEnableRefresh && !mEnablePureScrollMode

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("isLoadMoreEnable")
    )
    fun isEnableLoadMore(): Boolean = mEnableLoadMore && !mEnablePureScrollMode

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("getCurrentState")
    )
    final override fun getState(): RefreshState = super.getState()

    /**
     * Each read converts the live library state and creates a new state object.
     */
    val currentState: UnifiedRefreshState
        get() = unifiedState(super.getState())

    fun isRefreshEnable(): Boolean = mEnableRefresh && !mEnablePureScrollMode

    fun isLoadMoreEnable(): Boolean = mEnableLoadMore && !mEnablePureScrollMode

    /**
     * 执行刷新（需要手动设置为刷新状态）
     */
    fun postStateRefreshing(notify: Boolean) {
        // The notify flag is passed to the library unchanged.
        super.setStateRefreshing(notify)
    }

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("postRefresh")
    )
    final override fun autoRefresh(
        delayed: Int,
        duration: Int,
        dragRate: Float,
        animationOnly: Boolean
    ): Boolean = super.autoRefresh(delayed, duration, dragRate, animationOnly)

    /**
     * Uses the library's default delay, duration and drag rate.
     */
    fun postRefresh(): Boolean = super.autoRefresh()

    /**
     * 执行刷新
     *
     * @param delayed               开始刷新的延时
     * @param dragRate              拖动速度(越大拖动的越快,空白部分越大)
     * @param duration              回弹动画时长
     * @param animationOnly         是否仅仅动画效果
     * @return 是否刷新成功
     */
    @JvmOverloads
    fun postRefresh(
        delayed: Int, dragRate: Float,
        duration: Int = mReboundDuration,
        animationOnly: Boolean = false
    ): Boolean {
        // The library takes duration before dragRate, so this call reorders the arguments.
        // postRefresh(200, 1.5f) becomes autoRefresh(200, mReboundDuration, 1.5f, false), with the
        // default duration read from mReboundDuration at call time.
        return super.autoRefresh(delayed, duration, dragRate, animationOnly)
    }

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("postRefresh")
    )
    final override fun autoRefresh(): Boolean = super.autoRefresh()

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("postLoadMore")
    )
    final override fun autoLoadMore(
        delayed: Int,
        duration: Int,
        dragRate: Float,
        animationOnly: Boolean
    ): Boolean = super.autoLoadMore(delayed, duration, dragRate, animationOnly)

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("postLoadMore")
    )
    final override fun autoLoadMore(): Boolean = super.autoLoadMore()

    @Deprecated(
        "该方法在 BaseRefreshLayout 以外使用将暴露 api，不适合以后替换刷新组件库",
        ReplaceWith("setAutoLoadMore")
    )
    final override fun setEnableAutoLoadMore(enabled: Boolean): RefreshLayout =
        super.setEnableAutoLoadMore(enabled)

    fun postLoadMore(): Boolean = super.autoLoadMore()

    @JvmOverloads
    fun postLoadMore(
        delayed: Int, dragRate: Float,
        duration: Int = mReboundDuration,
        animationOnly: Boolean = false
    ): Boolean {
        // Same reordering as postRefresh, ending in autoLoadMore.
        return super.autoLoadMore(delayed, duration, dragRate, animationOnly)
    }

    // </editor-fold>


    inner class UnifiedScrollBoundaryDecider : ScrollBoundaryDecider {
        /**
         * The library asks this decider whether a pull may start; a non-null callback decides the
         * answer entirely.
         */
        override fun canRefresh(content: View?): Boolean {
            // With no callback, refresh is allowed when it is enabled and the content cannot
            // scroll further up. This also holds after the callback is set back to null, because
            // the decider stays installed.
            return scrollBoundaryCallback?.canRefresh(content)
                ?: (mEnableRefresh && content?.canScrollVertically(-1) != true)
        }

        override fun canLoadMore(content: View?): Boolean {
            // With no callback, load more is allowed when it is enabled and the content cannot
            // scroll further down.
            return scrollBoundaryCallback?.canLoadMore(content)
                ?: (mEnableLoadMore && content?.canScrollVertically(1) != true)
        }

    }

    companion object {
        /**
         * Maps each library RefreshState to the same-named UnifiedRefreshState and builds a new
         * object on every call. The when is exhaustive over the enum with no else branch, so a new
         * library state stops compilation until it is mapped. JvmStatic lets Java callers call
         * BaseRefreshLayout.unifiedState without the companion.
         */
        @JvmStatic
        fun unifiedState(state: RefreshState): UnifiedRefreshState {
            return when (state) {
                RefreshState.None -> None()
                RefreshState.PullDownToRefresh -> PullDownToRefresh()
                RefreshState.PullUpToLoad -> PullUpToLoad()
                RefreshState.PullDownCanceled -> PullDownCanceled()
                RefreshState.PullUpCanceled -> PullUpCanceled()
                RefreshState.ReleaseToRefresh -> ReleaseToRefresh()
                RefreshState.ReleaseToLoad -> ReleaseToLoad()
                RefreshState.ReleaseToTwoLevel -> ReleaseToTwoLevel()
                RefreshState.TwoLevelReleased -> TwoLevelReleased()
                RefreshState.RefreshReleased -> RefreshReleased()
                RefreshState.LoadReleased -> LoadReleased()
                RefreshState.Refreshing -> Refreshing()
                RefreshState.Loading -> Loading()
                RefreshState.RefreshFinish -> RefreshFinish()
                RefreshState.LoadFinish -> LoadFinish()
                RefreshState.TwoLevel -> TwoLevel()
                RefreshState.TwoLevelFinish -> TwoLevelFinish()
            }
        }
    }

}
