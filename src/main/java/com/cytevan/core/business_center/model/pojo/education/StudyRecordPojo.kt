/*
 * Data class pairing an integer duration and course count with a float percent and an optional
 * user.
 */
package com.cytevan.core.business_center.model.pojo.education

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.UserModel

data class StudyRecordPojo(var duration: Int, var course_count: Int, var percent: Float, var user: UserModel?) : BasePojo() {

}
