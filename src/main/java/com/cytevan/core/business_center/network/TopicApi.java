/*
 * Sends the forum's topic, comment, group and album requests as Retrofit calls and hands each one
 * to the inherited initialEnqueue together with the caller's XResponseHandler. Every public static
 * method gets a fresh service proxy, builds a "fields" string from a model class through BaseModel
 * so the server knows which attributes to return, and enqueues the resulting Call. Methods that
 * take extra parameters copy them into the shared inherited mTempMap, which is cleared first on
 * each such call, so parameters never carry over from one request to the next. Every endpoint's
 * response arrives as a JsonRestfulHeadPublicDataResult; no result is parsed into the model
 * classes in this code.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.AlbumModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.RecommendTopicsModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.GroupModel;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Only static helpers are declared, so callers never construct it; shared state such as mTempMap
 * and initialEnqueue comes from BaseRetrofitApi.
 */
public class TopicApi extends BaseRetrofitApi {
    private interface CourseApiService {
        /**
         * 获取Banner
         *
         * @param groupsID 专题id
         * @param fields   {@link BannerModel}
         * @return
         */
        @GET("groups/{groupsID}/banner.json")
        Call<JsonRestfulHeadPublicDataResult> getGroupsBanner(@Path("groupsID") String groupsID, @Query("fields") String fields);

        /**
         * 获取指定分类下帖子列表
         *
         * @param groupsID 专题id
         * @param fields   {@link TopicModel}
         * @return
         */
        @GET("groups/{groupsID}/topics.json")
        Call<JsonRestfulHeadPublicDataResult> getGroupsTopics(@Path("groupsID") String groupsID, @QueryMap Map<String, String> queryMap, @Query("fields") String fields);

        /**
         * 获取热门文章【最热帖子】
         *
         * @param fields {@link TopicModel}
         * @return
         */
        @GET("topics.json")
        Call<JsonRestfulHeadPublicDataResult> getTopics(@QueryMap Map<String, String> queryMap, @Query("fields") String fields);

        /**
         * 获取最新帖子
         *
         * @param fields {@link TopicModel}
         * @return
         */
        @GET("topics/newest.json")
        Call<JsonRestfulHeadPublicDataResult> getTopicsNewest(@QueryMap Map<String, String> queryMap, @Query("fields") String fields);

        /**
         * 获得帖子
         *
         * @param topicsID id
         * @param fields   {@link TopicModel}
         * @return
         */
        @GET("topics/{topicsID}.json")
        Call<JsonRestfulHeadPublicDataResult> getTopic(@Path("topicsID") String topicsID, @Query("fields") String fields);

        /**
         * 获取推荐话题
         *
         * @param queryMap
         * @return
         */
        @GET("user/topics/recommend.json")
        Call<JsonRestfulHeadPublicDataResult> getRecommend(@QueryMap Map<String, String> queryMap,@Query("limit")int limit, @Query("fields") String fields);

        /**
         * 添加帖子
         *
         * @param groupsID
         * @param queryMap
         * @param fields   @{@link TopicModel}
         * @return
         */
        @FormUrlEncoded
        @POST("groups/{groupsID}/topics.json")
        Call<JsonRestfulHeadPublicDataResult> postTopics(
                @Path("groupsID") String groupsID,
                @FieldMap Map<String, String> queryMap,
                @Field("fields") String fields
        );

        /**
         * 删除文章
         *
         * @param topicsID
         * @return
         */
        @DELETE("topics/{topicsID}.json")
        Call<JsonRestfulHeadPublicDataResult> deleteTopic(@Path("topicsID") String topicsID);

