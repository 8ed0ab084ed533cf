/*
 * Shows a banner carousel as one section of a combined list. On each bind it sizes the carousel by
 * the model's ratio and fills it with the model's banners. A tap on a banner finds the activity
 * behind the bound view and hands that banner's route string to RouteProxy, so where the tap leads
 * depends only on the data.
 */
package com.cytevan.community.view.viewholders.community.discover

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.community.R
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.combine.CombineSectionView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter
import com.cytevan.core.support.utils.XViewUtil

class AdvertisingSectionView(context: Context, tag: String) : CombineSectionView<AdvertisingModel>(context, tag) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerArrayAdapter.MyHolder(View.inflate(context, R.layout.section_advertising, null))
    }

    override fun onBindViewHolder(convertView: View, item: AdvertisingModel, position: Int) {
        val bvBanner = convertView.findViewById<MJBBannerView>(R.id.bvBanner)
        bvBanner.setWidthHeightProportion(item.ratio)
        bvBanner.updateData(item.banners)
        // The listener is replaced on every bind, so a recycled view reacts only to the banner
        // list of its latest item.
        bvBanner.setOnBannerItemClickListener(object : MJBBannerView.OnBannerItemClickListener {
            override fun onItemClick(data: BannerModel, currentItem: Int) {
                // The activity is looked up from the bound view's context at click time, not from
                // the section's own context.
                val activity = XViewUtil.getContextActivity(convertView.context)
                RouteProxy.goActivity(activity, data.app_route)
            }
        })
    }

    override fun onViewRecycled() {
    }

}
