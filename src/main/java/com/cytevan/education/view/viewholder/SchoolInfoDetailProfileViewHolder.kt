/*
 * Binds the school profile row: name, description and address text, then one image per tag inside
 * an AutoWrapLayout. Each tag gets a new ImageView with fixed size and FIT_XY scaling, added
 * before its image loads.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class SchoolInfoDetailProfileViewHolder(itemView: View,adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<SchoolInfoDetailProfileViewModel>(itemView, adapter,true) {

    override fun onBindView(item: SchoolInfoDetailProfileViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = item.schoolName
        itemView.findViewById<TextView>(R.id.tvDescription).text = item.schoolDescription
        itemView.findViewById<TextView>(R.id.tvAddress).text = item.schoolAddress
        // Clearing first keeps a rebound or recycled holder from stacking the previous item's tags
        // beside the new ones.
        itemView.findViewById<AutoWrapLayout>(R.id.vAutoWrapLayout).removeAllViews()
        item.schoolTags.forEach {
            // tag images are 15dp high, width keeps the tag's aspect ratio
            val height = XDensityUtil.dp2px(15f)
            // Width follows the tag's own ratio: a tag 60 wide and 20 high, at a 45px height, gets
            // 60 * 45 / 20 = 135px width.
            val itemParams = ViewGroup.LayoutParams((it.width * height / it.height).toInt(), height)
            val params = ImageView(adapter.activityHost).apply {
                layoutParams = itemParams
                scaleType = ImageView.ScaleType.FIT_XY
            }
            itemView.findViewById<AutoWrapLayout>(R.id.vAutoWrapLayout).addView(params)
            params.load(it.url)
        }
    }
}
