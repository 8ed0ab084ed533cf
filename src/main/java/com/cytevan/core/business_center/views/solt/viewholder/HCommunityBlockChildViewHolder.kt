/*
 * Binds one community block card. It fills the title and description text and loads the cover into
 * ivBg with a gray placeholder and rounded corners. A tap anywhere on the card is passed to the
 * adapter's onItemClick with the holder's current position.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockChildViewModel
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class HCommunityBlockChildViewHolder constructor(
    itemView: View,
    adapter: AbstractMultiAdapter<*>
) : BaseViewHolder<HCommunityBlockChildViewModel>(itemView, adapter) {

    init {
        // The position is read when the tap happens, not captured at bind time.
        itemView.setOnClickListener { adapter.onItemClick(adapterPosition, itemView) }
    }

    override fun onBindView(item: HCommunityBlockChildViewModel, position: Int) {

        itemView.findViewById<TextView>(R.id.tvTitle).apply {
            text = item.title
        }
        itemView.findViewById<ImageView>(R.id.ivBg).apply {
            load(item.cover) {
                grayPlaceHolder()
                // dp2px scales 4 dp by the screen density, so the corner radius looks the same on
                // every display. All four corners are rounded, and the image is center-cropped to
                // fill the view.
                roundedCorner(XDensityUtil.dp2px(4f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }
        }
        itemView.findViewById<TextView>(R.id.tvDescription).apply {
            text = item.description
        }
    }
}
