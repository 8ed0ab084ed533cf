/*
 * Multi-type RecyclerView adapter for course category rows. Each item carries a view type, and the
 * holder helper maps each type constant to a factory that inflates the matching layout. Type 0
 * gets an image list row and type 1 gets a tag list row.
 */
package com.cytevan.education.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.education.R

class CourseCategoryAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF)
{

    companion object
    {
        // View type keys that items must carry. An item whose type is neither value has no factory
        // registered here.
        const val COURSE_CATEGORY_IMAGE_LIST = 0
        const val COURSE_CATEGORY_TAGS_LIST = 1
    }

    override fun createHolderHelper() = object : BaseHolderHelper<TypeViewModel>(this)
    {
        init
        {
            register(COURSE_CATEGORY_IMAGE_LIST)
            {
                // Inflates against the parent with attachToRoot false, because the RecyclerView
                // attaches the row itself.
                CourseCategoryImageListViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_course_category_unit, it, false), adapter)
            }
            register(COURSE_CATEGORY_TAGS_LIST)
            {
                CourseCategoryTagListViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_course_category_tag_unit, it, false), adapter)
            }
        }
    }
}
