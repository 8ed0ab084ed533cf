/*
 * Shows a banner carousel as wide as the screen, with its height taken from the item's
 * width-to-height ratio, and opens a banner's app route when it is tapped. Auto-scrolling resumes
 * when the row is attached to the window and pauses when it is detached; the banner is also paused
 * when the holder is recycled.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import com.obrania.core.move.ScreenUtil
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class SchoolBannerViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SchoolBannerViewModel>(itemView, adapter, true) {

    /**
     * Read once when the holder is created, so every later bind reuses this width.
     */
    private val screenWidth = ScreenUtil.getScreenWidth(adapter.activityHost)

    override fun attachedToWindow() {
        super.attachedToWindow()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).resumeAuto()
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).pauseAuto()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).pause()
    }

    override fun onBindView(item: SchoolBannerViewModel, position: Int) {
        val width = screenWidth.toDouble()
        // For example, a width of 1080 and a ratio of 2.0 give a height of 540.
        val height = width / item.ratio
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).setViewPagerWidthHeight(width, height)
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).setOnBannerItemClickListener { model, _ -> RouteProxy.goActivity(adapter.activityHost, model.app_route) }
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).updateData(item.banners)
    }
}
