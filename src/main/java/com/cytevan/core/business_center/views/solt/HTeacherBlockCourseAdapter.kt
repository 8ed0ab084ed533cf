/*
 * Adapter for TypeViewModel items that registers one view type,
 * HTeacherBlockCourseViewModel.VIEW_TYPE. Each item of that type is inflated from
 * resource_slot_h_teacher_block_course_item into an HTeacherBlockCourseViewHolder, and item
 * changes are compared with TypeViewModel.TYPE_VIEW_DIFF.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockCourseViewModel
import com.cytevan.core.business_center.views.solt.viewholder.HTeacherBlockCourseViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

internal class HTeacherBlockCourseAdapter(
    activity: Activity
) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> =
        object : BaseHolderHelper<TypeViewModel>(this@HTeacherBlockCourseAdapter) {
            init {
                // The factory receives the parent view group and inflates with attachToRoot false,
                // so the parent's layout params apply while the RecyclerView itself adds the view.
                // The holder also gets this adapter.
                register(HTeacherBlockCourseViewModel.VIEW_TYPE) {
                    HTeacherBlockCourseViewHolder(
                        LayoutInflater.from(it?.context)
                            .inflate(
                                R.layout.resource_slot_h_teacher_block_course_item,
                                it,
                                false
                            ),
                        adapter
                    )
                }
            }
        }
}
