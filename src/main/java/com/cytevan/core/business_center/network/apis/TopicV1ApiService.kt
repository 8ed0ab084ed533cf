/*
 * Declares Retrofit endpoints for topics, albums, daily topics, groups and topic comments,
 * covering reads, paging, praise, collecting, complaints, deletion and posting. The same path is
 * reused with POST and DELETE to set and clear a state, for example topics/{id}/collect.json for
 * collecting and uncollecting. Single items are unwrapped as BaseBean and lists as BaseListBean.
 */
package com.cytevan.core.business_center.network.apis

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
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** 话题 V1 */
interface TopicV1ApiService {

    /**
     * getTopic and getTopicsNewest return TopicPojo, while getTopics and getAlbumsTopics return
     * TopicModel, so the model type depends on the endpoint.
     */
    @GET("topics/{topicsId}.json")
    fun getTopic(@Path("topicsId") topicsId: String,
                 @Query("fields") fields: String): Call<BaseBean<TopicPojo>>

    /**
     * Deletes by path id only, and the Void payload carries no topic data.
     */
    @DELETE("topics/{topicsId}.json")
    fun deleteTopic(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    @GET("albums/{albumsID}.json")
    fun getAlbum(@Path("albumsID") albumsID: String,
                 @Query("fields") fields: String): Call<BaseBean<AlbumModel>>

    @GET("topics.json")
    fun getTopics(@QueryMap map: Map<String, String>,
                  @Query("fields") fields: String): Call<BaseListBean<TopicModel>>

    /**
     * Query parameters follow parameter order. For example, getAlbumsTopics("7", 20, 10, mapOf("k"
     * to "v"), "f") requests albums/7/topics.json?offset=20&limit=10&k=v&fields=f. A map key named
     * offset or limit would be appended a second time rather than replacing the explicit value.
     */
    @GET("albums/{albumsID}/topics.json")
    fun getAlbumsTopics(@Path("albumsID") albumsID: String,
                        @Query("offset") offset: Int,
                        @Query("limit") pageSize: Int,
                        @QueryMap map: Map<String, String>,
                        @Query("fields") fields: String): Call<BaseListBean<TopicModel>>

    @GET("topics/newest.json")
    fun getTopicsNewest(@QueryMap map: Map<String, String>,
                        @Query("fields") fields: String): Call<BaseListBean<TopicPojo>>

    /** 获取某话题下的评论 */
    @GET("topics/{topicsId}/comments.json")
    fun getComments(@Path("topicsId") topicsId: String,
                    @QueryMap map: Map<String, String>,
                    @Query("fields") fields: String): Call<BaseListBean<CommentModel>>

    /**
     * 获取评论
     *
     * @param commentsID 评论 id
     */
    @GET("topic/comments/{commentsID}.json")
    fun getComment(@Path("commentsID") commentsID: String,
                   @QueryMap map: Map<String, String>,
                   @Query("fields") fields: String): Call<BaseBean<CommentModel>>

    /**
     * 获取每日话题
     *
     * @param dateRange 日期
     */
    @GET("community/topic/daily_topics.json")
    fun getDailyTopics(@Query("date_range") dateRange: String,
                       @Query("fields") fields: String): Call<BaseListBean<DailyTopicPojo>>

    /**
     * 获取每日话题详情
     *
     * @param dailyTopicId 每日话题id
     */
    @GET("community/topic/daily_topics/{id}.json")
    fun getDailyTopic(@Path("id") dailyTopicId: String,
                      @Query("fields") fields: String): Call<BaseBean<DailyTopicPojo>>

    @GET("groups/{id}.json")
    fun getGroup(@Path("id") groupId: String,
                 @Query("fields") fields: String): Call<BaseBean<GroupPojo>>

    /** 当前用户话题分组 */
    @GET("user/groups.json")
    fun getGroups(@QueryMap map: Map<String, String?>,
                  @Query("fields") fields: String): Call<BaseListBean<GroupPojo>>

    @GET("groups/{groupsId}/topics.json")
    fun getGroupsTopics(@Path("groupsId") groupsId: String,
                        @QueryMap map: Map<String, String>,
                        @Query("fields") fields: String): Call<BaseListBean<TopicPojo>>

    @GET("groups/{groupsId}/banner.json")
    fun getGroupsBanner(@Path("groupsId") groupsId: String,
                        @Query("fields") fields: String): Call<BaseBean<BannerModel>>

    /**
     * Praise on a comment is set here with POST and cleared by deleteCommentsPraise with DELETE on
     * the same path, and neither returns data.
     */
    @POST("topic/comments/{commentsID}/praise.json")
    fun postCommentsPraise(@Path("commentsID") commentsID: String): Call<BaseBean<Void>>

    /**
     * The map's value type allows null, but Retrofit throws IllegalArgumentException on a null
     * query-map value, so entries must be non-null when the call is built. getGroups has the same
     * rule.
     */
    @GET("topics/{topicsId}/praisers.json")
    fun getPraisers(@Path("topicsId") topicsId: String,
                    @QueryMap map: Map<String, String?>,
                    @Query("fields") fields: String): Call<BaseListBean<UserModel>>

    /**
     * position, offset, limit and fields are all sent as query parameters, and none can be omitted
     * because each is non-null.
     */
    @GET("community/topic/recommend/topics.json")
    fun getRecommendTopics(@Query("position") position: String,
                           @Query("offset") offset: Int,
                           @Query("limit") limit: Int,
                           @Query("fields") fields: String): Call<BaseListBean<TopicPojo>>

    /** 取消评论点赞 */
    @DELETE("topic/comments/{commentsID}/praise.json")
    fun deleteCommentsPraise(@Path("commentsID") commentsID: String): Call<BaseBean<Void>>

    /**
     * Collecting and its reversal differ only in HTTP verb, and both return an empty Void payload.
     */
    @POST("topics/{topicsId}/collect.json")
    fun postCollect(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    @DELETE("topics/{topicsId}/collect.json")
    fun deleteCollect(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    @FormUrlEncoded
    @POST("topics/{topicsId}/praise.json")
    fun postPraise(@Path("topicsId") topicsId: String,
                   @Field("fields") fields: String): Call<BaseBean<TopicModel>>

    @DELETE("topics/{topicsId}/praise.json")
    fun deletePraise(@Path("topicsId") topicsId: String,
                     @Query("fields") fields: String): Call<BaseBean<TopicModel>>

    /**
     * Posts a complaint with no form fields, so only the path id identifies the topic.
     */
    @POST("topics/{topicsId}/complaint.json")
    fun postComplaint(@Path("topicsId") topicsId: String): Call<BaseBean<Void>>

    /**
     * 删除评论
     *
     * @param commentsID 评论 id
     */
    @DELETE("topic/comments/{commentsID}.json")
    fun deleteComment(@Path("commentsID") commentsID: String): Call<BaseBean<Void>>

    /**
     * Map entries and fields are merged into one form-encoded body.
     */
    @FormUrlEncoded
    @POST("topics/{topicsId}/comments.json")
    fun postComments(@Path("topicsId") topicsId: String,
                     @FieldMap map: Map<String, String>,
                     @Field("fields") fields: String): Call<BaseBean<CommentModel>>

    /**
     * Posts to the group given by groupsId, sending the map entries plus fields as form data, and
     * returns a TopicModel.
     */
    @FormUrlEncoded
    @POST("groups/{groupsId}/topics.json")
    fun postTopics(@Path("groupsId") groupsId: String,
                   @FieldMap map: Map<String, String>,
                   @Field("fields") fields: String): Call<BaseBean<TopicModel>>
}
