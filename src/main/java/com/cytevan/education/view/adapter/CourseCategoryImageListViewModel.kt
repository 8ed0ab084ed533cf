/*
 * Holds the category image items for one grid row, tagged with type 0.
 */
package com.cytevan.education.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CourseCategoryImageListViewModel(
        var categories: List<CourseCategoryImageItemViewModel>
) : TypeViewModel(0)
