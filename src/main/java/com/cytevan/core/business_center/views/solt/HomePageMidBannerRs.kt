/*
 * Plugs the mid-page banner layout into AbsHBannerResourceSlot, overriding only which layout is
 * inflated and how its MJBBannerView is found.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

class HomePageMidBannerRs(context: Context, viewGroup: ViewGroup?): AbsHBannerResourceSlot(context, viewGroup) {
    /**
     * The cast fails at runtime unless the inflated layout holds a bvBanner view of this type.
     */
    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView = viewHolder.itemView.findViewById(R.id.bvBanner)

    override fun getLayoutResource(): Int = R.layout.resource_slot_h_home_page_mid_banner

}
