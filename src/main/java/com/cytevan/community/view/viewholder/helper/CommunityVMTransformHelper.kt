/*
 * Turns home timeline records into row view models for a mixed feed. The model type depends on
 * each record's type string and, for topic and opus records, on how many timeline items the record
 * carries. mapHomeTimelineToHolder is the entry point and hands each record to a private builder.
 * Each builder flattens author, time, summary, route and counters, and decides whether to show a
 * subscribe button by comparing the author uid with the signed-in user's uid from UserDataUtil and
 * checking is_friend. getTimeLineTypeFromViewModel maps a built model back to its type string;
 * nothing is cached, so the current uid is read again for every record converted.
 */
package com.cytevan.community.view.viewholder.helper

import com.cytevan.community.view.viewholder.CommunityUnitGridAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitImageAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitTextAdapterModel
import com.cytevan.community.view.viewholder.HomeFollowArticleBean
import com.cytevan.community.view.viewholder.HomeFollowCourseBean
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomBean
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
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

/**
 * Holds no instance state; every member lives in the companion object and is called statically.
 */
class CommunityVMTransformHelper {

    /**
     * The TIME_LINE_* constants are the values matched against HomeTimelineModel.type, and the
     * same values are returned by the reverse lookup.
     */
    companion object {
        const val TIME_LINE_TOPIC = "topic"
        const val TIME_LINE_OPUS = "opus"
        const val TIME_LINE_ARTICLE = "new_shop_article"
        const val TIME_LINE_LIVE_ROOM = "live_room"
        const val TIME_LINE_ONLINE_COURSE = "online_course"
        const val TIME_LINE_NORMAL_COURSE = "normal_course"//标准课程

        /**
         * Records whose type matches none of the six constants map to null and are dropped, so the
         * result can be shorter than the input while keeping input order. For example, types
         * ["opus", "video", "live_room"] yield two models: a unit model and a live room bean. An
         * empty input yields an empty list. showTailTab only reaches unit models, while
         * showSubscribeButton reaches every builder.
         */
        fun mapHomeTimelineToHolder(
                data: List<HomeTimelineModel>,
                showTailTab :Boolean = true,
                showSubscribeButton :Boolean = true
        ): List<TypeViewModel> {

            // The sequence builds each model once in one lazy pass, and the final toList
            // materializes it.
            return data.asSequence().map {
                when (it.type) {
                    TIME_LINE_ARTICLE -> this.toArticleHolder(it, showSubscribeButton)
                    // Opus and topic records share toUnitHolder; the boolean tells it to blank the
                    // summary for opus and to collect opus ids.
                    TIME_LINE_OPUS -> this.toUnitHolder(it, true, showTailTab, showSubscribeButton)
                    TIME_LINE_TOPIC -> this.toUnitHolder(it, false, showTailTab, showSubscribeButton)
                    TIME_LINE_LIVE_ROOM -> this.toLiveRoomHolder(it, showSubscribeButton)
                    // Both course types share one builder, which stores the original type string
                    // on the bean so the reverse lookup can tell them apart.
                    TIME_LINE_ONLINE_COURSE, TIME_LINE_NORMAL_COURSE -> this.toCourseHolder(it, showSubscribeButton)
                    else -> null
                }
            }.filterNotNull().toList()

        }

        /**
         * Accepts Any?, so null or any unrelated object returns null rather than throwing.
         */
        fun getTimeLineTypeFromViewModel(typeViewModel: Any?): String? {
            return when (typeViewModel) {
                is HomeFollowArticleBean ->{
                    TIME_LINE_ARTICLE
                }
                is HomeFollowLiveRoomBean ->{
                    TIME_LINE_LIVE_ROOM
                }
                is HomeFollowCourseBean ->{
                    // Returns whatever toCourseHolder copied from the record, i.e. online_course
                    // or normal_course for beans built here.
                    typeViewModel.type
                }
                is BaseCommunityUnitModel ->{
                    // Unit models carry the isOpus flag set at build time, which is the only thing
                    // separating opus from topic in this direction.
                    if(typeViewModel.isOpus) TIME_LINE_OPUS else TIME_LINE_TOPIC
                }
                else -> {
                    null
                }
            }
        }


        /**
         * Builds the article bean, turning missing id, hanging mark, verified type, uid and route
         * into empty strings so the bean never holds null for them. It carries view, collect and
         * praise state, which the live room and course builders leave out.
         */
        private fun toArticleHolder(model: HomeTimelineModel, showSubscribeButton: Boolean): TypeViewModel = model.run {

            val id = this.id.orEmpty()
            val headUrl = this.author.avatar.m.url ?: ""
            val hangingMark = this.author.hanging_mark.orEmpty()
            val verifiedType = this.author.verified_type.orEmpty()
            val userId = this.author.uid.orEmpty()
            val nickname = this.author.nickname.toString()
            // time is converted with toLong before formatting, so the displayed string is whatever
            // TimeUtil.getTimeString produces for that value.
            val times = TimeUtil.getTimeString(this.time.toLong())
            val summary = this.summary
            val appRoute = this.app_route.orEmpty()
            // Only the first timeline item's image becomes the cover; getOrNull plus the fallback
            // give an empty string when there are no items or no URL.
            val imageUrl = this.timeline_items.getOrNull(0)?.image?.url ?: ""
            val viewCount = this.view_count
            val isCollectedArticle = this.isCollected
            val collectCount = this.collect_count
            val isPraisedArticle = this.isPraised
            val praiseCount = this.praise_count
            // Shown only if the caller allows it, the author is not the signed-in user and
            // is_friend is not true, with null counting as not a friend. Example: flag true,
            // author uid "42", current uid "7", is_friend null gives true; the same record with
            // current uid "42" gives false.
            val isShowSubscribeButton = showSubscribeButton && userId != UserDataUtil.getInstance().getUserData().getUid() && this.author?.is_friend != true
            val promotion = this.isPromotion


            HomeFollowArticleBean(
                    id = id,
                    head_url = headUrl,
                    hanging_mark = hangingMark,
                    verified_type = verifiedType,
                    user_id = userId,
                    user_nickname = nickname,
                    time = times,
                    summary = summary,
                    app_route = appRoute,
                    image_url = imageUrl,
                    view_count = viewCount,
                    is_collected = isCollectedArticle,
                    collect_count = collectCount,
                    is_praised = isPraisedArticle,
                    praise_count = praiseCount,
                    is_show_subscribe_button = isShowSubscribeButton,
                    promotion = promotion
            )
        }

        /**
         * Builds the live room bean with the same author, time, summary, route and cover handling
         * as the article builder, but without any counters.
         */
        private fun toLiveRoomHolder(model: HomeTimelineModel, showSubscribeButton: Boolean): TypeViewModel = model.run {

            val id = this.id ?: ""
            val headUrl = this.author.avatar.m.url ?: ""
            val hangingMark = this.author.hanging_mark ?: ""
            val verifiedType = this.author.verified_type ?: ""
            val userId = this.author.uid ?: ""
            val nickname = this.author.nickname.toString()
            val times = TimeUtil.getTimeString(this.time.toLong())
            val summary = this.summary ?: ""
            val app_route = this.app_route ?: ""
            val image_url = this.timeline_items.getOrNull(0)?.image?.url ?: ""
            // Uses the same three-part subscribe rule as the article builder.
            val isShowSubscribeButton = showSubscribeButton && userId != UserDataUtil.getInstance().userData.uid && this.author?.is_friend != true
            val promotion = this.isPromotion
            HomeFollowLiveRoomBean(
                    id = id,
                    head_url = headUrl,
                    hanging_mark = hangingMark,
                    verified_type = verifiedType,
                    user_id = userId,
                    user_nickname = nickname,
                    time = times,
                    summary = summary,
                    app_route = app_route,
                    image_url = image_url,
                    is_show_subscribe_button = isShowSubscribeButton,
                    promotion = promotion
            )
        }


        /**
         * Builds the course bean. Keeping this.type lets the bean remember whether it came from an
         * online or a normal course record.
         */
        private fun toCourseHolder(model: HomeTimelineModel, showSubscribeButton: Boolean): TypeViewModel = model.run {

            val courseId = id ?: ""
            val courseType = this.type
            val headUrl = this.author.avatar.m.url ?: ""
            val hangingMark = this.author.hanging_mark ?: ""
            val verifiedType = this.author.verified_type ?: ""
            val userId = this.author.uid ?: ""
            val nickname = this.author.nickname.toString()
            val times = TimeUtil.getTimeString(this.time.toLong())
            val summary = this.summary ?: ""
            val appRoute = this.app_route ?: ""
            // The cover is the first item's image, or an empty string when there is none.
            val coverUrl = this.timeline_items.getOrNull(0)?.image?.url ?: ""
            val isShowSubscribeButton = showSubscribeButton && userId != UserDataUtil.getInstance().userData.uid && this.author?.is_friend != true
            val promotion = this.isPromotion
            HomeFollowCourseBean(
                    id = courseId,
                    app_route = appRoute,
                    type = courseType,
                    head_url = headUrl,
                    user_id = userId,
                    user_nickname = nickname,
                    image_url = coverUrl,
                    verified_type = verifiedType,
                    hanging_mark = hangingMark,
                    time = times,
                    summary = summary,
                    is_show_subscribe_button = isShowSubscribeButton,
                    promotion = promotion
            )
        }


        /**
         * Picks the layout from the number of timeline items: 0 gives a text model, exactly 1
         * gives a single image model, and 2 or more give a grid model. All three branches pass the
         * same author, time, counters, share entity, route, content item and subscribe values, so
         * a change to one of these usually has to be made in all three.
         */
        private fun toUnitHolder(model: HomeTimelineModel, isOpus: Boolean, showTailTab :Boolean, showSubscribeButton: Boolean): TypeViewModel {

            // Filled only in the grid branch; the text and image branches never read it.
            var itemsResponse: MutableList<CommunityUnitImageModel>? = null
            val timeLineItems = model.timeline_items

            // Declared as a val without an initializer; each branch of the if chain assigns it
            // exactly once, and that value is returned.
            val when1: TypeViewModel
            if (timeLineItems.size == 0) {

                when1 = model.run {
                    // The text model gets an empty opus id list. Its summary is blank for opus and
                    // the record summary otherwise, and its group name is present only when
                    // showTailTab is set. In the content item bean each has_ flag records whether
                    // that part exists, and an empty bean stands in when it is absent. Example: a
                    // content item with goods but no course gives has_goods true,
                    // has_normal_course false and a default NormalCourseBean.
                    CommunityUnitTextAdapterModel(

                            this.id.orEmpty(),
                            this.author.avatar.m.getUrl() ?: "",
                            this.author.hanging_mark.orEmpty(),
                            this.author.verified_type.orEmpty(),
                            this.author.uid.orEmpty(),
                            this.author.nickname.toString(),
                            TimeUtil.getTimeString(this.time.toLong()),
                            false,
                            if (isOpus) "" else this.summary.toString(),
                            isOpus,
                            if (showTailTab) this.group.name.toString() else "",
                            0,
                            this.comment_count,
                            this.praise_count,
                            this.isPraised,
                            this.app_route.orEmpty(),
                            this.sns_share_entity,
                            "",
                            this.isCollected,
                            this.collect_count,
                            listOf(),
                            isOpus,
                            topic_content_item_bean = TopicContentItemBean(
                                    type = this.contentItem?.type ?:"",
                                    has_goods = this.contentItem?.goods != null,
                                    goods = this.contentItem?.goods?.toBean() ?: GoodsBean(),
                                    has_normal_course = this.contentItem?.normalCourse != null,
                                    normal_course = this.contentItem?.normalCourse?.toBean() ?: NormalCourseBean(),
                                    has_online_course = this.contentItem?.online_course != null,
                                    online_course = this.contentItem?.online_course?.toBean() ?: OnlineCourseBean()
                            ),
                            view_count = this.view_count,
                            is_show_subscribe_button = showSubscribeButton && (this.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && this.author?.is_friend != true,
                            promotion = this.isPromotion
                    )
                }

            } else if (timeLineItems.size == 1) {
                when1 = model.run {
                    // The single image model takes its one picture from item 0. For opus records
                    // it also gets a one-element list with that item's opus_id; for topic records
                    // the list is empty.
                    CommunityUnitImageAdapterModel(

                            this.id ?: "",
                            this.author.avatar.m.getUrl() ?: "",
                            this.author.hanging_mark ?: "",
                            this.author.verified_type ?: "",
                            this.author.uid ?: "",
                            this.author.nickname.toString(),
                            TimeUtil.getTimeString(this.time.toLong()),
                            false,
                            if (isOpus) "" else this.summary.toString(),
                            run {
                                // Indexing is fine here because this branch runs only when the
                                // list has exactly one item.
                                val image = this.timeline_items[0].image
                                // A null URL or image id becomes an empty string, and the raw
                                // image is wrapped in ImageCollectionModel for the model.
                                CommunityUnitImageModel(
                                        image_url = image.getUrl().orEmpty(),
                                        image_id = image.image_id ?: "",
                                        image_collection_model = ImageCollectionModel(image)
                                )
                            },
                            isOpus,
                            if (showTailTab) this.group.name.toString() else "",
                            0,
                            this.comment_count,
                            this.praise_count,
                            this.isPraised,
                            this.app_route ?: "",
                            this.sns_share_entity,
                            "",
                            this.isCollected,
                            this.collect_count,
                            if (isOpus) timeLineItems.map { it.opus_id } else listOf(),
                            isOpus,
                            topic_content_item_bean = TopicContentItemBean(
                                    type = this.contentItem?.type ?:"",
                                    has_goods = this.contentItem?.goods != null,
                                    goods = this.contentItem?.goods?.toBean() ?: GoodsBean(),
                                    has_normal_course = this.contentItem?.normalCourse != null,
                                    normal_course = this.contentItem?.normalCourse?.toBean() ?: NormalCourseBean(),
                                    has_online_course = this.contentItem?.online_course != null,
                                    online_course = this.contentItem?.online_course?.toBean() ?: OnlineCourseBean()
                            ),
                            view_count = this.view_count,
                            is_show_subscribe_button = showSubscribeButton && (this.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && this.author?.is_friend != true,
                            promotion = this.isPromotion
                    )
                }


            } else {

                // Maps every item's image, in order, to an image model. Unlike the single image
                // branch, URL and id go through toString() instead of an empty-string fallback.
                itemsResponse = timeLineItems.map {
                    it.image
                }.map {
                    CommunityUnitImageModel(
                            image_url = it.getUrl().toString(),
                            image_id = it.image_id.toString(),
                            image_collection_model = ImageCollectionModel(it)
                    )
                }.toMutableList()

                // The grid model gets the full image list built above.
                when1 = model.run {
                    // For opus records the opus id list is built from the same items, so id i
                    // lines up with image i; topic records get an empty list.
                    CommunityUnitGridAdapterModel(

                            this.id ?: "",
                            this.author.avatar.m.getUrl() ?: "",
                            this.author.hanging_mark ?: "",
                            this.author.verified_type ?: "",
                            this.author.uid ?: "",
                            this.author.nickname.toString(),
                            TimeUtil.getTimeString(this.time.toLong()),
                            false,
                            if (isOpus) "" else this.summary.toString(),
                            itemsResponse,
                            isOpus,
                            if (showTailTab) this.group.name.toString() else "",
                            0,
                            this.comment_count,
                            this.praise_count,
                            this.isPraised,
                            this.app_route ?: "",
                            this.sns_share_entity,
                            "",
                            this.isCollected,
                            this.collect_count,
                            if (isOpus) timeLineItems.map { it.opus_id } else listOf(),
                            isOpus,
                            topic_content_item_bean = TopicContentItemBean(
                                    type = this.contentItem?.type ?:"",
                                    has_goods = this.contentItem?.goods != null,
                                    goods = this.contentItem?.goods?.toBean() ?: GoodsBean(),
                                    has_normal_course = this.contentItem?.normalCourse != null,
                                    normal_course = this.contentItem?.normalCourse?.toBean() ?: NormalCourseBean(),
                                    has_online_course = this.contentItem?.online_course != null,
                                    online_course = this.contentItem?.online_course?.toBean() ?: OnlineCourseBean()
                            ),
                            view_count = this.view_count,
                            is_show_subscribe_button = showSubscribeButton && (this.author.uid ?: "") != UserDataUtil.getInstance().userData.uid && this.author?.is_friend != true,
                            promotion = this.isPromotion
                    )

                }

            }
            // Always one of the three unit models, since the if chain has no branch that leaves
            // when1 unassigned.
            return when1
        }


    }

}
