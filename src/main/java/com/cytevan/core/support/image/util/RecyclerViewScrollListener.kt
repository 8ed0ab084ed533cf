/*
 * Pauses the shared GlideLoader's requests while a RecyclerView is settling after a fling, and
 * resumes them when the list goes idle or is dragged. Both calls use the RecyclerView's own
 * context. The class is open, so a subclass that overrides onScrollStateChanged must call super to
 * keep this behaviour.
 */
package com.cytevan.core.support.image.util

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.support.image.GlideLoader

/**
 * Description: 惯性滑动时暂停图片加载，其余状态恢复加载
 */
open class RecyclerViewScrollListener: RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        recyclerView.context?.run {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    GlideLoader.get().resumeRequests(this)
                }
                // Dragging resumes loading, so requests paused during a fling continue as soon as
                // the user touches the list.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    GlideLoader.get().resumeRequests(this)
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    GlideLoader.get().pauseRequests(this)
                }
                else -> {
                }
            }
        }
    }
}
