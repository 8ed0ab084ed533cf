/*
 * A single entry in the recommendation feed: a type string plus nullable payload slots for opus,
 * topics, short video, courses, live room, shop article and two ad slots, all defaulting to null
 * so callers fill only what they need.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.model

import com.cytevan.core.business_center.model.entity.ArticleEntity
import com.cytevan.core.business_center.model.entity.LiveRoomEntity
import com.cytevan.core.business_center.model.entity.OpusEntity
import com.cytevan.core.business_center.model.pojo.BaseEntity
import com.cytevan.core.business_center.model.pojo.community.TopicEntity
import com.cytevan.core.business_center.model.pojo.education.NormalCourseEntity
import com.cytevan.core.business_center.model.pojo.education.OnlineCourseEntity

/**
 * shortVideo and tieTopic reuse TopicEntity, and nothing here ties type to which slot is filled,
 * so readers must check both.
 */
data class RecommendationEntity(
        val type: String,
        val opus: OpusEntity? = null,
        val topic: TopicEntity? = null,
        val shortVideo: TopicEntity? = null,
        val tieTopic: TopicEntity? = null,
        val normalCourse: NormalCourseEntity? = null,
        val onlineCourse: OnlineCourseEntity? = null,
        val liveRoom: LiveRoomEntity? = null,
        val newShopArticle: ArticleEntity? = null,
        val mallAd: AdSlotEntity? = null,
        val feedAd: AdSlotEntity? = null,
): BaseEntity()
