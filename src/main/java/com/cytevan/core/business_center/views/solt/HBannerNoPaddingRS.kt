package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

/**
 * Configures a banner slot variant: the overrides give AbsHBannerResourceSlot the no-padding
 * layout resource and the bvBanner view found in the holder's item view.
 */
class HBannerNoPaddingRS(context: Context, viewGroup: ViewGroup?) : AbsHBannerResourceSlot(context, viewGroup) {

    override fun getLayoutResource(): Int {
        return R.layout.resource_slot_h_banner_no_padding
    }

    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView {
        return viewHolder.itemView.findViewById(R.id.bvBanner)
    }

}
