/*
 * Turns the server's weekly study summary into the single profile header row for a logged-in user.
 * It combines the avatar and nickname held by UserDataUtil with the summary's duration and course
 * count. MyStudyRecordPresenter uses it through the shared mapper instance when it builds the
 * profile request.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.model.pojo.education.StudyRecordPojo
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordUserProfileViewModel
import rx.functions.Func1

internal class UserProfileMapper : Func1<StudyRecordPojo, List<TypeViewModel>> {
    companion object {
        val mapper by lazy { UserProfileMapper() }
    }

    override fun call(t: StudyRecordPojo): List<TypeViewModel> {

        // Dividing as a double and then taking the ceiling rounds partial values up: a duration of
        // 61 gives 2, 120 gives 2 and 0 gives 0.
        val time = t.duration.toDouble() / 60
        return listOf(MyStudyRecordUserProfileViewModel(
                isLogin = true,
                avatarUrl = UserDataUtil.getInstance().userData.avatar?.m?.url ?: "",
                userName = UserDataUtil.getInstance().userData.nickname ?: "",
                studyRecord = "本周已学习${Math.ceil(time).toInt()}分钟，${t.course_count}个课程"
        ))
    }
}
