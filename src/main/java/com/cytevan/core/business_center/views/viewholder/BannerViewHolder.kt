/*
 * Binds a banner row to its MJBBannerView. On bind, the view gets its width/height proportion from
 * the item's ratio and the banner list. A click on a banner goes to the adapter as an item-child
 * click, with the clicked BannerModel stored under KEY_BANNER_DATA. Auto-scroll resumes when the
 * row attaches to the window, and pauses when it detaches or is recycled.
 */
package com.cytevan.core.business_center.views.viewholder

import android.view.View
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf

class BannerViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<BusinessBannerAdapterModel>(itemView, adapter) {
    companion object {
        const val KEY_BANNER_DATA = "banner_data"
    }

    init {
       itemView.findViewById<MJBBannerView>(R.id.bvBanner).setOnBannerItemClickListener(object : MJBBannerView.OnBannerItemClickListener{
           override fun onItemClick(bannerModel: BannerModel, position: Int) {
               // adapterPosition is read when the click happens, not when the holder is built, so
               // the position reported matches the row's current place in the list.
               adapter.onItemChildClick(adapterPosition,itemView, bundleOf(KEY_BANNER_DATA to bannerModel))

           }

       })
    }

    override fun attachedToWindow() {
        super.attachedToWindow()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner)?.resumeAuto()
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner)?.pauseAuto()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        itemView.findViewById<MJBBannerView>(R.id.bvBanner)?.pauseAuto()
    }

    override fun onBindView(item: BusinessBannerAdapterModel, position: Int) {
        val bvBanner = itemView.findViewById<MJBBannerView>(R.id.bvBanner)
        // The ratio is the width part and the height part is fixed at 1.0; a ratio of 2.5 passes
        // (2.5, 1.0).
        bvBanner.setWidthHeightProportion(item.ratio.toDouble(), 1.0)
        bvBanner.updateData(item.banners)
    }
}
