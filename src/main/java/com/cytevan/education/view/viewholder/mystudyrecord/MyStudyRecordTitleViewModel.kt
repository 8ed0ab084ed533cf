package com.cytevan.education.view.viewholder.mystudyrecord

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * @desc登录后标题
 */

data class MyStudyRecordTitleViewModel(val title: String = ""
) : TypeViewModel(101, 101.toString())
