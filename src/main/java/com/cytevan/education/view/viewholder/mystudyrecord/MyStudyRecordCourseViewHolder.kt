/*
 * Binds one course row in the study record list. It shows the cover image, the title, the record
 * text, an online tag and a progress bar from a MyStudyRecordCourseViewModel. The click listener
 * is set once in init, while onBindView runs on every rebind. For that reason, every branch in
 * onBindView sets visibility explicitly, so state from a recycled row never carries over.
 */
package com.cytevan.education.view.viewholder.mystudyrecord

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class MyStudyRecordCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MyStudyRecordCourseViewModel>(itemView, adapter, true) {

    /**
     * Converts 4dp to pixels once per holder and reuses the value for every image this holder
     * loads.
     */
    private val cornerRadius = XDensityUtil.dp2px(4f)

    init {
        // Looks up the item by adapterPosition when the click happens rather than keeping the
        // bound item, so a recycled holder opens the current row's route. If the item is not a
        // course model, the safe cast gives null and the click does nothing.
        itemView.setOnClickListener {
            (adapter.getItem(adapterPosition) as? MyStudyRecordCourseViewModel)?.let {
                RouteProxy.goActivity(adapter.activityHost, it.route)
                adapter.onItemChildClick(adapterPosition, itemView)
            }
        }
    }

    override fun onBindView(item: MyStudyRecordCourseViewModel, position: Int) {

       itemView.findViewById<ImageView>(R.id.ivCover).load(item.coverUrl) {
            grayPlaceHolder()
            roundedCorner(cornerRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // A blank record uses INVISIBLE rather than GONE, so the text keeps its space and the row
        // layout does not shift.
        if (item.record.isBlank()) {
            itemView.findViewById<TextView>(R.id.tvRecord).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tvRecord).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvRecord).text = item.record
        }
        itemView.findViewById<TextView>(R.id.tvOnlineTag).visibility = if (item.isOnline) View.VISIBLE else View.GONE
        // Only a positive progress shows the bar, and toInt truncates the value. For example, 45.9
        // shows as 45, and 0.5 shows the bar at 0.
        if (item.progress > 0) {
            itemView.findViewById<ProgressBar>(R.id.pbProgress).visibility = View.VISIBLE
            itemView.findViewById<ProgressBar>(R.id.pbProgress).progress = item.progress.toInt()
        } else {
            itemView.findViewById<ProgressBar>(R.id.pbProgress).visibility = View.GONE
        }
    }

}
