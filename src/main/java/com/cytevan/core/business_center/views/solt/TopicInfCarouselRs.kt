/*
 * Banner slot that gives AbsHBannerResourceSlot two things: the layout resource_slot_opus_banner,
 * and the banner view, looked up by the id bvBanner inside each view holder's item view.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

/**
 * 话题信息流图片模块
 */
class TopicInfCarouselRs(context: Context,
                         viewGroup: ViewGroup?)
    : AbsHBannerResourceSlot(context, viewGroup) {

    override fun getLayoutResource(): Int {
        return R.layout.resource_slot_opus_banner
    }

    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView {
        return viewHolder.itemView.findViewById(R.id.bvBanner)
    }
}
