/*
 * Shows a row holding a banner carousel whose aspect ratio and banner list come from the bound
 * view model. A click on a banner first reports that banner to the adapter under the
 * HOME_TAB_TOPIC_BANNER key, then opens the banner's route.
 */
package com.cytevan.views.viewholder

import android.view.View
import com.cytevan.activity.R
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.views.adapter.HomeTabTopicAdapter
import core.support.bundleOf

class HomeTabBannerViewHolder(itemView: View,adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HomeTabBannerViewHolder.TabTopicBannerViewModel>(itemView,adapter) {

    init {
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).setOnBannerItemClickListener { bannerModel, i ->
            adapter.onItemChildClick(adapterPosition,itemView.findViewById(R.id.bvBanner), bundleOf(HomeTabTopicAdapter.HOME_TAB_TOPIC_BANNER.toString() to bannerModel))

            RouteProxy.goActivity(adapter.activityHost,bannerModel.app_route)

        }
    }

    override fun onBindView(item: TabTopicBannerViewModel, position: Int) {
        itemView.findViewById<MJBBannerView>(R.id.bvBanner).apply {
            // The ratio is the width part against a height of 1, so a ratio of 2.5 gives a banner
            // 2.5 times as wide as it is tall.
            setWidthHeightProportion(item.ratio.toDouble(),1.0)
            updateData(item.banners)
        }
    }

    /**
     * Tagged with the HOME_TAB_TOPIC_BANNER view type so the adapter can match it to this holder.
     */
    data class TabTopicBannerViewModel(val id:String = "",val ratio:Float = 0f, val banners:List<BannerModel>) :
        TypeViewModel(HomeTabTopicAdapter.HOME_TAB_TOPIC_BANNER,id)
}
