/*
 * Binds a UnitPurchaseBannerAdapterModel into the MJBBannerView of item_banner_view and passes
 * banner taps on to the owning adapter. The click listener is set once, at construction. Each bind
 * only resizes the banner, replaces its data and resets the page spacing and transformer, so a
 * reused holder never collects extra listeners.
 */
package com.cytevan.views.viewholder

import android.view.View

import com.cytevan.activity.R
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

import core.support.bundleOf

class UnitPurchaseBannerViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<UnitPurchaseBannerAdapterModel>(itemView, adapter) {


    companion object {
        /**
         * The bundle key under which the tapped BannerModel reaches onItemChildClick, so receivers
         * must read it under this name.
         */
        const val KEY_BANNER_DATA = "banner_data"

        val layoutId = R.layout.item_banner_view
    }

    init {
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).setOnBannerItemClickListener(object : MJBBannerView.OnBannerItemClickListener {
            override fun onItemClick(model: BannerModel, position: Int) {
                // adapterPosition is read when the tap happens, so it gives the holder's current
                // position rather than its position at construction.
                adapter.onItemChildClick(adapterPosition, itemView, bundleOf(KEY_BANNER_DATA to model))
            }
        })
    }

    override fun onBindView(item: UnitPurchaseBannerAdapterModel, position: Int) {
        val bvBanner = itemView.findViewById<MJBBannerView>(R.id.bvBanner)

        bvBanner.setWidthHeightProportion(item.ratio)
        bvBanner.updateData(item.banners)
        bvBanner.viewPager.pageMargin = XDensityUtil.dp2px(0f)
        // Passing a null transformer clears any page animation, which together with the zero
        // margin lays pages flat and edge to edge.
        bvBanner.viewPager.setPageTransformer(false, null)

    }
}
