/*
 * Describes one category tag with its parent category, typed with the tag key and passing the tag
 * id as text.
 */
package com.cytevan.education.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CourseCategoryTagItemViewModel(
        var parentId: Int,
        var parentName: String = "",
        var id: Int,
        var name: String = ""
) : TypeViewModel(CourseCategoryTagItemAdapter.COURSE_CATEGORY_TAG_ITEM, id.toString())
