/*
 * Binds one course row: it sets the title, shows the tag view only when the course is online, and
 * loads the cover with a gray placeholder and 5dp rounded corners cropped to fill. A tap anywhere
 * on the row goes to the adapter together with the row's position.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import com.cytevan.education.view.viewholder.model.CourseCommonViewModel

class CourseCommonViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CourseCommonViewModel>(itemView, adapter, true) {

    init {
        itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, not when the row is bound, so it gives
            // the row's current place in the adapter.
            adapter.onItemClick(adapterPosition, itemView)
        }
    }

    override fun onBindView(item: CourseCommonViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title

        itemView.findViewById<TextView>(R.id.tvTag).visibility = if (item.isOnlineCourse) {
            View.VISIBLE
        } else {
            // GONE, not INVISIBLE, removes the tag from the layout, so non-online courses leave no
            // blank gap where the tag would be.
            View.GONE
        }

        itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover) {
            grayPlaceHolder()
            roundedCorner(XDensityUtil.dp2px(5f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
    }

    companion object {
        const val COURSE_COMMON_ITEM = 0
    }

}