        /**
         * 帖子点赞
         *
         * @param topicsID
         * @param fields   @{@link UserModel@praise_users}
         * @return
         */
        @FormUrlEncoded
        @POST("topics/{topicsID}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> postPraise(@Path("topicsID") String topicsID, @Field("fields") String fields);

        /**
         * 取消帖子点赞
         *
         * @param topicsID
         * @param fields   @{@link UserModel@praise_users}
         * @return
         */
        @DELETE("topics/{topicsID}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> deletePraise(@Path("topicsID") String topicsID, @Query("fields") String fields);

        /**
         * 评论点赞
         *
         * @param commentsID
         * @return
         */
        @POST("topic/comments/{commentsID}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> postCommentsPraise(@Path("commentsID") String commentsID);

        /**
         * 取消评论点赞
         *
         * @param commentsID
         * @return
         */
        @DELETE("topic/comments/{commentsID}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> deleteCommentsPraise(@Path("commentsID") String commentsID);

        /**
         * 收藏
         *
         * @param topicsID
         * @return
         */
        @POST("topics/{topicsID}/collect.json")
        Call<JsonRestfulHeadPublicDataResult> postCollect(@Path("topicsID") String topicsID);

        /**
         * 取消收藏
         *
         * @param topicsID
         * @return
         */
        @DELETE("topics/{topicsID}/collect.json")
        Call<JsonRestfulHeadPublicDataResult> deleteCollect(@Path("topicsID") String topicsID);

        /**
         * 获取帖子下评论列表
         *
         * @param topicsID
         * @param queryMap
         * @param fields   @{@link CommentModel}
         * @return
         */
        @GET("topics/{topicsID}/comments.json")
        Call<JsonRestfulHeadPublicDataResult> getComments(@Path("topicsID") String topicsID, @QueryMap Map<String, String> queryMap, @Query("fields") String fields);

        /**
         * 获取指定评论详情
         *
         * @param commentsID
         * @param queryMap
         * @param fields   @{@link CommentModel}
         * @return
         */
        @GET("topic/comments/{commentsID}.json")
        Call<JsonRestfulHeadPublicDataResult> getComment(@Path("commentsID") String commentsID,@QueryMap Map<String, String> queryMap, @Query("fields") String fields);
        /**
         * 获取指定帖子下点赞人列表
         *
         * @param queryMap
         * @param fields   @{@link UserModel}
         * @return
         */
        @GET("topics/{topicsID}/praisers.json")
        Call<JsonRestfulHeadPublicDataResult> getPraisers(@Path("topicsID") String topicsID, @QueryMap Map<String, String> queryMap, @Query("fields") String fields);

        /**
         * 发送评论
         *
         * @param topicsID
         * @param queryMap
         * @param fields   @{@link CommentModel}
         * @return
         */
        @FormUrlEncoded
        @POST("topics/{topicsID}/comments.json")
        Call<JsonRestfulHeadPublicDataResult> postComments(@Path("topicsID") String topicsID, @FieldMap Map<String, String> queryMap, @Field("fields") String fields);


        /**
         * 删除评论
         * @param commentsID 评论ID
         * @return
         */
        @DELETE("topic/comments/{commentsID}.json")
        Call<JsonRestfulHeadPublicDataResult> deleteComment(@Path("commentsID") String commentsID);

        /**
         * 帖子
         * 举报
         *
         * @param topicsID
         * @return
         */
        @POST("topics/{topicsID}/complaint.json")
        Call<JsonRestfulHeadPublicDataResult> postComplaint(@Path("topicsID") String topicsID);

        /**
         * 获得当前用户专注的专题列表 || 发现的专题列表
         *
         * @param queryMap
         * @param fields   @{@link GroupModel}
         * @return
         */
        @GET("user/groups.json")
        Call<JsonRestfulHeadPublicDataResult> getGroups(@QueryMap Map<String, String> queryMap, @Query("fields") String fields);

        /**
         * 获取专辑
         * @param albumsID
         * @param fields {@link AlbumModel}
         * @return
         */
        @GET("albums/{albumsID}.json")
        Call<JsonRestfulHeadPublicDataResult> getAlbum(@Path("albumsID") String albumsID, @Query("fields")String fields);
        /**
         * 获取专辑里面的帖子集合
         * @param queryMap
         * @param fields {@link TopicModel}
         * @return
         */
        @GET("albums/{albumsID}/topics.json")
        Call<JsonRestfulHeadPublicDataResult> getAlbumsTopics(@Path("albumsID") String albumsID, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> queryMap, @Query("fields") String fields);
    }

    /**
     * Asks the ServiceFactory singleton for a new CourseApiService proxy each time it is called;
     * nothing in this class keeps or reuses the proxy.
     */
    private static CourseApiService createCourseApiService() {
        return ServiceFactory.getInstance().create(CourseApiService.class);
    }

    /**
     * 获取专题Banner
     * @param context
     * @param groupID
     * @param xResponseHandler
     */
    public static void getGruopBanner(Context context, final String groupID, XResponseHandler xResponseHandler){
        // The fields string here is the plain tofieldToString form of BannerModel, not the
        // "special" variant used by most other requests.
        initialEnqueue(context,createCourseApiService().getGroupsBanner(groupID, BaseModel.tofieldToString(BannerModel.class)),xResponseHandler);
    }

    /**
     * 获取帖子
     * @param context
     * @param topicsID
     * @param xResponseHandler
     */
    public static void getTopic(Context context, final String topicsID, XResponseHandler xResponseHandler){
        // A single topic is not wrapped by getChildFields, because the response is one object
        // rather than a "list[]" collection.
        initialEnqueue(context,createCourseApiService().getTopic(topicsID, BaseModel.tofieldToString(TopicModel.class)),xResponseHandler);
    }

    /**
     * 获取指定分类下帖子列表
     * @param context
     * @param groupID
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void getGroupsTopicsList(Context context, final String groupID, Map<String, String> paramsMap, XResponseHandler xResponseHandler){
        // mTempMap is shared by every method here, so it is cleared before filling; the same map
        // object is handed to the Call, so the request carries whatever the map holds when
        // Retrofit builds it.
        mTempMap.clear();
        // A null paramsMap is allowed and simply results in no extra query parameters beyond
        // fields.
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // The TopicModel field list gets ",praise_count" appended and is then nested under
        // "list[]" by getChildFields, so each listed topic also carries its praise count; no other
        // topic list here adds that field.
        initialEnqueue(context,createCourseApiService().getGroupsTopics(groupID, mTempMap, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(TopicModel.class) + ",praise_count")), xResponseHandler);
    }

    /**
     * 添加帖子
     * @param context
     * @param groupID
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void postTopic(Context context,final String groupID, final Map<String, String> paramsMap, XResponseHandler xResponseHandler){
        // Same clear-then-copy step as the list requests, but here the map becomes form fields of
        // a POST body instead of query parameters.
        mTempMap.clear();
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // Because postTopics is @FormUrlEncoded, both the caller's entries and the fields string
        // are sent url-encoded in the body.
        initialEnqueue(context,createCourseApiService().postTopics(groupID, mTempMap, BaseModel.tofieldToSpecialString(TopicModel.class)), xResponseHandler);
    }

    /**
     * 删除帖子
     * @param context
     * @param topicsID
     * @param xResponseHandler
     */
    public static void deleteTopic(Context context,final String topicsID,XResponseHandler xResponseHandler){
        // Only the topic id is sent; no fields string is requested for a delete.
        initialEnqueue(context,createCourseApiService().deleteTopic(topicsID), xResponseHandler);
    }

    /**
     * 帖子点赞
     * @param context
     * @param commentsID
     * @param xResponseHandler
     */
    public static void postPraise(Context context, String commentsID, XResponseHandler xResponseHandler) {
        // The commentsID argument fills the {topicsID} segment of topics/{topicsID}/praise.json.
        // The fields string asks for the praise_users[] list shaped by UserModel, so the response
        // can refresh the list of users who liked the topic.
        initialEnqueue(context, createCourseApiService().postPraise(commentsID, BaseModel.getChildFields("praise_users[]", BaseModel.tofieldToSpecialString(UserModel.class))), xResponseHandler);
    }

    /**
     * 取消帖子点赞
     * @param context
     * @param commentsID
     * @param xResponseHandler
     */
    public static void deletePraise(Context context, String commentsID, XResponseHandler xResponseHandler) {
        // Uses the same praise_users[] fields as postPraise, sent as a query parameter because
        // DELETE carries no form body here.
        initialEnqueue(context, createCourseApiService().deletePraise(commentsID, BaseModel.getChildFields("praise_users[]", BaseModel.tofieldToSpecialString(UserModel.class))), xResponseHandler);
    }

    /**
     * 评论点赞
     *
     * @param context
     * @param commentsID
     * @param xResponseHandler
     */
    public static void postCommentPraise(Context context, String commentsID, XResponseHandler xResponseHandler) {
        // Sends no fields string, so the server's default response shape is returned for a comment
        // like.
        initialEnqueue(context, createCourseApiService().postCommentsPraise(commentsID), xResponseHandler);
    }

    /**
     * 取消评论点赞
     *
     * @param context
     * @param commentsID
     * @param xResponseHandler
     */
    public static void deleteCommentPraise(Context context, String commentsID, XResponseHandler xResponseHandler) {
        // Undoes postCommentPraise on the same topic/comments/{commentsID}/praise.json path with
        // DELETE.
        initialEnqueue(context, createCourseApiService().deleteCommentsPraise(commentsID), xResponseHandler);
    }

    /**
     * 收藏
     *
     * @param context
     * @param commentsID
     * @param xResponseHandler
     */
    public static void postCollect(Context context, String commentsID, XResponseHandler xResponseHandler) {
        // The commentsID argument fills the {topicsID} segment, so it must be a topic id for the
        // collect path to match.
        initialEnqueue(context, createCourseApiService().postCollect(commentsID), xResponseHandler);
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param commentsID
     * @param xResponseHandler
     */
    public static void deleteCollect(Context context, String commentsID, XResponseHandler xResponseHandler) {
        // Mirrors postCollect with DELETE on the same path; no fields string is requested.
        initialEnqueue(context, createCourseApiService().deleteCollect(commentsID), xResponseHandler);
    }

    /**
     * 获取帖子下评论列表
     *
     * @param context
     * @param commentsID
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void getCommentsList(Context context, final String commentsID, final Map<String, String> paramsMap, XResponseHandler xResponseHandler) {
        // Same clear-then-copy of the caller's parameters as the other list requests.
        mTempMap.clear();
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // The id fills the {topicsID} segment of topics/{topicsID}/comments.json, so it is a topic
        // id; comment fields are nested under "list[]".
        initialEnqueue(context, createCourseApiService().getComments(commentsID, mTempMap, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(CommentModel.class))), xResponseHandler);
    }

    /**
     * 获取指定评论详情
     *
     * @param context
     * @param commentsID
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void getCommentsDetail(Context context, final String commentsID, final Map<String, String> paramsMap, XResponseHandler xResponseHandler) {
        // Clears and refills the shared map before the detail request is built.
        mTempMap.clear();
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // A single comment is requested, so the CommentModel fields go unwrapped rather than under
        // "list[]".
        initialEnqueue(context, createCourseApiService().getComment(commentsID,mTempMap, BaseModel.tofieldToSpecialString(CommentModel.class)), xResponseHandler);
    }

    /**
     * 获取指定帖子下点赞人列表
     *
     * @param context
     * @param commentsID
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void getPraisers(Context context, final String commentsID, final Map<String, String> paramsMap, XResponseHandler xResponseHandler) {
        // Clears and refills the shared map before the praisers request is built.
        mTempMap.clear();
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // The id fills {topicsID}; each praiser in the "list[]" collection is described by the
        // UserModel field list.
        initialEnqueue(context, createCourseApiService().getPraisers(commentsID, mTempMap, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(UserModel.class))), xResponseHandler);
    }

    /**
     * 发送评论
     *
     * @param context
     * @param commentsID
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void postComments(Context context, final String commentsID, final Map<String, String> paramsMap, XResponseHandler xResponseHandler) {
        // Clears and refills the shared map before the comment body is built.
        mTempMap.clear();
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // The caller's map entries become url-encoded form fields of the new comment, and the id
        // fills {topicsID}.
        initialEnqueue(context, createCourseApiService().postComments(commentsID, mTempMap,BaseModel.tofieldToSpecialString(CommentModel.class)), xResponseHandler);
    }

    /**
     * 删除评论
     * @param context
     * @param commentsID
     * @param xResponseHandler
     */
    public static void deleteComments(Context context,final String commentsID,XResponseHandler xResponseHandler){
        // Only the comment id is sent; the path segment is topic/comments, singular "topic".
        initialEnqueue(context,createCourseApiService().deleteComment(commentsID), xResponseHandler);
    }

    /**
     * 获得当前用户专注的专题列表
     * @param context
     * @param xResponseHandler
     */
    public static void getGroupDiscoveryList(Context context,XResponseHandler xResponseHandler){
        // Delegates with isRandom false, so no is_random parameter is sent.
        getGroupDiscoveryList(context, xResponseHandler, false);
    }

    /**
     * Builds the user/groups.json query itself instead of taking a caller map, so only type and
     * optionally is_random are sent besides fields.
     */
    public static void getGroupDiscoveryList(Context context, XResponseHandler xResponseHandler, boolean isRandom){
        mTempMap.clear();
        // type is always "custom" for this request.
        mTempMap.put("type", "custom");
        // When isRandom is false the key is left out entirely rather than sent as "0"; the map was
        // just cleared, so no earlier is_random survives.
        if (isRandom){
            mTempMap.put("is_random", "1");
        }
        // Group fields from GroupModel are nested under "list[]" because the response is a list of
        // groups.
        initialEnqueue(context,createCourseApiService().getGroups(mTempMap, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(GroupModel.class))), xResponseHandler);

    }


    /**
     * 获取帖子【维度多】
     * @param context
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void getTopicList(Context context,final Map<String, String> paramsMap,XResponseHandler xResponseHandler){
        // Clears and refills the shared map; getSearchTopicList reuses the same topics.json
        // endpoint with its own parameters.
        mTempMap.clear();
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // The caller's map controls filtering and paging; the TopicModel fields are nested under
        // "list[]".
        initialEnqueue(context,createCourseApiService().getTopics(mTempMap,BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(TopicModel.class))), xResponseHandler);
    }

    /**
     * 获取最新帖子
     * @param context
     * @param paramsMap
     * @param xResponseHandler
     */
    public static void getTopicNewestList(Context context,final Map<String, String> paramsMap,XResponseHandler xResponseHandler){
        // Clears and refills the shared map before the newest-topics request is built.
        mTempMap.clear();
        if (paramsMap != null) {
            mTempMap.putAll(paramsMap);
        }
        // Uses tofieldToSmallSpecialString, a different TopicModel field selection from the one
        // used by the other topic lists.
        initialEnqueue(context,createCourseApiService().getTopicsNewest(mTempMap,BaseModel.getChildFields("list[]", BaseModel.tofieldToSmallSpecialString(TopicModel.class))), xResponseHandler);
    }

    /**
     * Search goes to the same topics.json endpoint as getTopicList, driven by a fixed parameter
     * set rather than a caller map.
     */
    public static void getSearchTopicList(Context context, String searchKey, int offset, XResponseHandler xResponseHandler){
        // Clearing first means parameters left by any earlier request never leak into the search.
        mTempMap.clear();
        mTempMap.put("search_type", "custom");
        // Page size is fixed at 24, so callers step offset by 24: 0 for the first page, 24 for the
        // second, 48 for the third.
        mTempMap.put("limit", "24");
        // A null searchKey puts a null value into the map, which Retrofit's @QueryMap rejects when
        // the request is built.
        mTempMap.put("search_keyword", searchKey);
        // The int offset is turned into a string by concatenation, for example 48 becomes "48",
        // because the query map holds only strings.
        mTempMap.put("offset", offset + "");
        // The fields string is a literal list instead of one derived from a model class, so
        // changing TopicModel does not change what search results return.
        initialEnqueue(context,createCourseApiService().getTopics(mTempMap,BaseModel.getChildFields("list[]", "topic_id,title,front_cover.m(340|webp),author.nickname,create_time,summary")), xResponseHandler);

    }

    /**
     * 获取推荐话题
     * @param context
     * @param cursor
     * @param xResponseHandler
     */
    public static void getUserRecommendTopics(Context context, String cursor, XResponseHandler xResponseHandler){
        // Recommendations page by cursor rather than offset; the map is cleared so that only this
        // request's cursor is sent.
        mTempMap.clear();
        // A null or empty cursor leaves the key out, which asks for the first page; a non-empty
        // one continues from an earlier response.
        if (!XTextUtil.isEmpty(cursor)){
            mTempMap.put("cursor", cursor);
        }
        // The limit of 24 is passed as its own @Query argument, not through the map, and
        // RecommendTopicsModel fields are sent unwrapped.
        initialEnqueue(context,createCourseApiService().getRecommend(mTempMap, 24, BaseModel.tofieldToSpecialString(RecommendTopicsModel.class)), xResponseHandler);
    }

    /**
     * 获取专辑里面的帖子
     * @param context
     * @param albumId
     * @param offset
     * @param xResponseHandler
     */
    public static void getTopicsInAlbum(Context context, String albumId,int offset, XResponseHandler xResponseHandler) {
        // The map is cleared and passed on empty, so the album request sends only offset, limit
        // and fields.
        mTempMap.clear();
        // offset and a fixed limit of 24 go in as separate @Query arguments; the next page starts
        // at offset plus 24.
        initialEnqueue(context,createCourseApiService().getAlbumsTopics(albumId,offset,24,mTempMap,BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(TopicModel.class))), xResponseHandler);
    }

    /**
     * Fetches one album with AlbumModel fields; it takes no paging parameters and does not use
     * mTempMap.
     */
    public static void getAlbum(Context context, String albumId, XResponseHandler xResponseHandler) {
        initialEnqueue(context,createCourseApiService().getAlbum(albumId, BaseModel.tofieldToSpecialString(AlbumModel.class)), xResponseHandler);
    }

    /**
     * Reports a topic with a bare POST to topics/{topicsID}/complaint.json, sending no fields and
     * no form data.
     */
    public static void topicReport(Context context, String topicsID, XResponseHandler xResponseHandler) {
        initialEnqueue(context,createCourseApiService().postComplaint(topicsID), xResponseHandler);
    }
}
