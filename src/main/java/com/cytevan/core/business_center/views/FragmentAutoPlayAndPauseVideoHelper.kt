/*
 * Drives video autoplay for a RecyclerView inside a fragment, tied to that fragment's lifecycle
 * and scroll state. The host forwards its callbacks to lifecycleDelegate and calls
 * bindingRecyclerView, which attaches a scroll listener; onDestroyView detaches it. Pausing always
 * goes to the activity's player manager for videoPlayerGroup. Resuming and scroll-idle checks run
 * only on Wi-Fi and while both the host and any parent fragment are visible. They then play the
 * first list item whose player layout centre falls inside autoPlayRect. The manager is reached by
 * casting the activity to IActivityVideoPlayerManagerProvider; if that cast fails, every call does
 * nothing.
 */
package com.cytevan.core.business_center.views

import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.views.viewholder.IVideoHolder
import com.cytevan.core.support.utils.XNetUtil
import com.cytevan.media.player.VideoBean

/**
 * 针对 [Fragment]列表的视频自动播放与停止控制器
 * @param [host] 该控制器的宿主
 */
class FragmentAutoPlayAndPauseVideoHelper<T: Fragment>(private val host: T,
                                                       val videoPlayerGroup: String = host.javaClass.simpleName,
                                                       var muteMode: Boolean = true
){

    /**
     * Stays null until bindingRecyclerView runs; while it is null, handleVideoItemInRecyclerView
     * returns at once.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The rect is in screen coordinates. A zero height means it has not been computed yet, and the
     * first autoplay check derives it from the list's position.
     */
    private val autoPlayRect = Rect()

    /**
     * Pause-type callbacks (onPause, hidden, not visible to the user) pause the group; resume-type
     * callbacks try to resume or pick a new item.
     */
    val lifecycleDelegate: FragmentLifecycleDelegate = object: AbsLifecycleDelegate(){
        override fun onPause() {
            super.onPause()
            pauseVideoPlayer()
        }

        override fun onResume() {
            super.onResume()
            resumeVideoPlayer()
        }

        override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)
            if(isVisibleToUser){
                resumeVideoPlayer()
            } else {
                pauseVideoPlayer()
            }
        }

        override fun onHiddenChanged(hidden: Boolean) {
            super.onHiddenChanged(hidden)
            if(!hidden){
                resumeVideoPlayer()
            } else {
                pauseVideoPlayer()
            }
        }

        // Detaching the listener keeps scroll events from a destroyed view hierarchy from
        // triggering playback.
        override fun onDestroyView() {
            super.onDestroyView()
            recyclerView?.removeOnScrollListener(scrollListener)
        }
    }

    private fun pauseVideoPlayer(){
        (host.activity as? IActivityVideoPlayerManagerProvider)?.provideManager()?.pausePlayerFromLifecycle(videoPlayerGroup)
    }

    /**
     * Wi-Fi is checked first, then visibility; a fragment with no parent counts as having a
     * visible parent.
     */
    private fun resumeVideoPlayer(){
        // 非wifi不恢复播放视频
        if(!XNetUtil.isWifi(host.activity)){
            return
        }
        // 父fragment要是可见才能播放视频, 并且显示在屏幕中
        val isParentFragmentVisible = host.parentFragment?.let { parentFragment ->
            parentFragment.userVisibleHint && parentFragment.isVisible
        } ?: true
        if(isParentFragmentVisible && host.userVisibleHint && host.isVisible){
            (host.activity as? IActivityVideoPlayerManagerProvider)?.provideManager()?.let {
                // 同一分组先尝试恢复播放, 分组不同或恢复失败时再查找可播放的列表项
                if(it.getCurrentGroupKey() != videoPlayerGroup ||
                        !it.resumePlayerFromLifecycle(videoPlayerGroup)){
                    // This also runs when another group currently owns the player, so switching
                    // back to this fragment starts an item here.
                    handleVideoItemInRecyclerView()
                }
            }
        }
    }

    /**
     * 绑定列表, 滚动停止时处理自动播放
     */
    fun bindingRecyclerView(view: RecyclerView){
        view.addOnScrollListener(scrollListener)
        recyclerView = view
    }

    /**
     * Autoplay is only evaluated once the list is at rest, never during a drag or fling.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object: RecyclerView.OnScrollListener(){

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                handleVideoItemInRecyclerView()
            }

        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // State 0 is SCROLL_STATE_IDLE. onScrolled can also fire without a drag, for example
            // after a layout pass, and this check catches such moves.
            if(recyclerView.scrollState == 0){
                handleVideoItemInRecyclerView()
            }
        }
    }

    /**
     * 播放中心位于自动播放区域内的第一个视频项
     */
    fun handleVideoItemInRecyclerView(){
        val recyclerView = recyclerView ?: return
        // 非wifi不自动播放视频
        if(!XNetUtil.isWifi(recyclerView.context)){
            return
        }
        // 父fragment要是可见才能播放视频
        val isParentFragmentVisible = host.parentFragment?.let { parentFragment ->
            parentFragment.userVisibleHint && parentFragment.isVisible
        } ?: true
        if(!isParentFragmentVisible || !host.userVisibleHint || !host.isVisible){
            return
        }
        val r = autoPlayRect
        // 一般情况下,这里只需要计算一次
        if(r.height() == 0){
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)
            r.left = location[0]
            r.top = location[1] + recyclerView.measuredHeight / 3
            r.right = location[0] + recyclerView.measuredWidth
            r.bottom = location[1] + recyclerView.measuredHeight * 2 / 3
        }
        val layoutManager = recyclerView.layoutManager ?: return
        val childCount = layoutManager.childCount
        for( i in 0 until childCount) {
            // A null child ends the whole scan, not just this step.
            val child = layoutManager.getChildAt(i) ?: return
            // Children whose holders are not video holders, or have no video bean, are skipped.
            val holder = recyclerView.findContainingViewHolder(child) as? IVideoHolder ?: continue
            val videoBean = holder.getTargetVideoBean() ?: continue
            val videoPlayerLayout = holder.getVideoPlayerLayout()
            val videoPlayerLayoutWithScreenY = IntArray(2)
            videoPlayerLayout.getLocationOnScreen(videoPlayerLayoutWithScreenY)
            // Example: a player layout at screen y 600 with height 200 has its centre at 700,
            // which lies within 500..800, so it plays.
            val videoPlayerLayoutCenter = videoPlayerLayoutWithScreenY[1] + videoPlayerLayout.measuredHeight/2
            if(r.top <= videoPlayerLayoutCenter && r.bottom >= videoPlayerLayoutCenter){
                (host.activity as? IActivityVideoPlayerManagerProvider)?.provideManager()?.apply {
                    // Mute mode is applied before play so it takes effect for this playback. The
                    // break after play means at most one item, the first match in layout order, is
                    // started per call.
                    this.setMuteMode(this@FragmentAutoPlayAndPauseVideoHelper.muteMode)
                    play(videoPlayerGroup, videoPlayerLayout, VideoBean(videoBean.url, "", 2))
                }
                break
            }
        }
    }

    /**
     * 修改开始自动播放视频的边距
     * @param rect [Rect]
     */
    fun setAutoPlayRect(rect: Rect){
        // Values are copied into the field. A rect with nonzero height skips the lazy calculation;
        // a zero-height rect is recalculated on the next check.
        autoPlayRect.set(rect)
    }
}
