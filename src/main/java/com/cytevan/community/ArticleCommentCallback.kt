/*
 * Opens CommentDetailActivity for an article comment, built from snake_case extras and tagged
 * TopicCourseType.atricle; true is returned even when the intent or its extras are null and
 * nothing opens.
 */
package com.cytevan.community

import android.app.Activity
import android.content.Intent
import com.cytevan.community.activitys.CommentDetailActivity
import com.cytevan.community.content.TopicCourseType
import com.cytevan.community.content.intents.CommentIntent
import com.cytevan.core.business_center.route.interceptor.RouteCallback

internal object ArticleCommentCallback : RouteCallback {

    override fun callback(activity: Activity, intent: Intent?): Boolean {
        intent?.extras?.let {
            CommentDetailActivity.goActivity(
                activity,
                CommentIntent(
                    it.getString("article_id"),
                    it.getString("comment_id"),
                    it.getString("reply_name"),
                    it.getString("reply_id"),
                    TopicCourseType.atricle
                )
            )
        }
        return true
    }
}
