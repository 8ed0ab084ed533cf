/*
 * Opens the normal course shared in a topic when its card is clicked. Nothing happens unless the
 * content item is a valid "normal_course"; both checks matter because TopicHeadView installs this
 * listener whatever the topic's content type. Otherwise it logs an analytics hit and routes to the
 * course page by id.
 */
package com.cytevan.community.view.views

import android.view.View
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class NormalCourseClickListener(val bean: TopicBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val normalCourse = bean.contentItem.takeIf {
            it.validNormalCourse && it.type == "normal_course"
        }?.normalCourse
        if (normalCourse != null) {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").pageParam(bean.topicId).action("点击教程").actionParam("normal_course_id", normalCourse.id).build())
            RouteProxy.goActivity(XViewUtil.getContextActivity(v.context), "lorroro://course?id=" + normalCourse.id)
        }
    }
}
