/*
 * Adapter for the image grid inside a course category. It has a single view type, whose factory
 * inflates a grid image row and binds it with CourseCategoryImageItemViewHolder.
 */
package com.cytevan.education.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.education.R

class CourseCategoryImageItemAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false)
{
    companion object
    {
        // Type carried by CourseCategoryImageItemViewModel. Its value 3 differs from the 0 and 1
        // used by CourseCategoryAdapter.
        const val COURSE_CATEGORY_IMAGE_ITEM = 3
    }

    override fun createHolderHelper() = object : BaseHolderHelper<TypeViewModel>(this)
    {
        init
        {
            register(COURSE_CATEGORY_IMAGE_ITEM)
            {
                CourseCategoryImageItemViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_course_category_grid_image, it, false), adapter)
            }
        }
    }
}
