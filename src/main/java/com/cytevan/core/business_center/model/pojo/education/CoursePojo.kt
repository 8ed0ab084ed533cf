package com.cytevan.core.business_center.model.pojo.education

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.education.LiveLessonModel

/**
 * 课程包装类
 */
data class CoursePojo(
    @SerializedName(value = "normalCourse", alternate = ["normal_course"])
    var normalCourse: CourseModel?,
    @SerializedName(value = "onlineCourse", alternate = ["online_course"])
    var onlineCourse: LiveLessonModel?,
    @SerializedName(value = "liveRoom", alternate = ["live_room"])
    var liveRoom: LiveRoomModel?
) : BasePojo()
