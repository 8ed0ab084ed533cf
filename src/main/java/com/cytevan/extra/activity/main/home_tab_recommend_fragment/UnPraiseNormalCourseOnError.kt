/*
 * Error callback object whose only effect is a fixed info log line; it does not use errorCode or
 * message.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.support.utils.XLogUtil

internal object UnPraiseNormalCourseOnError : (Int, String?) -> Unit {
    override operator fun invoke(errorCode: Int, message: String?) {
        XLogUtil.log().i("unPraiseNormalCourse onError")
    }
}
