/*
 * Converts recommendation entities into view models by matching each entity's type against
 * ViewType constants. For each match it calls the converter on the payload field that belongs to
 * that type. An entity is dropped when its type matches no branch or when the matching payload is
 * null. The output therefore can be shorter than the input, but it keeps the input order.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.toBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.toFeedAdSlotBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.toMallAdSlotBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.toShortVideoBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.toTieTopicBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.toTopicBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.model.RecommendationEntity
import rx.functions.Func1

/**
 *  Map list of [RecommendationEntity] to list of [TypeViewModel]
 */
internal object MapToViewModels: Func1<List<RecommendationEntity>, List<TypeViewModel>> {
    override fun call(entities: List<RecommendationEntity>): List<TypeViewModel> {
        val viewModels: MutableList<TypeViewModel> = mutableListOf()
        entities.forEach { entity->
            val type = entity.type
            // Branches are tested top to bottom and the first equal type wins. Example: an entity
            // whose type equals ViewType.TOPIC.type but whose topic is null gives null here.
            val viewModel = when(type){
                ViewType.MALL_AD_SLOT.type -> entity.mallAd?.toMallAdSlotBean()
                ViewType.FEED_AD_SLOT.type -> entity.feedAd?.toFeedAdSlotBean()
                ViewType.OPERATE_SHOP_ARTICLE.type -> entity.newShopArticle?.toBean()
                ViewType.TOPIC.type -> entity.topic?.toTopicBean()
                ViewType.TIE_TOPIC.type -> entity.tieTopic?.toTieTopicBean()
                ViewType.OPUS.type -> entity.opus?.toBean()
                ViewType.NORMAL_COURSE.type -> entity.normalCourse?.toBean()
                ViewType.ONLINE_COURSE.type -> entity.onlineCourse?.toBean()
                ViewType.SHORT_VIDEO.type -> entity.shortVideo?.toShortVideoBean()
                ViewType.LIVE_ROOM.type -> entity.liveRoom?.toBean()
                else -> null
            }
            // Only non-null results are added, so a null from the when above is skipped.
            viewModel?.let {
                viewModels.add(it)
            }
        }
        // An empty input list gives an empty mutable list.
        return viewModels
    }
}
