/*
 * Exposes topic, group, comment, praise, collect and hot-list endpoints as RxJava Observables by
 * wrapping calls on two API services with the load helpers inherited from BaseRepository. Methods
 * that take a map copy it into a fresh ArrayMap, add a field-selector string from the nested Field
 * object, call serviceV1 or serviceV3, and pass the returned Observable to load, loadV1List or
 * load2V1List. The services are chosen once, at construction. A single lazily built instance,
 * bound to the application context, is handed out through get(). Field strings are computed once,
 * when Field is first used, so the screen-width values inside them stay fixed for the life of the
 * process.
 */
package com.cytevan.core.business_center.network

import android.content.Context
import android.support.v4.util.ArrayMap

import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo
import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.community.GroupModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.apis.TopicV1ApiService
import com.cytevan.core.business_center.network.apis.TopicV3ApiService
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.network.proxy.TopicV1ApiMiddleware
import com.cytevan.core.business_center.network.proxy.TopicV3ApiMiddleware
import com.cytevan.core.business_center.network.sources.TopicDataSource
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.helper.AppContextHelper

import rx.Observable

/**
 * Both services are constructor parameters with defaults, so a caller can pass its own
 * implementations. When they are omitted, XCompat.isKotlinProxyConflict() selects either the
 * middleware classes or services built by ServiceFactory, and the V3 service comes from createV3
 * rather than create.
 */
