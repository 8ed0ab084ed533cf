/*
 * Opens CommentDetailActivity for a topic comment from the topic_id, comment_id, reply_name and
 * reply_id extras, tagged TopicCourseType.topic; with a null intent or extras nothing opens, but
 * true is still returned.
 */
package com.cytevan.community

import android.app.Activity
import android.content.Intent
import com.cytevan.community.activitys.CommentDetailActivity
import com.cytevan.community.content.TopicCourseType
import com.cytevan.community.content.intents.CommentIntent
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object TopicCommentCallback : RouteCallback {

    override fun callback(activity: Activity, intent: Intent?): Boolean {
        intent?.extras?.let {
            CommentDetailActivity.goActivity(
                activity,
                CommentIntent(
                    it.getString("topic_id"),
                    it.getString("comment_id"),
                    it.getString("reply_name"),
                    it.getString("reply_id"),
                    TopicCourseType.topic
                )
            )
        }
        return true
    }
}
