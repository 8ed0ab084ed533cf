package com.cytevan.education.view.viewholder.mystudyrecord

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 用户信息
 */

data class MyStudyRecordUserProfileViewModel(val isLogin: Boolean,
                                             val avatarUrl: String = "",
                                             val userName : String = "",
                                             val studyRecord: String = ""
) : TypeViewModel(100, 100.toString())
