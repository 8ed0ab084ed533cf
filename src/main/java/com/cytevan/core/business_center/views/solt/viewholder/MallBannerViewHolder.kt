/*
 * Binds a banner carousel row in a parent multi-type list, sizing it from the model's ratio and
 * loading its banners. A click on any banner is reported to the parent adapter as a child click of
 * this row. Auto-scrolling resumes when the row attaches to the window and pauses when it detaches
 * or is recycled.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class MallBannerViewHolder(
        itemView: View,
        parentAdapter: AbstractMultiAdapter<*>
): BaseViewHolder<HBannerViewModel>(itemView, parentAdapter, false) {
    init {
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).let { bannerView ->
            bannerView.setOnBannerItemClickListener(object : MJBBannerView.OnBannerItemClickListener {
                override fun onItemClick(model: BannerModel?, position: Int) {
                    // The clicked banner model and its index are dropped; only the row position
                    // and item view reach the parent adapter.
                    adapter.onItemChildClick(adapterPosition, itemView)
                }
            })
        }
    }

    override fun onBindView(item: HBannerViewModel, position: Int) {
        val bannerView = itemView.findViewById<MJBBannerView>(R.id.bvBanner)
        // The model's ratio is passed as the width part against a height of 1.0.
        bannerView.setWidthHeightProportion(item.ratio.toDouble(), 1.0)
        bannerView.updateData(item.banners)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner)?.pauseAuto()
    }

    override fun attachedToWindow() {
        super.attachedToWindow()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner)?.resumeAuto()
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner)?.pauseAuto()
    }
}
