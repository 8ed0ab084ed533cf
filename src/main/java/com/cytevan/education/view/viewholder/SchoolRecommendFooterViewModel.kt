/*
 * Footer row data with type 400, an empty id and a default label.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolRecommendFooterViewModel (
        val seeMoreString: String = "查看更多",
        val route: String = ""): TypeViewModel(type = 400,id = "")
