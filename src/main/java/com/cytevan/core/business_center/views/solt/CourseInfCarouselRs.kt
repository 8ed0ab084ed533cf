/*
 * Concrete horizontal banner slot that inflates resource_slot_mall_banner and finds bvBanner in
 * the holder's item view. Sizing, clicks and auto-scroll all come from AbsHBannerResourceSlot.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

class CourseInfCarouselRs(
    context: Context,
    viewGroup: ViewGroup?
) : AbsHBannerResourceSlot(context, viewGroup) {
    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView {
        return viewHolder.itemView.findViewById(R.id.bvBanner)
    }

    override fun getLayoutResource(): Int = R.layout.resource_slot_mall_banner
}
