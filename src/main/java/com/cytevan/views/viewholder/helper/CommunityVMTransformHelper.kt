/*
 * Turns a list of home-timeline records into the typed view models that the community and follow
 * feed lists render, choosing one card class for each record. The public mapper reads each
 * record's type string and hands the record to a private builder. Each builder copies the author,
 * time, route, promotion and counter fields into its own card class. The topic builder also looks
 * at the record's media to pick a video, text, single-image or grid card. The three boolean flags
 * pass unchanged from the mapper to every builder, and nothing is stored between calls, so the
 * builders can run in any order.
 */
package com.cytevan.views.viewholder.helper

import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.view.viewholder.CommunityUnitGridAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitImageAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitTextAdapterModel
import com.cytevan.community.view.viewholder.HomeFollowArticleBean
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomBean
import com.cytevan.community.view.viewholder.model.CommunityUnitImageModel
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.model.bean.NormalCourseBean
import com.cytevan.core.business_center.model.bean.OnlineCourseBean
import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.models.HomeTimelineModel
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.model.bean.HomeFollowNormalCourseBean
import com.cytevan.model.bean.HomeFollowOnlineCourseBean

/**
 * Stateless holder class: all the work is in companion functions, so callers never need an
 * instance.
 */
class CommunityVMTransformHelper {

