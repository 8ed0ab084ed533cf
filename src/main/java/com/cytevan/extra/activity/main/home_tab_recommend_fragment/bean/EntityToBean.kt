/*
 * Turns backend entities for the recommend tab (articles, ad slots, topics, opus works, courses
 * and live rooms) into display beans. Each function is a stand-alone extension that builds one
 * bean from one entity, so there is no shared state and no required call order. Null fields become
 * empty strings, false, 0 or empty lists. Where a detail route is needed and the entity has none,
 * one is built from the entity's id with the lorroro scheme.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.obrania.core.VideoInfo
import com.cytevan.core.business_center.model.entity.ArticleEntity
import com.cytevan.core.business_center.model.entity.LiveRoomEntity
import com.cytevan.core.business_center.model.entity.OpusEntity
import com.cytevan.core.business_center.model.pojo.community.TopicEntity
import com.cytevan.core.business_center.model.pojo.education.NormalCourseEntity
import com.cytevan.core.business_center.model.pojo.education.OnlineCourseEntity
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.model.AdSlotEntity
import com.cytevan.media.player.VideoBean

/**
 *通用tab页面model转bean
 */

// ShopArticle
fun ArticleEntity.toBean(): OperateShopArticleBean {
    // The cover comes from the medium size and the avatar from the small size. The route is built
    // from id, so a null id yields a route whose id parameter is empty.
    return OperateShopArticleBean(
            id ?: "",
            cover?.m?.url ?: "",
            author?.uid ?: "",
            author?.nickname ?: "",
            author?.avatar?.s?.url ?: "",
            author?.hanging_mark ?: "",
            author?.verified_type ?: "",
            author?.wechatId?:"",
            author?.is_friend?:false,
            summary ?: "",
            "lorroro://community/articles/detail?id=${id ?: ""}",
            collected,
            collectCount,
            praised,
            praiseCount
    )
}

/**
 * The id is turned into text with toString. A null title, image or route becomes an empty string,
 * and ratio is passed through unchanged.
 */
fun AdSlotEntity.toFeedAdSlotBean(): FeedAdSlotBean {
    return FeedAdSlotBean(
            id.toString(),
            title ?: "",
            image ?: "",
            route ?: "",
            ratio
    )
}

/**
 * This maps the same fields the same way as toFeedAdSlotBean, but builds a MallAdSlotBean.
 */
fun AdSlotEntity.toMallAdSlotBean(): MallAdSlotBean {
    return MallAdSlotBean(
            id.toString(),
            title?:"",
            image ?: "",
            route ?: "",
            ratio
    )
}

// ShortVideo
fun TopicEntity.toShortVideoBean(): ShortVideoBean {
    // the default video item, otherwise the first one
    val videoItem = shortVideo?.items?.let { items ->
        items.firstOrNull { it.isIs_default } ?: items.firstOrNull()
    }
    // With no matching video item, the url is empty and the format code is 2. The aspect ratio is
    // width divided by height. For example, 720 by 1280 gives 0.5625, and a missing shortVideo
    // gives 0.0.
    return ShortVideoBean(
            topic_id.toString(),
            VideoBean(
                    videoItem?.url ?: "",
                    "",
                    when (videoItem?.eumeFormat) {
                        // MP4 maps to 1 and FLV to 0. Any other format, or a missing item, maps to
                        // 2.
                        VideoInfo.Format.MP4 -> 1
                        VideoInfo.Format.FLV -> 0
                        else -> 2
                    }
            ),
            shortVideo?.cover?.m?.url ?: "",
            (shortVideo?.width?.div(shortVideo?.height ?: 0.0) ?: 0).toDouble(),
            author?.uid ?: "",
            author?.nickname ?: "",
            author?.avatar?.m?.url ?: "",
            author?.hanging_mark ?: "",
            author?.verified_type ?: "",
            author?.wechatId ?: "",
            author?.salesGroupId ?: 0,
            pureContent ?: "",
            author?.is_friend ?: false,
            collect_count,
            collected,
            comment_count,
            praise_count,
            praised,
            recommend_goods_count,
            ""
    )
}

/**
 * Entity转换支持正方形封面贴子Bean
 */
fun TopicEntity.toTieTopicBean(): TieTopicBean {
    return TieTopicBean(
            topic_id ?: "",
            (front_cover ?: cover)?.m?.url ?: "",
            author?.uid ?: "",
            author?.nickname ?: "",
            author?.avatar?.s?.url ?: "",
            author?.hanging_mark ?: "",
            author?.verified_type ?: "",
            author?.wechatId ?: "",
            author?.is_friend ?: false,
            summary ?: "",
            if (app_route.isNullOrEmpty())
                "lorroro://topic/${topic_id ?: ""}"
            else
                "$app_route",
            collected,
            collect_count,
            praised,
            praise_count,
            comment_count
    )
}

