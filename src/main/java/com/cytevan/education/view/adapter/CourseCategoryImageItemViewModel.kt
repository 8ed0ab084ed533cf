/*
 * Data for one grid image item. It passes the image item view type, and the id as text, to
 * TypeViewModel; for example, id 42 becomes "42".
 */
package com.cytevan.education.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CourseCategoryImageItemViewModel
(
        var id : Int,
        var imageUrl: String = "",
        var name: String = ""
) : TypeViewModel(CourseCategoryImageItemAdapter.COURSE_CATEGORY_IMAGE_ITEM, id.toString())
