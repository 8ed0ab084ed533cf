/*
 * Builds the adapter for category tag chips, mapping one type key to a holder inflated from the
 * tag item layout.
 */
package com.cytevan.education.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.education.R

class CourseCategoryTagItemAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    companion object {
        /**
         * The same key is passed by CourseCategoryTagItemViewModel, which is how its items reach
         * the holder registered below.
         */
        const val COURSE_CATEGORY_TAG_ITEM = 4
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // Each holder created here is given this adapter, so its clicks come back through
                // onItemChildClick.
                register(COURSE_CATEGORY_TAG_ITEM) { parent ->
                    val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_course_category_tag_item, parent, false)
                    CourseCategoryTagItemViewHolder(itemView, adapter)
                }
            }
        }
    }
}
