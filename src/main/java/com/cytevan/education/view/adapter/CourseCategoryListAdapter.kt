/*
 * Builds the multi-type adapter for the course category list. Its holder helper maps type 0 to a
 * CourseCommonViewHolder, and TYPE_VIEW_DIFF is passed to the base adapter.
 */
package com.cytevan.education.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.education.R
import com.cytevan.education.view.viewholder.CourseCommonViewHolder

class CourseCategoryListAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // Inflates without attaching to parent so the RecyclerView attaches the row
                // itself; parent is nullable, so the context is read with a safe call.
                register(0) { parent ->
                    val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_course_unit, parent, false)
                    CourseCommonViewHolder(itemView, adapter)
                }
            }
        }
    }
}
