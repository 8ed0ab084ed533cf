/*
 * Groups school news items into one list entry, with flags that tell the view whether to show its
 * more text and switch text.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolNewsGroupViewModel (
        //新闻
        var newsGroupList: MutableList<SchoolNewsViewModel> = mutableListOf(),
        //判断是否显示查看更多
        val showMoreText: Boolean = false,
        //判断是否显示切换文字
        val showChangeText: Boolean = false,
) : TypeViewModel(type = 200, id = "")
