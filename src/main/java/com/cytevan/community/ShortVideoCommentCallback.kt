/*
 * Opens CommentDetailActivity for a short-video comment, reading camelCase extras (topicId,
 * commentId, replyName, replyId) rather than the snake_case keys the other comment callbacks use,
 * and tags it TopicCourseType.shortVideo; true is returned even when nothing opens.
 */
package com.cytevan.community

import android.app.Activity
import android.content.Intent
import com.cytevan.community.activitys.CommentDetailActivity
import com.cytevan.community.content.TopicCourseType
import com.cytevan.community.content.intents.CommentIntent
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object ShortVideoCommentCallback : RouteCallback {

    override fun callback(activity: Activity, intent: Intent?): Boolean {
        intent?.extras?.let {
            CommentDetailActivity.goActivity(
                activity,
                CommentIntent(
                    it.getString("topicId"),
                    it.getString("commentId"),
                    it.getString("replyName"),
                    it.getString("replyId"),
                    TopicCourseType.shortVideo
                )
            )
        }
        return true
    }
}