class TopicRepository(
    context: Context,
    private val serviceV1: TopicV1ApiService = if (XCompat.isKotlinProxyConflict())
        TopicV1ApiMiddleware()
    else
        ServiceFactory.getInstance().create(TopicV1ApiService::class.java),
    private val serviceV3: TopicV3ApiService = if (XCompat.isKotlinProxyConflict())
        TopicV3ApiMiddleware()
    else
        ServiceFactory.getInstance().createV3(TopicV3ApiService::class.java)
) : BaseRepository(context), TopicDataSource {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to get() still share
         * one repository built from the application context.
         */
        private val topicRepository by lazy {
            TopicRepository(AppContextHelper.getContext())
        }

        @JvmStatic
        fun get(): TopicDataSource {
            return topicRepository
        }
    }

    /**
     * Single-object reads go through load. GET_TOPIC uses tofieldToString, whereas most other
     * selectors here use tofieldToSpecialString.
     */
    override fun getTopic(topicsId: String): Observable<TopicPojo?> =
        load(serviceV1.getTopic(topicsId, Field.GET_TOPIC))

    override fun getDailyTopic(dailyTopicId: String): Observable<DailyTopicPojo?> =
        load(serviceV1.getDailyTopic(dailyTopicId, Field.GET_DAILY_TOPIC))

    /**
     * Delete, collect and comment-praise calls send no field selector, and their results are typed
     * as Void.
     */
    override fun deleteTopic(topicsId: String): Observable<Void?> =
        load(serviceV1.deleteTopic(topicsId))

    override fun postTopics(groupsID: String, map: Map<String, String>?): Observable<TopicModel> {
        // Copying into a new ArrayMap means the caller's map is never mutated, even if it is
        // read-only. A null map becomes an empty parameter set.
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        return load(serviceV1.postTopics(groupsID, tempParam, Field.POST_TOPIC))
    }

    override fun getTopics(map: Map<String, String>?): Observable<List<TopicModel>> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        // List endpoints use loadV1List, and the GET_TOPIC_LIST selector nests TopicModel fields
        // under "list[]".
        return loadV1List(serviceV1.getTopics(tempParam, Field.GET_TOPIC_LIST))
    }

    override fun getTopicsNewest(map: Map<String, String>?): Observable<List<TopicPojo>> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        return loadV1List(serviceV1.getTopicsNewest(tempParam, Field.GET_SIMPLE_TOPIC_LIST))
    }

    override fun getGroups(map: Map<String, String>?): Observable<List<GroupPojo>?> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
            // The put runs after putAll, so "type" is always "custom" and overrides any caller
            // value. For example, {"type":"official","offset":"0"} is sent as type=custom,
            // offset=0.
            put("type", "custom")
        }
        return loadV1List(serviceV1.getGroups(tempParam, Field.GET_GROUP_LIST))
    }

    /**
     * This sends exactly the same request and parameters as getGroups. Only the unwrapping helper
     * differs: load2V1List instead of loadV1List.
     */
    override fun getGroups2(map: Map<String, String>?): Observable<List<GroupPojo>?> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
            put("type", "custom")
        }
        return load2V1List(serviceV1.getGroups(tempParam, Field.GET_GROUP_LIST))
    }

    /**
     * The page size is fixed at 24 and only the offset comes from the caller. Here the map copy is
     * made inline with also, which has the same null handling as the other methods.
     */
    override fun getAlbumsTopics(albumsID: String, offset: Int, map: Map<String, String>?): Observable<List<TopicModel>> = loadV1List(
        serviceV1.getAlbumsTopics(
            albumsID,
            offset,
            24,
            ArrayMap<String, String>().also {
                map?.let { p ->
                    it.putAll(p)
                }
            },
            Field.GET_TOPIC_LIST))


    override fun getAlbum(albumsID: String): Observable<AlbumModel> =
        load(serviceV1.getAlbum(albumsID, Field.GET_ALBUM))

    /**
     * This is the only call here that passes needNullObject and handleCode to load. Every other
     * call uses load's defaults.
     */
    override fun getGroupsBanner(groupsID: String): Observable<BannerModel> =
        load(serviceV1.getGroupsBanner(groupsID, Field.GET_BANNER), needNullObject = true, handleCode = true)

    override fun getGroupsTopics(groupsID: String, map: Map<String, String>?): Observable<List<TopicPojo>?> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        return loadV1List(serviceV1.getGroupsTopics(groupsID, tempParam, Field.GET_GROUP_TOPICS))
    }

    override fun getPraisers(topicsId: String, map: Map<String, String>?): Observable<List<UserModel>> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        return loadV1List(serviceV1.getPraisers(topicsId, tempParam, Field.GET_PRAISERS))
    }

    override fun deleteComment(commentsID: String): Observable<Void> =
        load(serviceV1.deleteComment(commentsID))

    override fun getComment(commentsID: String, map: Map<String, String>?): Observable<CommentModel> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        return load(serviceV1.getComment(commentsID, tempParam, Field.GET_COMMENT))
    }

    override fun postComments(topicsId: String, map: Map<String, String>?): Observable<CommentModel?> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        return load(serviceV1.postComments(topicsId, tempParam, Field.POST_COMMENT))
    }

    /**
     * Reporting a topic maps to the service's postComplaint endpoint.
     */
    override fun reportTopic(topicsId: String): Observable<Void?> =
        load(serviceV1.postComplaint(topicsId))

    override fun getComments(topicsId: String, map: Map<String, String>?): Observable<List<CommentModel>> {
        val tempParam = ArrayMap<String, String>().apply {
            map?.let { this.putAll(it) }
        }
        return loadV1List(serviceV1.getComments(topicsId, tempParam, Field.GET_COMMENT_LIST))
    }

    override fun postCollect(topicsId: String): Observable<Void?> =
        load(serviceV1.postCollect(topicsId))

    override fun deleteCollect(topicsId: String): Observable<Void?> =
        load(serviceV1.deleteCollect(topicsId))

    /**
     * Praise and unpraise both return the topic, requested with the praise_users[] selector, so
     * the caller receives the praiser list as the server returns it.
     */
    override fun postPraise(topicsId: String): Observable<TopicModel> =
        load(serviceV1.postPraise(topicsId, Field.POST_PRAISE))

    override fun deletePraise(topicsId: String): Observable<TopicModel> =
        load(serviceV1.deletePraise(topicsId, Field.DELETE_PRAISE))

    override fun postCommentsPraise(commentsID: String): Observable<Void?> =
        load(serviceV1.postCommentsPraise(commentsID))

    override fun deleteCommentsPraise(commentsID: String): Observable<Void?> =
        load(serviceV1.deleteCommentsPraise(commentsID))

    /**
     * postHot and deleteHot flatten the id list into one string parameter with
     * BaseRetrofitApi.listToStringParams and send it to serviceV3. postHotFirst below sends a
     * single id unchanged.
     */
    override fun postHot(ids: List<String>): Observable<Void?> {
        return load(serviceV3.postHot(BaseRetrofitApi.listToStringParams(ids)))
    }

    override fun deleteHot(ids: List<String>): Observable<Void?> {
        return load(serviceV3.deleteHot(BaseRetrofitApi.listToStringParams(ids)))
    }

    override fun postHotFirst(id: String): Observable<Void?> {
        return load(serviceV3.postHotFirst(id))
    }

    override fun getGroup(groupId: String): Observable<GroupPojo?> {
        return load(serviceV1.getGroup(groupId, Field.GET_GROUP))
    }

    /**
     * dateRange is passed through as an opaque string, and the list is unwrapped with load2V1List.
     */
    override fun getDailyTopics(dateRange: String): Observable<List<DailyTopicPojo>?> {
        return load2V1List(serviceV1.getDailyTopics(dateRange, Field.GET_DAILY_TOPIC_LIST))
    }

    override fun getRecommendGoods(topicId: String): Observable<List<GoodsModel>?> {
        // The goods list comes back through plain load rather than a list helper, so any
        // unwrapping is left to the service's declared type.
        return load(serviceV3.getRecommendGoods(topicId, Field.GET_RECOMMEND_GOODS))
    }

    /**
     * position, offset and limit are forwarded unchanged. There is no fixed page size here, unlike
     * getAlbumsTopics.
     */
    override fun getRecommendTopics(position: String, offset: Int, limit: Int): Observable<List<TopicPojo?>?> {
        return load2V1List(serviceV1.getRecommendTopics(position, offset, limit, Field.GET_RECOMMEND_TOPICS))
    }

    /**
     * Each constant is the field-selector string passed as the last argument of a service call.
     * Most are built from a model class by BaseModel helpers, and getChildFields nests them under
     * a parent such as "list[]" or "topic".
     */
    object Field:BaseField() {

        val GET_TOPIC = BaseModel.tofieldToString(TopicModel::class.java)

        /**
         * The daily-topic wrapper adds its own id and show_time, and the full TopicModel field
         * string is nested under "topic".
         */
        val GET_DAILY_TOPIC = "id,show_time," + BaseModel.getChildFields(
            "topic",
            BaseModel.tofieldToString(
                TopicModel::class.java
            )
        )
        val POST_TOPIC = BaseModel.tofieldToSpecialString(TopicModel::class.java)
        val GET_TOPIC_LIST = BaseModel.getChildFields(
            "list[]",
            BaseModel.tofieldToSpecialString(
                TopicModel::class.java
            )
        )
        /**
         * The newest-topics list uses the smaller tofieldToSmallSpecialString field set, unlike
         * GET_TOPIC_LIST.
         */
        val GET_SIMPLE_TOPIC_LIST = BaseModel.getChildFields(
            "list[]",
            BaseModel.tofieldToSmallSpecialString(
                TopicModel::class.java
            )
        )
        val GET_GROUP_LIST = BaseModel.getChildFields(
            "list[]",
            BaseModel.tofieldToSpecialString(
                GroupModel::class.java
            )
        )
        val GET_ALBUM = BaseModel.tofieldToSpecialString(AlbumModel::class.java)
        val GET_BANNER = BaseModel.tofieldToString(BannerModel::class.java)
        /**
         * Three praise and collect fields are appended to TopicModel's special string before
         * nesting, so each group topic also carries its praise and collect state.
         */
        val GET_GROUP_TOPICS = BaseModel.getChildFields(
            "list[]",
            BaseModel.tofieldToSpecialString(TopicModel::class.java) + ",praise_count,collected,collect_count"
        )
        val GET_PRAISERS = BaseModel.getChildFields(
            "list[]",
            BaseModel.tofieldToSpecialString(UserModel::class.java)
        )
        val GET_COMMENT = BaseModel.tofieldToSpecialString(CommentModel::class.java)
        /**
         * Posting a comment requests the same fields as reading one. DELETE_PRAISE below likewise
         * reuses POST_PRAISE.
         */
        val POST_COMMENT = GET_COMMENT
        val GET_COMMENT_LIST = BaseModel.getChildFields(
            "list[]",
            BaseModel.tofieldToSpecialString(
                CommentModel::class.java
            )
        )
        val POST_PRAISE =
            BaseModel.getChildFields(
                "praise_users[]",
                BaseModel.tofieldToSpecialString(UserModel::class.java)
            )
        val DELETE_PRAISE = POST_PRAISE
        val GET_GROUP = BaseModel.tofieldToSpecialString(GroupModel::class.java)
        /**
         * The cover size embeds the screen width read at initialization, so a 1080 px width yields
         * "list[].topic.front_cover.m(1080|webp|0)". Rotation or a later width change does not
         * update it.
         */
        val GET_DAILY_TOPIC_LIST = "list[].id,list[].show_time,list[].topic.topic_id,list[].topic.title,list[].topic.summary,list[].topic.view_count,list[].topic.praised,list[].topic.comment_count,list[].topic.praise_count,list[].topic.collect_count,list[].topic.collected,list[].topic.front_cover.m(" + XScreenUtil.getScreenWidth() + "|webp|0),list[].topic.sns_share_entity.share_entity_id,list[].topic.sns_share_entity.title,list[].topic.sns_share_entity.text,list[].topic.sns_share_entity.image_url,list[].topic.sns_share_entity.link_url,list[].topic.snapshot_h5_url"
        /**
         * This selector uses a brace-nested syntax instead of the dotted list[] form. The image
         * width is a third of the screen width, using integer division, so both 1080 and 1082 give
         * w:360.
         */
        val GET_RECOMMEND_GOODS =
            "{goods_id,app_route, bottom_mark_image{m(w:${XScreenUtil.getScreenWidth() / 3},format:\"webp\"){url,width,height}},mark_image{m(w:${XScreenUtil.getScreenWidth() / 3},format:\"webp\"){url,width,height}},left_top_label,trace_id,preview{cover,name},promotion_info{promotionList{stepwiseLabel}},price_info{mallPrice,salePrice,vipPrice,priceType,priceTags{text}}}"

        /**
         * The value is kept in a private var and exposed through a read-only getter, so only code
         * inside Field can replace it. Nothing here reassigns it, so each read of
         * GET_RECOMMEND_TOPICS returns this literal.
         */
        private var recommendTopicsFields =
            "list[].author.uid,list[].author.nickname,list[].author.verified_type,list[].author.verified_desc,list[].author.avatar.s(160|webp|0),list[].author.cpma.icon,list[].author.cpma.large_icon,list[].author.cpma.app_route,list[].author.hanging_mark,list[].topic_id,list[].title,list[].summary,list[].create_time,list[].latest_response_time,list[].comment_count,list[].view_count,list[].summary,list[].front_cover.s(187|webp|0),list[].images[].s(187|webp|0),list[].images[].l(750|webp|0),list[].images[].w(750|jpg|1),list[].covers[].s(187|webp|0),list[].covers[].l(750|webp|0),list[].covers[].w(750|jpg|1),list[].recommend_time,list[].collected,list[].collect_count,list[].praised,list[].praise_count,list[].group.name,list[].group.icon,list[].sns_share_entity.share_entity_id,list[].sns_share_entity.title,list[].sns_share_entity.text,list[].sns_share_entity.image_url,list[].sns_share_entity.link_url"
        val GET_RECOMMEND_TOPICS: String
            get() = recommendTopicsFields
    }
}
