/*
 * Row model that pairs a parent category's name with its child tags, passed to TypeViewModel with
 * 1 and id as a string.
 */
package com.cytevan.education.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CourseCategoryTagListViewModel(
    var id: Int,
    var categoryParentName: String,
    var categories: List<CourseCategoryTagItemViewModel>
) : TypeViewModel(1, id.toString())
