/*
 * Opens the online course shared in a topic when its card is clicked. It acts only when the
 * content item is a valid item of type "online_course", since TopicHeadView sets this listener on
 * the card for every topic. It then logs an analytics hit and routes to the live-lesson page for
 * that course id.
 */
package com.cytevan.community.view.views

import android.view.View
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class OnlineCourseClickListener(private val bean: TopicBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val onlineCourse = bean.contentItem.takeIf {
            it.validOnlineCourse && it.type == "online_course"
        }?.onlineCourse
        if (onlineCourse != null) {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页").pageParam(bean.topicId).action("点击直播课").actionParam("online_course_id", onlineCourse.id).build())
            RouteProxy.goActivity(XViewUtil.getContextActivity(v.context), "lorroro://live_lessons/" + onlineCourse.id)
        }
    }
}
