/*
 * Binds one changeable column item. It sets the title, loads the cover center-cropped with 8dp
 * rounded corners on every corner, and reports taps to the owning adapter's onItemClick. Both
 * views are looked up once, when the holder is made, and are reused on every bind.
 */
package com.cytevan.core.business_center.views.solt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableChildBean
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ETieChangeableColumnChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ETieChangeableChildBean>(itemView, adapter) {
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val coverView: ImageView = itemView.findViewById(R.id.ivCover)
    override fun onBindView(
        item: ETieChangeableChildBean,
        position: Int
    ) {
        // The corner radius is turned into pixels again on each bind; for example, 8dp becomes
        // 16px at 2x density.
        val cornerSize = XDensityUtil.dp2px(8f)
        titleView.text = item.title
        coverView.load(
            item.cover,
            RoundedCornerOption(
                cornerSize,
                cornerType = RoundedCorners.CornerType.ALL,
                scaleType = ImageView.ScaleType.CENTER_CROP)
        )

        // Each bind replaces the last listener, and adapterPosition is read when the tap happens,
        // so a reused holder reports its current position.
        itemView.setOnClickListener {
            adapter.onItemClick(adapterPosition, itemView)
        }
    }
}