    /**
     * The builders are private, so the mapper below is the only way in; each builder takes one
     * record and always returns a non-null card.
     */
    companion object {
        /**
         * Keeps the input order and returns one card per record whose type is one of the six
         * handled strings. An empty input gives an empty list. The three flags default to true, so
         * callers turn parts of the card off rather than on.
         */
        fun mapHomeTimelineToHolder(
            data: List<HomeTimelineModel>,
            showTailTab: Boolean = true,
            showSubscribeButton: Boolean = true,
            showFollowByWechatButton: Boolean = true
        ): List<TypeViewModel> {
            // The sequence is lazy, but toList at the end runs it once, so each builder is called
            // exactly once per matching record.
            return data.asSequence().map { timeLine ->
                when (timeLine.type) {
                    "new_shop_article" -> {
                        // Article records go to the article card, which, unlike the live-room and
                        // course cards, also carries view, like and collect counters.
                        buildArticleHolder(timeLine, showSubscribeButton, showFollowByWechatButton)
                    }
                    "opus" -> {
                        // Opus and topic records share one builder; the isOpus flag only changes
                        // the card fields chosen when no short video is present.
                        buildTopicHolder(timeLine, true, showTailTab, showSubscribeButton, showFollowByWechatButton)
                    }
                    "topic" -> {
                        // A topic record is a post: its summary is kept as the card text and the
                        // opus id list stays empty.
                        buildTopicHolder(timeLine, false, showTailTab, showSubscribeButton, showFollowByWechatButton)
                    }
                    "live_room" -> {
                        // Live-room records get a card that has a title, a cover and a route, but
                        // no counters.
                        buildLiveRoomHolder(timeLine, showSubscribeButton, showFollowByWechatButton)
                    }
                    "normal_course" -> {
                        // The course builders also store the record's type string, so the card
                        // keeps "normal_course" or "online_course".
                        buildNormalCourseHolder(timeLine, showSubscribeButton, showFollowByWechatButton)
                    }
                    "online_course" -> {
                        buildOnlineCourseHolder(timeLine, showSubscribeButton, showFollowByWechatButton)
                    }
                    else -> {
                        // Unknown type strings give null here, and filterNotNull then drops them,
                        // so an unrecognised feed entry vanishes silently instead of throwing.
                        null
                    }
                }
                }.filterNotNull().toList()
        }

        /**
         * Picks one of four card classes for an opus or topic record. The short-video test comes
         * first, so any record with at least one video item becomes a video card whatever its
         * isOpus value. Otherwise the number of timeline items decides: none gives a text card,
         * one gives a single-image card, and two or more give a grid card.
         */
        private fun buildTopicHolder(
            model: HomeTimelineModel,
            isOpus: Boolean,
            showTailTab: Boolean,
            showSubscribeButton: Boolean,
            showFollowByWechatButton: Boolean
        ): TypeViewModel {
            // A null shortVideo or a null item list both end up as null here, which the next check
            // counts as "no video".
            val shortVideoItems = model.shortVideo?.items
            // True only when the item list exists and has at least one entry; an empty list counts
            // as no video.
            val boolean = !shortVideoItems.isNullOrEmpty()
            // Only the video branch sends the group id and group icon; the three image and text
            // branches always send 0 as the label id.
            return if (boolean) {
                // The video card plays the first item's url, uses the cover's m-size url, and
                // falls back to 0 for width and height when they are missing. Views under 10000
                // show as the plain number: 9999 becomes "9999". From 10000 up, the count is
                // divided by 10000, formatted with one fraction digit and followed by '万'. For
                // example, 25300 becomes 2.53 before it reaches the formatter. The subscribe
                // button needs the flag on, an author uid different from the signed-in user's uid,
                // and is_friend not true, so a null is_friend still lets it show.
                SimpleShortVideoTopicBean(
                    model.id ?: "",//feedId
                    model.author.avatar.m.url ?: "",//icon
                    model.author.hanging_mark ?: "",//identityTitle
                    model.author.verified_type ?: "",//Certification = "" // 是否认证 WXAPerson企业, `` 个人
                    model.author.uid ?: "",//userId
                    model.author.nickname.toString(),//userName
                    TimeUtil.getTimeString(model.time.toLong()),//content date
                    false, //retwitNameEmpty
                    model.summary ?: "",//retWitContent
                    if (showTailTab) model.group.name.toString() else "",//labels
                    model.group.group_id, //labelsId
                    model.group.icon ?: "",//labelsIcon
                    model.comment_count, //commentCount#评论计数
                    model.praise_count,//likeCount
                    model.collect_count,//collectCount
                    model.isPraised, //isLike
                    model.isCollected, //isCollect
                    model.objId ?: "",//obj_id
                    model.app_route ?: "",//app_route
                    model.shortVideo?.cover?.m?.url ?: "",//cover_uri
                    model.shortVideo?.items?.firstOrNull()?.url ?: "",//url
                    model.shortVideo?.width?.toInt() ?: 0,//width
                    model.shortVideo?.height?.toInt() ?: 0,//height
                    if(model.view_count < 10000) model.view_count.toString() else XDecimalUtil.fractionDigits(model.view_count.toDouble() / 10000, 1) + '万',//viewCount
                    showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                    authorWechatId = model.author.wechatId ?: "",
                    showFollowByWechatButton = showFollowByWechatButton
                )
            } else {
                // Only the size matters here: each item's image is read in the single-image and
                // grid branches, but never in the text branch.
                when (model.timeline_items.size) {
                    // Text card: for an opus the text is blank and isOpus is passed twice, in two
                    // positions. The image id list is always empty. Missing goods or courses are
                    // replaced by default beans, and the matching valid flag is set false, so the
                    // card can tell real content from placeholders.
                    0 -> CommunityUnitTextAdapterModel(
                        model.id ?: "",//feedId
                        model.author.avatar.m.url ?: "",//icon
                        model.author.hanging_mark ?: "",//levelType
                        model.author.verified_type ?: "",//Certification = "" // 是否认证 WXAPerson企业, `` 个人
                        model.author.uid ?: "", //userId
                        model.author.nickname.toString(),//userName
                        TimeUtil.getTimeString(model.time.toLong()),//content date
                        false, //retwitNameEmpty
                        if (isOpus) "" else model.summary.toString(),//retWitContent
                        isOpus,//opusContent是作品不是帖子
                        if (showTailTab) model.group.name.toString() else "",//labels
                        0, //labels_id
                        model.comment_count,//commentCount#评论计数
                        model.praise_count,//likeCount
                        model.isPraised, //isLike
                        model.app_route ?: "",//app_route
                        model.sns_share_entity,
                        "",//创建帖子传空
                        model.isCollected, //isCollect
                        model.collect_count, //collectCount
                        emptyList(),//image_ids
                        isOpus,//isOpus
                        contentItem = TopicContentItemBean(
                            type = model.contentItem?.type ?: "",
                            validGoods = model.contentItem?.goods != null,
                            goods = model.contentItem?.goods?.toBean() ?: GoodsBean(),
                            validNormalCourse = model.contentItem?.normalCourse != null,
                            normalCourse = model.contentItem?.normalCourse?.toBean() ?: NormalCourseBean(),
                            validOnlineCourse = model.contentItem?.online_course != null,
                            onlineCourse = model.contentItem?.online_course?.toBean() ?: OnlineCourseBean()
                        ),
                        viewCount = model.view_count,
                        showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                        isPromotion = model.isPromotion,
                        authorWechatId = model.author.wechatId ?: "",
                        showFollowByWechatButton = showFollowByWechatButton
                    )
                    // Single-image card: builds one image model from the first item, using its
                    // url, its image id and an ImageCollectionModel wrapping the same image. For
                    // an opus, the id list holds every item's opus_id, so it has one entry. For a
                    // topic the list is empty.
                    1 -> CommunityUnitImageAdapterModel(
                        model.id ?: "",//feedId
                        model.author.avatar.m.url ?: "",//icon
                        model.author.hanging_mark ?: "",//levelType
                        model.author.verified_type ?: "",//Certification = "" // 是否认证 WXAPerson企业, `` 个人
                        model.author.uid ?: "", //userId
                        model.author.nickname.toString(),//userName
                        TimeUtil.getTimeString(model.time.toLong()),//content date
                        false, //retwitNameEmpty
                        if (isOpus) "" else model.summary.toString(),//retWitContent
                        model.timeline_items[0].image.let {
                            // With a null url or image id, an empty string takes its place, so the
                            // image model always gets non-null text.
                            CommunityUnitImageModel(
                                it.url ?: "",
                                it.image_id ?: "",
                                ImageCollectionModel(it)
                            )
                        },
                        isOpus,//opusContent是作品不是帖子
                        if (showTailTab) model.group.name.toString() else "",//labels
                        0, //labels_id
                        model.comment_count,//commentCount#评论计数
                        model.praise_count,//likeCount
                        model.isPraised, //isLike
                        model.app_route ?: "",//app_route
                        model.sns_share_entity,
                        "",//创建帖子传空
                        model.isCollected, //isCollect
                        model.collect_count, //collectCount
                        if (isOpus) model.timeline_items.map { it.opus_id } else emptyList(),//image_ids
                        isOpus,//isOpus
                        contentItem = TopicContentItemBean(
                            type = model.contentItem?.type ?: "",
                            validGoods = model.contentItem?.goods != null,
                            goods = model.contentItem?.goods?.toBean() ?: GoodsBean(),
                            validNormalCourse = model.contentItem?.normalCourse != null,
                            normalCourse = model.contentItem?.normalCourse?.toBean() ?: NormalCourseBean(),
                            validOnlineCourse = model.contentItem?.online_course != null,
                            onlineCourse = model.contentItem?.online_course?.toBean() ?: OnlineCourseBean()
                        ),
                        viewCount = model.view_count,
                        showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                        isPromotion = model.isPromotion,
                        authorWechatId = model.author.wechatId ?: "",
                        showFollowByWechatButton = showFollowByWechatButton
                    )
                    else -> CommunityUnitGridAdapterModel(
                        model.id ?: "",//feedId
                        model.author.avatar.m.url ?: "",//icon
                        model.author.hanging_mark ?: "",//levelType
                        model.author.verified_type ?: "",//Certification = "" // 是否认证 WXAPerson企业, `` 个人
                        model.author.uid ?: "", //userId
                        model.author.nickname.toString(),//userName
                        TimeUtil.getTimeString(model.time.toLong()),//content date
                        false, //retwitNameEmpty
                        if (isOpus) "" else model.summary.toString(),//retWitContent
                        model.timeline_items.map {
                            // Grid card: one image model per timeline item, in item order. The
                            // list is made mutable, so the card can change it after creation.
                            // Three items give three image models and, for an opus, three opus ids
                            // in the same order.
                            it.image.let { image ->
                                CommunityUnitImageModel(
                                    image.url ?: "",
                                    image.image_id.toString(), ImageCollectionModel(image)
                                )
                            }
                        }.toMutableList(),
                        isOpus,//opusContent是作品不是帖子
                        if (showTailTab) model.group.name.toString() else "",//labels
                        0, //labels_id
                        model.comment_count,//commentCount#评论计数
                        model.praise_count,//likeCount
                        model.isPraised, //isLike
                        model.app_route ?: "",//app_route
                        model.sns_share_entity,
                        "",//创建帖子传空
                        model.isCollected, //isCollect
                        model.collect_count, //collectCount
                        if (isOpus) model.timeline_items.map { it.opus_id } else emptyList(),//image_ids
                        isOpus,//isOpus
                        contentItem = TopicContentItemBean(
                            type = model.contentItem?.type ?: "",
                            validGoods = model.contentItem?.goods != null,
                            goods = model.contentItem?.goods?.toBean() ?: GoodsBean(),
                            validNormalCourse = model.contentItem?.normalCourse != null,
                            normalCourse = model.contentItem?.normalCourse?.toBean() ?: NormalCourseBean(),
                            validOnlineCourse = model.contentItem?.online_course != null,
                            onlineCourse = model.contentItem?.online_course?.toBean() ?: OnlineCourseBean()
                        ),
                        viewCount = model.view_count,
                        showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                        isPromotion = model.isPromotion,
                        authorWechatId = model.author.wechatId ?: "",
                        showFollowByWechatButton = showFollowByWechatButton
                    )
                }

            }

        }

        /**
         * Builds the article card; the cover is the first item's image url, and it is empty when
         * there are no items, because getOrNull avoids an index error.
         */
        private fun buildArticleHolder(
            model: HomeTimelineModel,
            showSubscribeButton: Boolean,
            showFollowByWechatButton: Boolean
        ): TypeViewModel {
            // Of the four simple cards, this is the only one that receives viewCount, collect and
            // like state; the subscribe rule matches the topic builder's: flag on, author not the
            // current user, and not already a friend.
            return HomeFollowArticleBean(
                id = model.id ?: "",
                avatarUrl = model.author.avatar.m.url ?: "",
                avatarHangingUrl = model.author.hanging_mark ?: "",
                verifiedType = model.author.verified_type ?: "",
                userId = model.author.uid ?: "",
                name = model.author.nickname.toString(),
                postTime = TimeUtil.getTimeString(model.time.toLong()),
                title = model.summary,
                cover = model.timeline_items.getOrNull(0)?.image?.url ?: "",
                route = model.app_route ?: "",
                viewCount = model.view_count,
                isCollected = model.isCollected,
                collectCount = model.collect_count,
                isLiked = model.isPraised,
                likedCount = model.praise_count,
                showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                isPromotion = model.isPromotion,
                authorWechatId = model.author.wechatId ?: "",
                showFollowByWechatButton = showFollowByWechatButton
            )
        }

        /**
         * Builds the live-room card; the summary becomes the title, with an empty string when it
         * is null.
         */
        private fun buildLiveRoomHolder(
            model: HomeTimelineModel,
            showSubscribeButton: Boolean,
            showFollowByWechatButton: Boolean
        ): TypeViewModel {
            // This card and the two course cards are filled the same way: author fields, post time
            // from the record's time value, first-image cover, route and promotion flag.
            return HomeFollowLiveRoomBean(
                id = model.id ?: "",
                avatarUrl = model.author.avatar.m.url ?: "",
                avatarHangingUrl = model.author.hanging_mark ?: "",
                verifiedType = model.author.verified_type ?: "",
                userId = model.author.uid ?: "",
                name = model.author.nickname.toString(),
                postTime = TimeUtil.getTimeString(model.time.toLong()),
                title = model.summary ?: "",
                cover = model.timeline_items.getOrNull(0)?.image?.url ?: "",
                route = model.app_route ?: "",
                showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                isPromotion = model.isPromotion,
                authorWechatId = model.author.wechatId ?: "",
                showFollowByWechatButton = showFollowByWechatButton
            )
        }

        /**
         * Builds the normal-course card in the same way as the live-room card, and also passes the
         * record's type through unchanged.
         */
        private fun buildNormalCourseHolder(
            model: HomeTimelineModel,
            showSubscribeButton: Boolean,
            showFollowByWechatButton: Boolean
        ): TypeViewModel {
            // The type field always holds "normal_course" here, because the mapper only calls this
            // builder for that string.
            return HomeFollowNormalCourseBean(
                id = model.id ?: "",
                type = model.type,
                avatarUrl = model.author.avatar.m.url ?: "",
                avatarHangingUrl = model.author.hanging_mark ?: "",
                verifiedType = model.author.verified_type ?: "",
                userId = model.author.uid ?: "",
                name = model.author.nickname.toString(),
                postTime = TimeUtil.getTimeString(model.time.toLong()),
                title = model.summary ?: "",
                cover = model.timeline_items.getOrNull(0)?.image?.url ?: "",
                route = model.app_route ?: "",
                showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                isPromotion = model.isPromotion,
                authorWechatId = model.author.wechatId ?: "",
                showFollowByWechatButton = showFollowByWechatButton
            )
        }

        /**
         * Builds the online-course card; it is filled field for field like the normal-course card,
         * with only the target class different.
         */
        private fun buildOnlineCourseHolder(
            model: HomeTimelineModel,
            showSubscribeButton: Boolean,
            showFollowByWechatButton: Boolean
        ): TypeViewModel {
            // The route comes from app_route and is empty when it is missing, so the card gets a
            // non-null string even when it has no target.
            return HomeFollowOnlineCourseBean(
                id = model.id ?: "",
                type = model.type,
                avatarUrl = model.author.avatar.m.url ?: "",
                avatarHangingUrl = model.author.hanging_mark ?: "",
                verifiedType = model.author.verified_type ?: "",
                userId = model.author.uid ?: "",
                name = model.author.nickname.toString(),
                postTime = TimeUtil.getTimeString(model.time.toLong()),
                title = model.summary ?: "",
                cover = model.timeline_items.getOrNull(0)?.image?.url ?: "",
                route = model.app_route ?: "",
                showSubscribeButton = showSubscribeButton && (model.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && model.author?.is_friend != true,
                isPromotion = model.isPromotion,
                authorWechatId = model.author.wechatId ?: "",
                showFollowByWechatButton = showFollowByWechatButton
            )
        }
    }
}
