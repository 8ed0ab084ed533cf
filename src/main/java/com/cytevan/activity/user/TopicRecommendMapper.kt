/*
 * Converts a page of TopicPojo into HRecommendBean items for the short-video topic slot and serves
 * as the map step in the activity's paging stream. Each topic becomes one bean, in the same order,
 * with missing text fields replaced by empty strings.
 */
package com.cytevan.activity.user

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

import rx.functions.Func1

/**
 * getInstance builds a new instance on every call; the class has no fields.
 */
internal class TopicRecommendMapper private constructor() : Func1<List<TopicPojo>, List<HRecommendBean>> {

    companion object {
        @JvmStatic
        fun getInstance(): TopicRecommendMapper {
            return TopicRecommendMapper()
        }
    }

    override fun call(pojoList: List<TopicPojo>): List<HRecommendBean> {
        val itemList: MutableList<HRecommendBean> = ArrayList<HRecommendBean>(pojoList.size)
        for (pojo in pojoList) {
            val shortVideo = pojo.shortVideo
            // Prefers the video cover, then the topic's front cover, then an empty string.
            val imageUrl = shortVideo?.cover?.m?.url ?: pojo.front_cover?.m?.url ?: ""
            // Gives 0f when there is no video or its height truncates to 0 as an int, so any
            // height below 1 also yields 0f and the division never runs on it.
            val imageRatio = if (shortVideo != null && shortVideo.height.toInt() != 0) {
                (shortVideo.width / shortVideo.height).toFloat()
            } else 0f
            // Arguments are positional. The third string is always empty, the JsonObject is new
            // and empty, and the last flag is false. Slot and view type are fixed to
            // HRecommendShortVideoTopic, which matches the activity's click filter.
            itemList.add(
                    HRecommendBean(
                            pojo.topic_id ?: "",
                            imageUrl,
                            "",
                            pojo.author?.nickname ?: "",
                            pojo.author?.avatar?.m?.url ?: "",
                            pojo.author?.hanging_mark ?: "",
                            pojo.author?.verified_type ?: "",
                            pojo.collected,
                            pojo.app_route ?: "",
                            pojo.author?.uid ?: "",
                            pojo.title ?: "",
                            imageRatio,
                            ResourceSlotType.HRecommendShortVideoTopic.slotType,
                            ResourceSlotType.HRecommendShortVideoTopic.viewType,
                            JsonObject(),
                            false
                    )
            )
        }

        return itemList
    }
}
