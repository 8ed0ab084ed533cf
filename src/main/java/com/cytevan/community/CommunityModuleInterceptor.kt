/*
 * Registers the community module's route callbacks in the inherited callbackMap, keyed by route
 * string, and lists which of those routes need login.
 */
package com.cytevan.community

import com.cytevan.core.business_center.route.interceptor.InterceptorImpl

class CommunityModuleInterceptor : InterceptorImpl() {

    override fun initMap() {
        callbackMap["lorroro://article_comment"] = ArticleCommentCallback
        callbackMap["lorroro://short-video/comment"] = ShortVideoCommentCallback
        callbackMap["lorroro://topic_comment"] = TopicCommentCallback
        callbackMap["lorroro://topic_list"] = TopicListCallback
        callbackMap["lorroro://community/articles/detail"] = ArticleDetailCallback
        callbackMap["lorroro://live_rooms/foreshow/:{id}"] = LiveForeShowCallback
    }

    /**
     * Four of the six registered routes are added; the article-detail and live foreshow routes are
     * left out of this list.
     */
    override fun getNeedLoginRoutes(): MutableList<String> {
        needLoginRoutes.add("lorroro://article_comment")
        needLoginRoutes.add("lorroro://topic_comment")
        needLoginRoutes.add("lorroro://topic_list")
        needLoginRoutes.add("lorroro://short-video/comment")
        return needLoginRoutes
    }
}
