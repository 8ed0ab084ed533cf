/*
 * Binds the empty-record row. Its only job is to wire the start button so that a tap asks
 * RouteProxy to open a fixed route URI from the adapter's host activity. The bound item's title is
 * never read.
 */
package com.cytevan.education.view.viewholder.mystudyrecord

import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

/**
 * @desc默认无阅读内容
 */

class MyStudyRecordEmptyViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MyStudyRecordEmptyViewModel>(itemView, adapter, true) {
    override fun onBindView(item: MyStudyRecordEmptyViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvStartStudy).setOnClickListener {
            RouteProxy.goActivity(adapter.activityHost, "lorroro://course_tag_summary")
        }
    }

}
