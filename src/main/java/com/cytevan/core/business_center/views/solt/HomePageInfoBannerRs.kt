/*
 * Banner slot that gives AbsHBannerResourceSlot the home page info banner layout. It finds the
 * MJBBannerView with id bvBanner inside the view holder's item view.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

class HomePageInfoBannerRs(context: Context, viewGroup: ViewGroup?) :
    AbsHBannerResourceSlot(context, viewGroup) {

    override fun getLayoutResource(): Int = R.layout.resource_slot_h_home_page_info_banner

    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView =
        viewHolder.itemView.findViewById(R.id.bvBanner)
}
