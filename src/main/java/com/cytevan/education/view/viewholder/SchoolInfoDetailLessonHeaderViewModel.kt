/*
 * Header row model with a default title and fixed type 6.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailLessonHeaderViewModel(
         val title:String = "课程"
) : TypeViewModel(6,"")
