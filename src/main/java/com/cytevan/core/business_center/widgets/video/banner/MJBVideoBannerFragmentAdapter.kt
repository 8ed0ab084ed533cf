/*
 * Turns each VideoImageBannerViewModel into one page fragment for the banner pager. Video items
 * get a BannerVideoFragment that is given the banner view and the shared video manager; other
 * items get a BannerImageFragment that is given only the banner view. The data list is the
 * banner's own list, so after the banner refills it, viewModelToFragments must run again before
 * notifyDataSetChanged, so that getCount and getItem match the new items.
 */
package com.cytevan.core.business_center.widgets.video.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.lorroro.android.media.manager.SimpleListVideoManager

import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.widgets.video.banner.fragment.BannerImageFragment
import com.cytevan.core.business_center.widgets.video.banner.fragment.BannerVideoFragment
import com.cytevan.core.support.adapter.AbsFragmentPagerAdapter
import com.cytevan.core.support.utils.XLogUtil

/**
 * Designed ：视频和banner图片的适配器
 */
class MJBVideoBannerFragmentAdapter(val fm: FragmentManager,
                                    val data: List<VideoImageBannerViewModel>,
                                    private val parentBannerView: MJBVideoBanner,
                                    private val pageVideoManager: SimpleListVideoManager?
) : AbsFragmentPagerAdapter(fm) {

    /**
     * Rebuilt whole by viewModelToFragments, so each index here matches the same index in data,
     * and getCount and getItem read from it.
     */
    private val fragments = mutableListOf<Fragment>()

    init {
        viewModelToFragments()
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getItemTab(position: Int): String {
        return "MJBVideoBannerFragmentAdapter_position$position"
    }

    /**
     * Clears and recreates every fragment, so earlier instances are dropped; the returned list is
     * the adapter's own internal list, not a copy.
     */
    fun viewModelToFragments(): List<Fragment> {
        XLogUtil.log().i("MJBVideoBannerFragmentAdapter : viewModelToFragments")
        fragments.clear()
        data.forEachIndexed { index, videoImageBannerViewModel ->
            XLogUtil.log().i("MJBVideoBannerFragmentAdapter : $videoImageBannerViewModel")
            val newBaseFragment: NewBaseFragment = if (videoImageBannerViewModel.isVideo) {
                BannerVideoFragment.newInstance(videoImageBannerViewModel, index)
                        .apply {
                            this.parentBannerView = parentBannerView
                            this.pageVideoManager = pageVideoManager
                        }
            } else {
                BannerImageFragment.newInstance(videoImageBannerViewModel, index).apply {
                    this.parentBannerView = parentBannerView
                }
            }
            fragments.add(newBaseFragment)
        }
        return fragments
    }
}