/**
 * Entity转换贴子Bean
 */
fun TopicEntity.toTopicBean(): TopicBean{
    // Same field mapping and route fallback as toTieTopicBean, in the same argument order, so
    // changes to one usually belong in both.
    return TopicBean(
            topic_id ?: "",
            (front_cover ?: cover)?.m?.url ?: "",
            author?.uid ?: "",
            author?.nickname ?: "",
            author?.avatar?.s?.url ?: "",
            author?.hanging_mark ?: "",
            author?.verified_type ?: "",
            author?.wechatId ?: "",
            author?.is_friend ?: false,
            summary ?: "",
            if (app_route.isNullOrEmpty())
                "lorroro://topic/${topic_id ?: ""}"
            else
                "$app_route",
            collected,
            collect_count,
            praised,
            praise_count,
            comment_count
    )
}

// Opus
fun OpusEntity.toBean(): OpusBean {
    // Three cover sizes are passed (m, l and w). The ratio that follows is computed from the
    // medium cover only.
    return OpusBean(
            share_id ?: "",
            cover?.m?.url ?: "",
            cover?.l?.url ?: "",
            cover?.w?.url ?: "",
            ((cover?.m?.let {
                // Width over height as Float. For example, 600 by 800 gives 0.75. A zero height,
                // or no medium cover at all, gives 1f.
                if (it.height != 0.0)
                    it.width.toFloat().div(it.height.toFloat())
                else
                    1f
            }) ?: 1f),
            user?.uid ?: "",
            user?.nickname ?: "",
            user?.avatar?.s?.url ?: "",
            user?.hanging_mark ?: "",
            user?.verified_type ?: "",
            user?.wechatId ?: "",
            user?.is_friend?:false,
            content ?: "",
            "lorroro://opus?id=${share_id ?: ""}",
            isCollected,
            collect_count,
            comment_count,
            tags?.map {
                // Only tag names are kept. Null tags give an empty list.
                it.name
            } ?: emptyList()
    )
}

// NormalCourse
fun NormalCourseEntity.toBean(): NormalCourseBean {
    // The video url and format both come from the first item, with no preference for a default
    // item as in toShortVideoBean. With no items both are empty strings.
    return NormalCourseBean(
            course_id ?: "",
            author?.uid ?: "",
            author?.nickname ?: "",
            author?.avatar?.s?.url ?: "",
            author?.hanging_mark ?: "",
            author?.verified_type ?: "",
            author?.wechatId ?: "",
            author?.is_friend ?: false,
            front_cover?.m?.url ?: "",
            video?.items?.firstOrNull()?.url ?: "",
            video?.items?.firstOrNull()?.format ?: "",
            title ?: "",
            summary ?: "",
            isCollected,
            collect_count,
            isPraised,
            praise_count,
            comment_count,
            diamond_coins,
            is_free
    )
}

// OnlineCourse
fun OnlineCourseEntity.toBean(): OnlineCourseBean {
    // The name and avatar come from teacher, while wechatId and is_friend come from the nested
    // teacher.user. A missing user gives an empty string and false.
    return OnlineCourseBean(
            id ?: "",
            teacher?.uid ?: "",
            teacher?.name ?: "",
            teacher?.avatar?.s?.url ?: "",
            teacher?.hanging_mark ?: "",
            teacher?.user?.wechatId ?: "",
            teacher?.user?.is_friend?:false,
            cover?.m?.url ?: "",
            free_video?.items?.firstOrNull()?.url ?: "",
            free_video?.items?.firstOrNull()?.format ?: "",
            title ?: "",
            diamond_coins,
            target ?: "",
            show_tags ?: emptyList()
    )
}

// LiveRoom
fun LiveRoomEntity.toBean(): LiveRoomBean {
    // A play_url_type of exactly "rtmp" gives 0, and any other value gives 1. channel and host are
    // read without safe calls, and duration is widened to Long.
    return LiveRoomBean(
            room_id ?: "",
            channel.play_url ?: "",
            if (channel.play_url_type == "rtmp")
                0
            else
                1,
            cover?.m?.url ?: "",
            status,
            host.nickname ?: "",
            name,
            duration.toLong(),
            this.watched_count
    )
}
