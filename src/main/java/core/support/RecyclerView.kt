/*
 * Extension functions for RecyclerView: one wraps up to three optional lambdas into a single item
 * decoration, one sets the item animator's timings to zero, and two report the first or last
 * visible adapter position. The position helpers read the current layout manager on each call and
 * return -1 when it is null or is neither a LinearLayoutManager nor a StaggeredGridLayoutManager.
 */
package core.support

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * RecyclerView的扩展方法
 */

inline fun RecyclerView.addItemDecoration(
    noinline onDraw: ((c: Canvas, parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null,
    noinline onDrawOver: ((c: Canvas, parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null,
    noinline onItemOffsets: ((outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null
) {
    // The lambdas are noinline because the anonymous decoration object keeps them and calls them
    // later, during layout and drawing.
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            onDraw?.invoke(c, parent, state)
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            onDrawOver?.invoke(c, parent, state)
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The default implementation runs first, so any values the callback writes into
            // outRect are the ones that stay.
            super.getItemOffsets(outRect, view, parent, state)
            onItemOffsets?.invoke(outRect, view, parent, state)
        }
    })
}

fun RecyclerView.closeItemAnimator() {
    val animator = this.itemAnimator
    // If no animator is set, nothing happens; changes then still appear at once because no
    // animator runs.
    animator?.apply {
        addDuration = 0L // 插入的时间长度 设置为0
        changeDuration = 0L // 数据改变的时间长度 设置为0
        moveDuration = 0L // 位移的时间长度 设置为0
        removeDuration = 0L // 移除的时间长度 设置为0
        (this as? SimpleItemAnimator)?.apply { supportsChangeAnimations = false }
    }
}

/**
 * 寻找出第一张可见的
 */
fun RecyclerView.findFirstVisibleItemPos(): Int {
    val layoutManager = this.layoutManager
    var pos = -1
    // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
    if (layoutManager is LinearLayoutManager) {
        //LinearLayoutManager => 线性布局管理器
        pos = layoutManager.findFirstVisibleItemPosition()
    } else if (layoutManager is StaggeredGridLayoutManager) {
        //StaggeredGridLayoutManager => 交错的（波参差的）栅格布局管理器
        val lastNewPosition = IntArray(layoutManager.spanCount)
        layoutManager.findFirstVisibleItemPositions(lastNewPosition)
        // Starts from Int.MAX_VALUE so the loop keeps the smallest span value, e.g. spans [4, 2,
        // 7] give 2.
        pos = Int.MAX_VALUE
        //寻找出第一张可见的
        for (one in lastNewPosition) {
            if (one < pos) {
                pos = one
            }
        }
    }
    return pos
}

/**
 * 寻找出最后一张可见的
 */
fun RecyclerView.findLastVisibleItemPos(): Int {
    val layoutManager = this.layoutManager
    var pos = -1
    if (layoutManager is LinearLayoutManager) {
        //LinearLayoutManager => 线性布局管理器
        pos = layoutManager.findLastVisibleItemPosition()
    } else if (layoutManager is StaggeredGridLayoutManager) {
        //StaggeredGridLayoutManager => 交错的（波参差的）栅格布局管理器
        val lastNewPosition = IntArray(layoutManager.spanCount)
        // Each span reports its own last visible position into the array.
        layoutManager.findLastVisibleItemPositions(lastNewPosition)

        //寻找出最后一张可见的
        for (one in lastNewPosition) {
            // pos still holds -1 here, so the largest span value wins, e.g. [4, 2, 7] gives 7, and
            // all -1 gives -1.
            if (one > pos) {
                pos = one
            }
        }
    }
    return pos
}
