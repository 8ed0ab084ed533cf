/*
 * Plugs the opus page banner layout into AbsHBannerResourceSlot, overriding only which layout is
 * inflated and how its MJBBannerView is found.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

/**
 * @see AbsHBannerResourceSlot
 */
class OpusPageInfoBannerRs(context: Context, viewGroup: ViewGroup?) : AbsHBannerResourceSlot(context, viewGroup) {

    /**
     * Expects resource_slot_opus_banner to contain a bvBanner view of type MJBBannerView; any
     * other type fails the cast.
     */
    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView =
        viewHolder.itemView.findViewById(R.id.bvBanner)

    override fun getLayoutResource(): Int = R.layout.resource_slot_opus_banner

}
