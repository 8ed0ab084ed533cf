/*
 * Turns a RecyclerView paged by a PagerSnapHelper into pager-style callbacks. The constructor
 * attaches a scroll listener and a child attach listener to the view, and destroy removes both, so
 * it must be called once the helper is no longer needed. After a scroll that actually moved
 * settles to idle, the snapped child's layout position is reported through onPageSelected together
 * with whether it is the last item. Detached children report onPageRelease, and a child attaching
 * while it is the only one triggers onInitComplete.
 */
package com.cytevan.core.business_center.helper

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import core.support.unsafeLazy

class PagerChangeHelper(
    private val rvView: RecyclerView
    , private val pagerSnapHelper: PagerSnapHelper
) {
    private val scrollListener: RecyclerView.OnScrollListener by unsafeLazy {
        object : RecyclerView.OnScrollListener() {
            private var mScrolled = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // mScrolled keeps an idle state reached without any movement, such as a touch that
                // did not drag, from reporting a selection.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                    mScrolled = false
                    notifySnapPageSelected()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) {
                    mScrolled = true
                }
            }
        }
    }


    var onViewPagerListener: OnPagerChangeListener? = null

    private val childAttachStateListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Fires whenever a child attaches while the view holds exactly one child, such as the
            // first page being laid out; with no listener set nothing is sent.
            if (onViewPagerListener != null && rvView.childCount == 1//此处可以添加是否可以滑动的判断
            ) {
                onViewPagerListener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val currentPosition = getViewPosition(view)
            if (currentPosition != RecyclerView.NO_POSITION) {
                onViewPagerListener?.onPageRelease(currentPosition)
            }
        }
    }

    private fun getViewPosition(view: View): Int {
        val lp = view.layoutParams
        // Children whose params are not RecyclerView.LayoutParams yield NO_POSITION, which every
        // caller skips.
        return if ((lp as? RecyclerView.LayoutParams != null)) {
            lp.viewLayoutPosition
        } else {
            RecyclerView.NO_POSITION
        }
    }

    init {
        rvView.addOnScrollListener(scrollListener)
        rvView.addOnChildAttachStateChangeListener(childAttachStateListener)
    }

    fun destroy() {
        rvView.removeOnScrollListener(scrollListener)
        rvView.removeOnChildAttachStateChangeListener(childAttachStateListener)
    }

    private fun notifySnapPageSelected() {
        val snapView = pagerSnapHelper.findSnapView(rvView.layoutManager) ?: return
        val layoutManager = rvView.layoutManager ?: return
        val currentPosition = getViewPosition(snapView)
        if (currentPosition != RecyclerView.NO_POSITION) {
            onViewPagerListener?.onPageSelected(
                currentPosition,
                currentPosition == layoutManager.itemCount - 1
            )
        }
    }

    interface OnPagerChangeListener {
        fun onInitComplete()
        fun onPageRelease(position: Int)
        fun onPageSelected(position: Int, isBottom: Boolean)
    }
}
