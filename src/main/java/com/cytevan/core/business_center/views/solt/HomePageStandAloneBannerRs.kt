/*
 * Plugs the standalone home banner layout into AbsHBannerResourceSlot, overriding only which
 * layout is inflated and how its MJBBannerView is found.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

/**
 * 首页 banner 独立模块
 */
class HomePageStandAloneBannerRs(context: Context, viewGroup: ViewGroup?): AbsHBannerResourceSlot(context, viewGroup){

    /**
     * Relies on resource_slot_h_home_page_standalone_banner containing a bvBanner view of type
     * MJBBannerView; any other type fails the cast.
     */
    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView = viewHolder.itemView.findViewById(R.id.bvBanner)

    override fun getLayoutResource(): Int = R.layout.resource_slot_h_home_page_standalone_banner
}
