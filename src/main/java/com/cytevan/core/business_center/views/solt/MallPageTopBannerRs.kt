/*
 * Banner resource slot that gives AbsHBannerResourceSlot its layout and its banner view. It is
 * open, so a subclass can override either one.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.widgets.banner.MJBBannerView

open class MallPageTopBannerRs(context: Context, parentView: ViewGroup?) : AbsHBannerResourceSlot(context, parentView) {
    override fun getLayoutResource(): Int {
        return R.layout.resource_slot_mall_banner
    }

    override fun getBvBanner(viewHolder: RecyclerView.ViewHolder): MJBBannerView {
        // Expects resource_slot_mall_banner to hold an MJBBannerView with id bvBanner.
        return viewHolder.itemView.findViewById(R.id.bvBanner)
    }
}
