/*
 * Carries the three tab labels and the selected tab index for the sticky header row.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailStickyHeaderViewModel (
        val tab1: String = "简介",
        val tab2: String = "课程",
        val tab3: String = "评价",
        var selectedTab: Int = 0 //0 简介 1 课程 2 评价
) : TypeViewModel(type = 3, id = "")
