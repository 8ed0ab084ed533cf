/*
 * Declares the HTTP endpoints for community topics, topic comments, groups, albums, hot lists,
 * daily topics and short videos as Retrofit-annotated methods. Each method returns an unsent Call
 * wrapping a BaseBean or BaseListBean, and nothing goes over the network until the caller executes
 * or enqueues that Call. Every method that returns a body takes a fields string, and the
 * Void-returning actions take none. List methods get their paging either from explicit offset and
 * limit parameters or from a free-form map added to the query or form body. The companion Factory
 * returns either a TopicApiMiddleware instance or a ServiceFactory-built implementation, depending
 * on XCompat.isKotlinProxyConflict.
 */
package com.cytevan.core.business_center.data.net.community

import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo
import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TopicApi {
    /**
     * albumsID is substituted into the path. offset and limit are sent as their own query
     * parameters, and every entry of map is appended beside them. A map that also carries offset,
     * limit or fields therefore sends that parameter twice rather than overriding it.
     */
    @GET("/v1/albums/{albumsID}/topics.json")
    fun getAlbumsTopics(
        @Path("albumsID") albumsID: String,
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<TopicModel>>

    /**
     * Paging and filtering come only from the entries of map. With an empty map, only fields is
     * sent.
     */
    @GET("/v1/topics.json")
    fun getTopics(
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<TopicModel>>

    /**
     * Unlike getAlbumsTopics, this comment list has no fixed offset or limit parameters, so any
     * paging must come through map.
     */
    @GET("/v1/topics/{topicsId}/comments.json")
    fun getComments(
        @Path("topicsId") topicsId: String,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<CommentModel>>

    @FormUrlEncoded
    @POST("/v1/topics/{topicsId}/comments.json")
    fun postComments(
        @Path("topicsId") topicsId: String,
        @FieldMap map: Map<String, String>,
        @Field("fields") fields: String,
    ): Call<BaseBean<CommentModel>>

    /**
     * Praise on a comment uses a POST to add it and a DELETE on the same path to remove it, so a
     * toggle must pick the verb from the current state.
     */
    @POST("/v1/topic/comments/{commentsID}/praise.json")
    fun postCommentsPraise(@Path("commentsID") commentsID: String): Call<BaseBean<Void>>

    @DELETE("/v1/topic/comments/{commentsID}/praise.json")
    fun deleteCommentsPraise(@Path("commentsID") commentsID: String): Call<BaseBean<Void>>

    /**
     * Deletion uses the v4 topic path, while getTopic reads the v1 path. Both take the same topic
     * id.
     */
    @DELETE("/v4/community/topic/topics/{topicsId}.json")
    fun deleteTopic(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    @GET("/v1/topic/comments/{commentsID}.json")
    fun getComment(
        @Path("commentsID") commentsID: String,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseBean<CommentModel>>

    @GET("/v1/albums/{albumsID}.json")
    fun getAlbum(@Path("albumsID") albumsID: String, @Query("fields") fields: String): Call<BaseBean<AlbumModel>>

    @DELETE("/v1/topic/comments/{commentsID}.json")
    fun deleteComment(@Path("commentsID") commentsID: String): Call<BaseBean<Void>>
    /**
     * Here ids goes in the query string, while postHot sends the same name as a form field.
     */
    @DELETE("/v3/topics/hot.json")
    fun deleteHot(@Query("ids") ids: String): Call<BaseBean<Void>>

    @FormUrlEncoded
    @POST("/v3/topics/hot.json")
    fun postHot(@Field("ids") ids: String): Call<BaseBean<Void>>

    /**
     * Takes a single value in the field id, not the ids field used by postHot and deleteHot.
     */
    @FormUrlEncoded
    @POST("/v3/topics/hot/first.json")
    fun postHotFirst(@Field("id") id: String): Call<BaseBean<Void>>

    /**
     * 获取推荐话题
     * @param position 位置
     * @param offset 偏移量
     * @param limit 每页数量
     * @param fields 指定返回话题字段
     */
    @GET("/v1/community/topic/recommend/topics.json")
    fun getRecommendTopics(
        @Query("position") position: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String,
    ): Call<BaseListBean<TopicPojo>>

    /**
     * Returns TopicPojo, while getTopics and getAlbumsTopics return TopicModel for topics.
     */
    @GET("/v1/topics/{topicsId}.json")
    fun getTopic(@Path("topicsId") topicsId: String, @Query("fields") fields: String): Call<BaseBean<TopicPojo>>

    @GET("/v1/groups/{groupsId}/topics.json")
    fun getGroupsTopics(
        @Path("groupsId") groupsId: String,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<TopicPojo>>

    @POST("/v1/topics/{topicsId}/complaint.json")
    fun postComplaint(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    /**
     * Creates a topic inside the given group. The body fields come from map, and the response is a
     * TopicModel.
     */
    @FormUrlEncoded
    @POST("/v1/groups/{groupsId}/topics.json")
    fun postTopics(
        @Path("groupsId") groupsId: String,
        @FieldMap map: Map<String, String>,
        @Field("fields") fields: String,
    ): Call<BaseBean<TopicModel>>

    @GET("/v1/groups/{id}.json")
    fun getGroup(@Path("id") groupId: String,@Query("fields") fields: String): Call<BaseBean<GroupPojo>>

    @GET("/v1/user/groups.json")
    fun getGroups(@QueryMap map: Map<String, String>,@Query("fields") fields: String): Call<BaseListBean<GroupPojo>>

    @GET("/v1/groups/{groupsId}/banner.json")
    fun getGroupsBanner(
        @Path("groupsId") groupsId: String,
        @Query("fields") fields: String,
    ): Call<BaseBean<BannerModel>>

    @GET("/v1/topics/{topicsId}/praisers.json")
    fun getPraisers(
        @Path("topicsId") topicsId: String,
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<UserModel>>

    /**
     * 获取商品推荐
     * @param topicId 指定话题
     * @param fields 指定返回商品字段
     */
    @GET("/v3/community/topic/topics/{id}/recommend_goods.json")
    fun getRecommendGoods(
        @Path("id") topicId: String,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<GoodsModel>>>

    @GET("/v1/topics/newest.json")
    fun getTopicsNewest(
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseListBean<TopicPojo>>

    /**
     * Wraps its list as BaseBean<List> rather than BaseListBean, so its items are read differently
     * from those of getTopicsNewest.
     */
    @GET("/v4/community/topic/topics/nearby.json")
    fun getTopicsNearby(
        @QueryMap map: Map<String, String>,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<TopicPojo>>>


    /**
     * 获取短视频
     * @param displayedIds 已展示的id
     * @param fields 指定返回字段
     */
    @FormUrlEncoded
    @POST("/v4/community/topic/short-videos.json")
    fun getShortVideos(
        @Field("displayedIds") displayedIds: String,
        @Field("fields") fields: String,
    ): Call<BaseBean<List<TopicPojo>>>

    /**
     * limit and startTopicId are strings here. The entries of map go into the same form body after
     * them, and a duplicate key is sent twice.
     */
    @FormUrlEncoded
    @POST("/v4/community/topic/video-topics.json")
    fun postShortVideoTopics(
        @Field("type") type: String,
        @Field("limit") limit: String,
        @Field("startTopicId") startTopicId: String,
        @Field("fields") fields: String,
        @FieldMap map: Map<String, String>,
    ): Call<BaseBean<List<TopicPojo>>>

    //获取短视频信息的接口
    @GET("/v4/community/topic/topics/{topicsId}.json")
    fun getSvideoTopic(
        @Path("topicsId") topicsId: String,
        @Query("fields") fields: String,
    ): Call<BaseBean<TopicPojo>>

    //获取待审核的短视频
    @GET("/v4/community/topic/short-videos/pending.json")
    fun getPendingSvideoTopic(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String,
    ): Call<BaseBean<List<TopicPojo>>>

    /**
     * PUT without form fields: the id travels in the path and the decision only in the isApproved
     * query parameter.
     */
    @PUT("/v4/community/topic/topics/{id}.json")
    fun approvalTopic(
        @Path("id") id: String,
        @Query("isApproved") isApproved: String,
    ): Call<BaseBean<Void>>

    /**
     * Kotlin flags calls to these v1 collect and praise methods with a warning. The v4 methods
     * below take no fields and return Void, whereas postPraise and deletePraise here return a
     * TopicModel.
     */
    @Deprecated(message = "请使用V4的接口")
    @POST("/v1/topics/{topicsId}/collect.json")
    fun postCollect(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    @Deprecated(message = "请使用V4的接口")
    @DELETE("/v1/topics/{topicsId}/collect.json")
    fun deleteCollect(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    @Deprecated(message = "请使用V4的接口")
    @FormUrlEncoded
    @POST("/v1/topics/{topicsId}/praise.json")
    fun postPraise(
        @Path("topicsId") topicsId: String,
        @Field("fields") fields: String,
    ): Call<BaseBean<TopicModel>>

    @Deprecated(message = "请使用V4的接口")
    @DELETE("/v1/topics/{topicsId}/praise.json")
    fun deletePraise(@Path("topicsId") topicsId: String, @Query("fields") fields: String): Call<BaseBean<TopicModel>>

    @POST("/v4/community/topic/topics/{id}/collect.json")
    fun postV4Collect(@Path("id") topicsId: String): Call<BaseBean<Void>>

    @DELETE("/v4/community/topic/topics/{id}/collect.json")
    fun deleteV4Collect(@Path("id") topicsId: String): Call<BaseBean<Void>>

    @POST("/v4/community/topic/topics/{id}/praise.json")
    fun postV4Praise(@Path("id") topicsId: String): Call<BaseBean<Void>>

    @DELETE("/v4/community/topic/topics/{id}/praise.json")
    fun deleteV4Praise(@Path("id") topicsId: String): Call<BaseBean<Void>>

    /**
     * Fetches one daily topic by id, while getDailyTopics returns a list selected by the
     * date_range string.
     */
    @GET("/v1/community/topic/daily_topics/{id}.json")
    fun getDailyTopic(
        @Path("id") dailyTopicId: String,
        @Query("fields") fields: String,
    ): Call<BaseBean<DailyTopicPojo>>

    @GET("/v1/community/topic/daily_topics.json")
    fun getDailyTopics(
        @Query("date_range") dateRange: String,
        @Query("fields") fields: String,
    ): Call<BaseListBean<DailyTopicPojo>>
    /**
     * Named companion extending Provider, so create is reached through TopicApi itself.
     */
    companion object Factory: Provider<TopicApi>() {
        override fun create(): TopicApi {
            // When XCompat.isKotlinProxyConflict is true, a TopicApiMiddleware instance is
            // returned. Otherwise ServiceFactory builds the implementation from this interface's
            // annotations.
            val topicApi = if (XCompat.isKotlinProxyConflict) {
                TopicApiMiddleware()
            } else {
                ServiceFactory.getInstance().createDynamic(TopicApi::class.java)
            }
            return topicApi
        }
    }
}
