/*
 * Row data for one recommended school, with type 300 and the schoolId as its id. Every field has a
 * default, so it can be built without arguments.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolRecommendDetailViewModel (
        val schoolId: String = "",
        val schoolName: String = "",
        val route: String = "",
        val cover: String = "",
        val schoolTags: MutableList<SchoolTagViewModel> = mutableListOf(),
        val address: String = "",
        val viewCount: String = "",
        val isSelfOperate:Boolean = false
): TypeViewModel(type = 300, id = schoolId)
