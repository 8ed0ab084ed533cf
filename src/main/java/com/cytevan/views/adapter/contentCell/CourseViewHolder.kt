/*
 * Binds one course entry in a multi-type list. The item root forwards taps to the owning adapter.
 * Each bind loads the cover image center-cropped with rounded corners on all four sides, and shows
 * the course description in the title view. The holder keeps no state of its own; every bind reads
 * the bean and writes it into the views it looks up.
 */
package com.cytevan.views.adapter.contentCell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class CourseViewHolder(itemView: View,adapter: AbstractMultiAdapter<*>): BaseViewHolder<CourseViewHolder.CourseBean>(itemView,adapter,false) {

    /**
     * Data for one course cell; only imageUrl and description reach the views here, and 2 and id
     * are passed on to TypeViewModel.
     */
    data class CourseBean(val id: String, val imageUrl: String, val description: String, val appRoute: String,val position: Int): TypeViewModel(2,id)

    init {
        itemView.setOnClickListener {
            // adapterPosition is read at tap time, so the adapter gets the row's current position
            // even if items shifted after binding.
            adapter.onItemClick(adapterPosition, itemView)
        }
    }

    override fun onBindView(item: CourseBean, position: Int) {
        // The 5dp corner radius is converted to pixels so the rounding scales with screen density.
        XImageLoader.get().load(itemView.findViewById<ImageView>(R.id.imgCover),item.imageUrl, RoundedCornerOption(XDensityUtil.dp2px(5f), RoundedCorners.CornerType.ALL,ImageView.ScaleType.CENTER_CROP))
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.description
    }
}
