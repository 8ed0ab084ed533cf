/*
 * Maps a daily-topic response to the single model that the today-topic header shows. It takes only
 * the first list entry and fills absent nested fields with empty strings, zeros, false or null.
 */
package com.cytevan.community.presenter

import com.cytevan.community.view.viewholder.TodayTopicAdapterModel
import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo
import rx.functions.Func1

/**
 * 最新的日话题列表变成展示时使用的model
 * 只使用第一个
 */
object DailyTopicToModelMapper : Func1<List<DailyTopicPojo>?, TodayTopicAdapterModel> {
    /**
     * A null or empty list never yields null. It returns a placeholder with blank text and zero
     * counts, which the presenter still stores and shows.
     */
    override fun call(dailyTopics: List<DailyTopicPojo>?): TodayTopicAdapterModel {
        val dailyTopic = dailyTopics?.firstOrNull()

        return if (dailyTopic != null) {
            // A missing topic object gives the same blanks and zeros field by field, except title,
            // whose string template turns a null title into the text "null".
            TodayTopicAdapterModel(
                    dataId = dailyTopic.id.orEmpty(),
                    topicId = dailyTopic.topic?.topic_id.orEmpty(),
                    frontCoverUrl = dailyTopic.topic?.front_cover?.m?.url.orEmpty(),
                    title = "${dailyTopic.topic?.title}",
                    viewCount = dailyTopic.topic?.view_count ?: 0,
                    commentCount = dailyTopic.topic?.comment_count ?: 0,
                    praiseCount = dailyTopic.topic?.praise_count ?: 0,
                    praised = dailyTopic.topic?.praised ?: false,
                    appRoute = dailyTopic.topic?.app_route.orEmpty(),
                    shareEntity = dailyTopic.topic?.sns_share_entity,
                    collected = dailyTopic.topic?.collected ?: false,
                    collectCount = dailyTopic.topic?.collect_count ?: 0
            )
        } else {
            TodayTopicAdapterModel(
                    dataId = "",
                    topicId = "",
                    frontCoverUrl = "",
                    title = "",
                    viewCount = 0,
                    commentCount = 0,
                    praiseCount = 0,
                    praised = false,
                    appRoute = "",
                    shareEntity = null,
                    collected = false,
                    collectCount = 0
            )
        }
    }
}
