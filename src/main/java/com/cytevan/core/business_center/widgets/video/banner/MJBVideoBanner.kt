/*
 * Shows a paged banner of images and videos in a ViewPager, with a "current/total" text indicator.
 * Construction inflates the layout and creates one SimpleListVideoManager. It also creates a
 * fragment adapter that keeps a reference to bannerList itself, so updateData refills that list in
 * place and then has the adapter rebuild its fragments before attaching it to the pager. Page
 * changes update the indicator and pass the selected model to onPageSelectedListener. The click
 * and video listener fields are only stored in this class and never called here.
 */
package com.cytevan.core.business_center.widgets.video.banner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import cn.lorroro.android.media.manager.SimpleListVideoManager

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.NoScrollViewPager
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XViewUtil

/**
 * Designed ：显示banner图片和视频
 */
class MJBVideoBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in initViews, after the FragmentActivity check; if the host is not a
     * FragmentActivity it stays uninitialized, and updateData cannot be used.
     */
    private lateinit var bannerAdapter: MJBVideoBannerFragmentAdapter
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll, never replaced, for the adapter to see new items.
     */
    private val bannerList = mutableListOf<VideoImageBannerViewModel>()

    /**
     * Zero-based page shown in the indicator as position + 1; updateData does not reset it.
     */
    private var currentPagePosition = 0

    /**
     * Created once per banner and handed to the adapter, so every video page gets this same
     * manager.
     */
    var pageVideoManager: SimpleListVideoManager? = null

    /**--------------------------------------------------Listener Begin---------------------------------------------------------*/
    var onItemClickListener: OnBannerItemClickListener? = null

    fun interface OnBannerItemClickListener {
        fun onItemClick(bannerModel: VideoImageBannerViewModel, position: Int)
    }

    var onPageSelectedListener: OnBannerItemSelectedListener? = null

    fun interface OnBannerItemSelectedListener {
        fun onItemSelected(bannerModel: VideoImageBannerViewModel, position: Int)
    }

    var onVideoOperationListener: OnVideoOperationListener? = null

    interface OnVideoOperationListener{
        fun onPlayingStatusChange(isPlaying: Boolean)
        fun onCompletion()
        fun transform(isFullScreen: Boolean)    //全屏变化回调
        fun onPrepared()
    }

    /**
     * Skipped in the layout editor preview, so the activity lookup and fragment setup do not run
     * there.
     */
    init {
        if (!isInEditMode) {
            initViews()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        val malActivity = XViewUtil.getContextActivity(context)
        if (malActivity !is FragmentActivity) {
            XLogUtil.log().e("this MJBVideoBanner must be under FragmentActivity")
            return
        }
        View.inflate(context, R.layout.layout_mjb_video_banner, this)
        XViewUtil.getContextActivity(context)?.let {
            pageVideoManager = SimpleListVideoManager(it, true)
        }
        bannerAdapter = MJBVideoBannerFragmentAdapter(malActivity.supportFragmentManager, bannerList, this, pageVideoManager)
        findViewById<NoScrollViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // getOrNull ignores positions past the end of the list; for example, selecting
            // position 1 of 3 items sets the indicator to "2/3".
            override fun onPageSelected(position: Int) {
                bannerList.getOrNull(position)?.let {
                    currentPagePosition = position
                    findViewById<TextView>(R.id.tvIndicator).text = "${currentPagePosition + 1}/${bannerList.size}"
                    onPageSelectedListener?.onItemSelected(it, position)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setFragmentPages(baseBannerPagerAdapter: MJBVideoBannerFragmentAdapter) {
        // Swiping is allowed only when there are two or more items.
        findViewById<NoScrollViewPager>(R.id.viewPager).setScrollble(bannerList.size > 1)
        // Keeps every other page alive, so 4 items give a limit of 3; with a single item the value
        // falls back to 2.
        findViewById<NoScrollViewPager>(R.id.viewPager).setOffscreenPageLimit(if (bannerList.size - 1 > 0) (bannerList.size - 1) else 2)
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = baseBannerPagerAdapter
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()

        findViewById<TextView>(R.id.tvIndicator).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvIndicator).text = "${currentPagePosition + 1}/${bannerList.size}"
    }

    fun setIndicatorGone() {
        this@MJBVideoBanner.findViewById<TextView>(R.id.tvIndicator).visibility = GONE
    }

    fun setIndicatorVisible() {
        this@MJBVideoBanner.findViewById<TextView>(R.id.tvIndicator).visibility = VISIBLE
    }

    /**
     * 更新数据和初始化
     */
    fun updateData(banners: List<VideoImageBannerViewModel>) {
        // An empty list only hides the banner, and the earlier items and pages stay in place.
        if (banners.isEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        bannerList.clear()
        bannerList.addAll(banners)
        if (bannerList.isNotEmpty()) {
            // Rebuilds the fragments from the shared bannerList before the change is announced, so
            // getCount matches the new items.
            bannerAdapter.viewModelToFragments()
            bannerAdapter.notifyDataSetChanged()
            setFragmentPages(bannerAdapter)
        }
    }

    fun pauseAuto() {
    }

    fun resumeAuto() {
    }
}
