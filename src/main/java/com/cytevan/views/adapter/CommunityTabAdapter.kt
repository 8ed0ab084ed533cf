/*
 * Binds the community group tabs. Each row shows an icon and a title. The row whose adapter
 * position equals selectedPosition is flagged as selected on both the row and the title, and its
 * title is 14sp instead of 13sp. To move the highlight, call notifySelected.
 */
package com.cytevan.views.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytevan.activity.R
import com.cytevan.community.view.viewholder.SessionGroupItemAdapterModel
import com.cytevan.core.support.widgets.RoundedView

class CommunityTabAdapter : BaseQuickAdapter<SessionGroupItemAdapterModel, BaseViewHolder>(R.layout.item_communuty_tab) {

    var selectedPosition = 0

    /**
     * Rebinds every row, because both the old tab and the new tab must redraw. An index outside
     * the list leaves no tab selected.
     */
    fun notifySelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SessionGroupItemAdapterModel) {
        with(holder) {
            val ivGroupIcon: RoundedView = getView(R.id.ivGroupIcon)
            val tvGroupTitle: TextView = getView(R.id.tvGroupTitle)

            // A non-empty URL takes priority over the resource id. A resource id of -1 means no
            // resource, so the code falls back to resource 0.
            if (item.contentImageUrl.isNotEmpty()) {
                ivGroupIcon.setImageURL(item.contentImageUrl)
            } else if (item.contentImageResId != -1) {
                ivGroupIcon.setImageResource(item.contentImageResId)
            } else {
                ivGroupIcon.setImageResource(0)
            }

            val isSelected = adapterPosition == selectedPosition

            itemView.isSelected = isSelected

            tvGroupTitle.text = item.title
            tvGroupTitle.isSelected = isSelected

            if (isSelected) {
                tvGroupTitle.textSize = 14f
            } else {
                tvGroupTitle.textSize = 13f
            }
        }
    }
}
