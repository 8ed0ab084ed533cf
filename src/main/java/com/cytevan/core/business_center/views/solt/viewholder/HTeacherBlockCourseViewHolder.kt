/*
 * Binds one teacher-block course item into a list row: cover, title, an online-course tag and a
 * play icon. Unlike the sibling holders, this one sets its click listener during onBindView,
 * because the listener needs the bound item. A click first opens item.app_route through RouteProxy
 * with the adapter's host activity, then calls the adapter's onItemChildClick with a bundle
 * carrying the item.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockCourseViewModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf

/**
 * ViewHolder->HTeacherBlockCourseViewHolder
 */
class HTeacherBlockCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HTeacherBlockCourseViewModel>(itemView, adapter) {

    companion object{
        /**
         * Bundle key under which the clicked item is passed to onItemChildClick.
         */
        const val COURSE_ITEM = "COURSE_ITEM"
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: HTeacherBlockCourseViewModel, position: Int) {
        itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover) {
            this.grayPlaceHolder()
            this.roundedCorner(XDensityUtil.dp2px(4F), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }

        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title

        // Each flag sets both states, so a recycled row never shows a tag or play icon left over
        // from an earlier item.
        itemView.findViewById<TextView>(R.id.tvTag).visibility = if (item.isOnlineCourse){
            View.VISIBLE
        }else
            View.GONE

        itemView.findViewById<ImageView>(R.id.ivPlayIcon).visibility = if (item.showPlayBtn){
            View.VISIBLE
        }else
            View.GONE

        // Reassigned on every bind, replacing the previous listener, so the captured item always
        // matches the row's current data.
        itemView.setOnClickListener {
            RouteProxy.goActivity(adapter.activityHost,item.app_route)
            adapter.onItemChildClick(adapterPosition, itemView, bundleOf(
                    HTeacherBlockCourseViewHolder.COURSE_ITEM to item
            ))
        }
    }
}
