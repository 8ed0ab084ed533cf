/*
 * Hosts one banner video page whose model comes from the fragment arguments. initView binds the
 * player view, and setupPlayer wires it before the model is loaded into it. Player events for
 * playing status, preparation and completion are forwarded to the parent banner's
 * onVideoOperationListener, and so are fullscreen changes. The player view and its orientation and
 * fullscreen helpers go to pageVideoManager, which this fragment then pauses and resumes from its
 * lifecycle and visibility callbacks. The caller sets both pageVideoManager and parentBannerView,
 * and calls on either are skipped while it is null.
 */
package com.cytevan.core.business_center.widgets.video.banner.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import cn.lorroro.android.media.manager.SimpleListVideoManager
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.widgets.video.banner.MJBVideoBanner
import com.cytevan.core.business_center.widgets.video.banner.MJBVideoBannerPlayer
import com.cytevan.core.business_center.widgets.video.banner.VideoImageBannerViewModel
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.media.controller.helper.ActivityOrientationHelper
import com.cytevan.media.controller.helper.DefaultVideoFullscreenHelper
import com.cytevan.media.listener.VideoControllerListener
import core.support.unsafeLazy
import java.math.BigDecimal

class BannerVideoFragment : NewBaseFragment() {
    private val videoModelKey = "KEY_BANNER_VIDEO_MODEL"
    private val videoPositionKey = "KEY_BANNER_VIDEO_POSITION"

    /**
     * Must be set before the view is created, or the pendingLayout call in setupPlayer and every
     * pause or resume call are skipped.
     */
    var pageVideoManager: SimpleListVideoManager? = null
    /**
     * Assigned in initView before setupPlayer reads it, and any access before that throws.
     */
    private lateinit var videoLayout: MJBVideoBannerPlayer

    private val bannerItem by unsafeLazy{arguments?.getSerializable(videoModelKey) as? VideoImageBannerViewModel}
    var parentBannerView: MJBVideoBanner? = null

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_banner_video
    }

    private fun setupPlayer() {
        videoLayout.setControllerListener(object : VideoControllerListener {
            override fun onFullscreenToggle(isFullscreen: Boolean) {
            }

            override fun onPlayingToggleClick(isNewStatusPlaying: Boolean) {
            }

            override fun onPlayingStatusChange(isPlaying: Boolean) {
                parentBannerView?.onVideoOperationListener?.onPlayingStatusChange(isPlaying)
            }

            override fun onTotalDuration(totalDurationInSecond: Int) {
            }

            override fun onCompletion() {
                // Lays the player out again from the same video model once playback ends, before
                // the parent is told.
                bannerItem?.let{item->
                    videoLayout.adjustLayoutWithData(item.videoModel)
                }
                parentBannerView?.onVideoOperationListener?.onCompletion()
            }

            override fun onPrepared() {
               parentBannerView?.onVideoOperationListener?.onPrepared()

            }

            override fun onError(msg: String?) {
            }

            override fun onPlayingUpdate(playingDurationInSecond: Int, playingProgress: BigDecimal?) {
            }

            override fun onBufferingUpdate(playableDurationInSecond: Int, playableProgress: BigDecimal?) {
            }

            override fun onLoading() {
            }


            override fun onInterceptPlay(): Boolean {
                return false
            }
        })

        val orientationHelper = ActivityOrientationHelper(mActivity, videoLayout)
        val fullscreenHelper = object : DefaultVideoFullscreenHelper(mActivity, orientationHelper, videoLayout) {
            // layout size before entering fullscreen, restored on exit
            private var savedWidth: Int? = null
            private var savedHeight: Int? = null
            override fun transform(isFullScreen: Boolean) {
                hideStatusBar(isFullScreen)
                hideAppBar(isFullScreen)
                if (isFullScreen)hideVirtualNavigationBar(true)
                else hideVirtualNavigationBar(false)
                val transformView = controllerLayout.transformView
                // Entering fullscreen saves the current size, for example 1080 by 600, and
                // stretches the view to MATCH_PARENT, and leaving puts 1080 by 600 back. Leaving
                // without an earlier entry finds nothing saved and sets both to 0.
                if (isFullScreen) {
                    transformView.layoutParams = (transformView.layoutParams as ViewGroup.LayoutParams).apply {
                        savedWidth = width
                        savedHeight = height
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                } else {
                    transformView.layoutParams = (transformView.layoutParams as ViewGroup.LayoutParams).apply {
                        width = savedWidth ?: 0
                        height = savedHeight ?: 0
                    }
                }
                parentBannerView?.onVideoOperationListener?.transform(isFullScreen)
            }
        }
        // Hands the layout and both helpers to the shared manager. With no manager set, the
        // helpers built here are not attached to anything.
        pageVideoManager?.pendingLayout(
            videoLayout,
            orientationHelper,
            fullscreenHelper
        )
    }

    override fun initView(contentView: View) {
        videoLayout = contentView.findViewById(R.id.vVideoLayout)
        // The listener and helpers are wired before the model is set on the player.
        setupPlayer()
        bannerItem?.let {
            videoLayout.setup(it.videoModel)
        }
    }

    override fun initData() {

    }

    override fun onPause() {
        super.onPause()
        XLogUtil.log().i("[BannerVideoFragment] onPause : pageVideoManager.pause")
        pageVideoManager?.pause()
    }

    override fun onResume() {
        super.onResume()
        XLogUtil.log().i("[BannerVideoFragment] onResume : pageVideoManager.resume userVisibleHint : $userVisibleHint")
        // Resumes only when the fragment is marked visible to the user, so a page not marked
        // visible stays paused after the host resumes.
        if (userVisibleHint) pageVideoManager?.resume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        XLogUtil.log().i("[BannerVideoFragment] setUserVisibleHint , isVisibleToUser : $isVisibleToUser")
        // Resumes only when the hint is true and the fragment is currently visible. Every other
        // case, including becoming hidden, pauses the manager.
        if(isVisibleToUser && isVisible) {
            XLogUtil.log().i("[BannerVideoFragment] setUserVisibleHint : pageVideoManager.resume")
            pageVideoManager?.resume()
        } else {
            XLogUtil.log().i("[BannerVideoFragment] setUserVisibleHint : pageVideoManager.pause")
            pageVideoManager?.pause()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: VideoImageBannerViewModel, bannerPosition: Int) : BannerVideoFragment {
            val bannerFragment = BannerVideoFragment()
            val bundle = Bundle().apply {
                // The key must match videoModelKey, which is where bannerItem is read from.
                putSerializable("KEY_BANNER_VIDEO_MODEL", viewModel)
                putSerializable("KEY_BANNER_VIDEO_POSITION", bannerPosition)
            }
            bannerFragment.arguments = bundle
            return bannerFragment
        }
    }
}
