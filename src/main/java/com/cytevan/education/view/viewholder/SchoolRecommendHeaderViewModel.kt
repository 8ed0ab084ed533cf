package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * DESC: 推荐标题txt
 */
data class SchoolRecommendHeaderViewModel(
        val title: String = "精选-名校"
): TypeViewModel(500, "")
