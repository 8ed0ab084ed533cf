package com.cytevan.education.view.viewholder.mystudyrecord

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * @desc默认无阅读内容
 */

data class MyStudyRecordEmptyViewModel(val title: String = ""
) : TypeViewModel(103, 103.toString())
