/*
 * Binds one tag child item into a list row as a single rounded image plus an optional hot badge,
 * with row clicks passed to the adapter by position.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 * ViewHolder->HTagsChildViewHolder
 */
class HTagsChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HTagsChildViewModel>(itemView, adapter) {

    init {
        itemView.setOnClickListener {
            adapter.onItemClick(adapterPosition, itemView)
        }
    }

    override fun onBindView(item: HTagsChildViewModel, position: Int) {

        // The item's cover is loaded into the ivBg view; this holder binds no text.
        itemView.findViewById<ImageView>(R.id.ivBg).load(item.cover) {
            this.grayPlaceHolder()
            this.roundedCorner(XDensityUtil.dp2px(4F), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }

        // Set on every bind, because a recycled holder would otherwise keep the badge state of its
        // previous item.
        itemView.findViewById<ImageView>(R.id.ivHotTag).visibility = if (item.isHot) View.VISIBLE else View.GONE

    }
}
