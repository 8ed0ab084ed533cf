/*
 * Binds one entrance card. The background image loads with a gray placeholder and the icon loads
 * without one. The title and description are set as text, and a tag label is shown only when the
 * item has a tag. A tap on the card is passed to the adapter's onItemClick with the holder's
 * current position.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HEntranceChildViewModel
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class HEntranceChildViewHolder constructor(
    itemView: View,
    adapter: AbstractMultiAdapter<*>
) : BaseViewHolder<HEntranceChildViewModel>(itemView, adapter) {

    init {
        itemView.setOnClickListener { adapter.onItemClick(adapterPosition, itemView) }
    }

    override fun onBindView(item: HEntranceChildViewModel, position: Int) {

        itemView.findViewById<ImageView>(R.id.ivBg).apply {
            load(item.background) {
                grayPlaceHolder()
            }
        }
        itemView.findViewById<ImageView>(R.id.ivIcon).apply {
            load(item.icon)
        }
        itemView.findViewById<TextView>(R.id.tvName).apply {
            text = item.title
        }
        itemView.findViewById<TextView>(R.id.tvDescription).apply {
            text = item.description
        }
        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // row with an empty tag could still show a label left over from an earlier row. For
        // example, tag "" hides tvTag, while tag "Hot" makes it visible and shows "Hot".
        if (item.tag.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tvTag).apply {
                visibility = View.VISIBLE
                text = item.tag
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvTag).apply {
                visibility = View.GONE
            }
        }
    }
}
