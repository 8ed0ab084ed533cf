/*
 * Handles a tap on a course search result by looking up the tapped item in the adapter, recording
 * a page-hit tracking event with the fragment's keyword and the course id, and then opening the
 * course detail screen for that course.
 */
package com.cytevan.fragments

import android.view.View
import com.cytevan.community.activitys.CourseDetailActivity
import com.cytevan.community.view.adapters.CourseSearchResultAdapter
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

internal class CourseItemClickListener(private val adapter: CourseSearchResultAdapter, private val fragment: CourseListFragment) : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        // If the adapter returns null for this position, both the tracking event and the
        // navigation are skipped.
        item?.let {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页款式落地页")
                    .action("点击教程")
                    .actionParam("款式名", fragment.keyword)
                    .actionParam("教程id", it.course_id)
                    .isOutpoint("1")
                    .build())
            CourseDetailActivity.goActivity(fragment.mActivity, it.getCourse_id())
        }
    }

}
