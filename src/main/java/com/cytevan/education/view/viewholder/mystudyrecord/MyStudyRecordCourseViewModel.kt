/*
 * Holds the data for one course row. It passes type 104 to TypeViewModel so the adapter builds a
 * MyStudyRecordCourseViewHolder. Its defaults, a blank record and zero progress, hide those views.
 */
package com.cytevan.education.view.viewholder.mystudyrecord

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class MyStudyRecordCourseViewModel(
        var id: String = "",
        val coverUrl: String = "",
        val title: String = "",
        val record: String = "",
        val isOnline: Boolean = false,
        val progress: Float = 0f,
        val route: String = ""
) : TypeViewModel(MyStudyRecordAdapter.TYPE_MY_STUDY_RECORD_COURSE_ITEM, id)
