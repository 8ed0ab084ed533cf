/*
 * Binds one opus child item into a list row: a cover image rounded on its top corners, a
 * background image rounded on its bottom corners, a new tag, a title and a subtitle. The click
 * listener is attached once per holder and reports the row's position to the adapter.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 * ViewHolder->HOpusBlockChildViewHolder
 */
class HOpusBlockChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HOpusBlockChildViewModel>(itemView, adapter) {

    init {
        itemView.setOnClickListener {
            adapter.onItemClick(adapterPosition, itemView)
        }
    }

    override fun onBindView(item: HOpusBlockChildViewModel, position: Int) {

        itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover) {
            this.grayPlaceHolder()
            // TOP here and BOTTOM on the background split the 4dp rounding between the two images
            // instead of rounding every corner of each.
            this.roundedCorner(XDensityUtil.dp2px(4F), RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP)
        }

        itemView.findViewById<ImageView>(R.id.ivBg).load(item.background) {
            this.grayPlaceHolder()
            this.roundedCorner(XDensityUtil.dp2px(4F), RoundedCorners.CornerType.BOTTOM, ImageView.ScaleType.CENTER_CROP)
        }

        // Both branches are needed because a recycled holder keeps its last visibility; GONE also
        // takes the tag out of the layout.
        itemView.findViewById<ImageView>(R.id.ivNewTag).visibility = if (item.isNew) View.VISIBLE else View.GONE

        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvSubTitle).text = item.subTitle
    }
}
