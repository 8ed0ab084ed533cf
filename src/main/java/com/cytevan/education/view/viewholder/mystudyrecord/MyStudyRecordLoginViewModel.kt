package com.cytevan.education.view.viewholder.mystudyrecord

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * @desc登录入口
 */

data class MyStudyRecordLoginViewModel(val title: String = ""
) : TypeViewModel(102, 102.toString())
