/*
 * Wraps the course endpoints of a REST service as static helpers. A private Retrofit interface
 * declares each path, query and form field. Each public method gets a service from ServiceFactory,
 * builds a fields selector naming the response properties it wants, and then either enqueues the
 * call through initialEnqueue with the caller's XResponseHandler or returns the unexecuted Call
 * for the caller to run. Methods that send extra query or form pairs reuse the inherited static
 * mTempMap and clear it first. Most list requests fix the page size at 24.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.ReviewModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.models.education.CoursePayInfoModel;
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

public class CourseApi extends BaseRetrofitApi {

    /**
     * Selector sent as the fields value for the tag detail request. It asks for name, desc and
     * cover, plus three cover renditions l, s and m, each requested at width 1080 in webp. The l
     * and s renditions also return app_route, while m returns only url, width and height.
     */
    public static final String COURSE_IN_TAG_FIELDS = "{name,desc,cover," + //课程标签描述、标签封面
            "cover{" + //标签封面
            "l(w:" + 1080 + ",format:\"webp\"){url,width,height,app_route}," +
            "s(w:" + 1080 + ",format:\"webp\"){url,width,height,app_route}," +
            "m(w:" + 1080 + ",format:\"webp\"){url,width,height}" +
            "}" +
            "}";

    private interface CourseApiService {

        @GET("courses/{courseID}.json")
        Call<JsonRestfulHeadPublicDataResult> getCourse(@Path("courseID") String courseID, @Query("fields") String fields);

        @GET("groups/{groupID}/courses.json")
        Call<JsonRestfulHeadPublicDataResult> getGroupsCourses(@Path("groupID") String groupsCoursesID, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        @POST("courses/{coursesID}/praise.json")
        @FormUrlEncoded
        Call<JsonRestfulHeadPublicDataResult> postPraise(@Path("coursesID") String coursesID, @Field("fields") String fields);

        @DELETE("courses/{coursesID}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> deletePraise(@Path("coursesID") String coursesID, @Query("fields") String fields);

        /**
         * Sends no body and no fields selector, so the response carries whatever the server
         * returns by default.
         */
        @POST("course/comments/{commentsID}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> postCommentsPraise(@Path("commentsID") String commentsID);

        @DELETE("course/comments/{commentsID}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> deleteCommentsPraise(@Path("commentsID") String commentsID);

        @POST("courses/{coursesID}/collect.json")
        Call<JsonRestfulHeadPublicDataResult> postCollect(@Path("coursesID") String coursesID);

        @DELETE("courses/{coursesID}/collect.json")
        Call<JsonRestfulHeadPublicDataResult> deleteCollect(@Path("coursesID") String coursesID);

        /**
         * Any extra pairs from the map are added as query parameters next to offset, limit and
         * fields.
         */
        @GET("courses/{coursesID}/comments.json")
        Call<JsonRestfulHeadPublicDataResult> getComments(@Path("coursesID") String coursesID, @Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("course/comments/{commentsID}.json")
        Call<JsonRestfulHeadPublicDataResult> getComment(@Path("commentsID") String commentsID, @QueryMap Map<String, String> params, @Query("fields") String fields);

        @FormUrlEncoded
        @POST("courses/{coursesID}/comments.json")
        Call<JsonRestfulHeadPublicDataResult> postComments(@Path("coursesID") String coursesID, @FieldMap Map<String, String> params, @Field("fields") String fields);

        @DELETE("course/comments/{commentsID}.json")
        Call<JsonRestfulHeadPublicDataResult> deleteComment(@Path("commentsID") String reviewsID);

        @GET("course_tags.json")
        Call<JsonRestfulHeadPublicDataResult> getCourseTags(@Query("fields") String fields);

        @GET("course_tag.json")
        Call<JsonRestfulHeadPublicDataResult> getCourseTag(@QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("courses/recommend.json")
        Call<JsonRestfulHeadPublicDataResult> getCourseRecommend(@Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        /**
         * The general course list; filters such as search_keyword, tag or tag_id reach the query
         * only through the params map.
         */
        @GET("courses.json")
        Call<JsonRestfulHeadPublicDataResult> getCourses(@Query("offset") int offset, @Query("limit") int limit, @QueryMap Map<String, String> params, @Query("fields") String fields);


        /**
         * Hits the same courses.json endpoint but deserialises straight into a typed list of
         * CourseModel.
         */
        @GET("courses.json")
        Call<BaseListBean<CourseModel>> getCoursesByTagId(@Query("tag_id") String tagId, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        /**
         * The value getCourseList calls page lands in this offset query unchanged.
         */
        @GET("courses.json")
        Call<BaseListBean<CourseModel>> getCoursesByRx(@Query("offset") int offset, @Query("limit") int limit,@Query("tag") String tag ,@Query("fields") String fields);

        @GET("courses.json")
        Call<BaseListBean<CourseModel>> getPaidCourses(@Query("offset") int offset, @Query("limit") int limit, @Query("need_charge") boolean needCharge, @Query("fields") String fields);

        @GET("courses/{coursesID}/homeworks.json")
        Call<JsonRestfulHeadPublicDataResult> getHomeworks(@Path("coursesID") String coursesID, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);


        @GET("course_want_countdown.json")
        Call<JsonRestfulHeadPublicDataResult> getCourseWantCountdown();

        @FormUrlEncoded
        @POST("course/comments/{commentsID}/review.json")
        Call<JsonRestfulHeadPublicDataResult> postReview(@Path("commentsID") String commentsID, @FieldMap Map<String, String> params, @Field("fields") String fields);

        @POST("courses/{coursesID}/orders.json")
        Call<JsonRestfulHeadPublicDataResult> postCourseOrders(@Path("coursesID") String coursesID);

        /**
         * Payment order request; payment type, course id and course type go as form fields, and
         * the reply is read as CoursePayInfoModel.
         */
        @FormUrlEncoded
        @POST("education/course/orders.json")
        Call<BaseBean<CoursePayInfoModel>> postCourseThirdPay(@Field("payment_type") String paymentType,
                                                              @Field("course_id") String course_id,
                                                              @Field("course_type") String course_type,
                                                              @Field("fields") String field);

        @GET("education/course/course_tags/{id}.json")
        Call<BaseBean<CourseTagModel>> getCourseTagDetailById (@Path("id") String tagId ,@Query("fields") String fields);

    }

    /**
     * Used by every course helper except getCourseTagDetailById and the two pay methods, which go
     * through createCourseServiceV3.
     */
    private static CourseApiService createCourseService() {
        return ServiceFactory.getInstance().create(CourseApiService.class);
    }

    private static CourseApiService createCourseServiceV3() {
        return ServiceFactory.getInstance().createV3(CourseApiService.class);
    }

    public static void getCourse(Context context, String courseID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().getCourse(courseID, BaseModel.tofieldToString(CourseModel.class)), xResponseHandler);
    }

    public static void getSearchCourseList(Context context, String searchKeywords, int offset, XResponseHandler xResponseHandler) {
        // mTempMap is shared by every helper that takes extra pairs. Without this clear, a key
        // left by an earlier call (say tag or tag_id) would be sent along with search_keyword.
        mTempMap.clear();
        mTempMap.put("search_keyword", searchKeywords);
        // Asks each list[] item for course_id, title, the m front cover with 340|webp, author
        // nickname and tag names.
        initialEnqueue(context, createCourseService().getCourses(offset, 24, mTempMap, BaseModel.getChildFields("list[]", "course_id,title,front_cover.m(340|webp),author.nickname,course_tags[].name")), xResponseHandler);
    }

    public static void getGroupsCoursesList(Context context, String groupsID, int offset, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().getGroupsCourses(groupsID, offset, 24, BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),course_id")), xResponseHandler);
    }

    public static void postPraise(Context context, String itemID, XResponseHandler xResponseHandler) {
        // The reply is asked for praise_users[] with UserModel's special fields, so the caller
        // gets the updated list of praising users.
        initialEnqueue(context, createCourseService().postPraise(itemID, BaseModel.getChildFields("praise_users[]", BaseModel.tofieldToSpecialString(UserModel.class))), xResponseHandler);
    }

    public static void deletePraise(Context context, String itemID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().deletePraise(itemID, BaseModel.getChildFields("praise_users[]", BaseModel.tofieldToSpecialString(UserModel.class))), xResponseHandler);
    }

    public static void postCommentPraise(Context context, String commentID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().postCommentsPraise(commentID), xResponseHandler);
    }

    public static void deleteCommentPraise(Context context, String commentID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().deleteCommentsPraise(commentID), xResponseHandler);
    }

    public static void postCollect(Context context, String courseID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().postCollect(courseID), xResponseHandler);
    }

    public static void deleteCollect(Context context, String courseID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().deleteCollect(courseID), xResponseHandler);
    }

    /**
     * When params is null, only offset, limit 24 and fields are sent. The caller's map is copied,
     * not modified.
     */
    public static void getCommentsList(Context context, String coursesID, int offset, Map<String, String> params, XResponseHandler xResponseHandler) {
        mTempMap.clear();
        if (params != null) {
            mTempMap.putAll(params);
        }
        // Each listed comment also carries its review's rating, content, desc and reviewer
        // nickname, plus can_review.
        initialEnqueue(context, createCourseService().getComments(coursesID, offset, 24, mTempMap, BaseModel.getChildFields("list[]", "review.rating,review.content,review.user.nickname,review.desc,can_review," + BaseModel.tofieldToSpecialString(CommentModel.class))), xResponseHandler);
    }

    public static void getCommentsDetail(Context context, String commentID, Map<String, String> params, XResponseHandler xResponseHandler) {
        mTempMap.clear();
        if (params != null) {
            mTempMap.putAll(params);
        }
        // Same selector as the list but not wrapped in list[], because a single comment object
        // comes back.
        initialEnqueue(context, createCourseService().getComment(commentID, mTempMap, "review.rating,review.content,review.user.nickname,review.desc,can_review," + BaseModel.tofieldToSpecialString(CommentModel.class)), xResponseHandler);
    }

    public static void postComments(Context context, String coursesID, Map<String, String> params, XResponseHandler xResponseHandler) {
        mTempMap.clear();
        if (params != null) {
            mTempMap.putAll(params);
        }
        // Here the pairs go as form fields in the POST body, and the created comment is returned
        // with can_review and CommentModel's fields.
        initialEnqueue(context, createCourseService().postComments(coursesID, mTempMap, "can_review," + BaseModel.tofieldToSpecialString(CommentModel.class)), xResponseHandler);
    }

    public static void deleteComments(Context context, String commentsID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().deleteComment(commentsID), xResponseHandler);
    }

    public static void getCourseWantCountdown(Context context, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().getCourseWantCountdown(), xResponseHandler);
    }

    @Deprecated
    public static void getCourseTags(Context context, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().getCourseTags(BaseModel.getChildFields("list[]", "name," + BaseModel.tofieldToSpecialString(CourseTagModel.class))), xResponseHandler);
    }

    public static void getCourseRecommend(Context context, int offset, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createCourseService().getCourseRecommend(offset, 24, BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),course_id")), xResponseHandler);
    }

    /**
     * Filters by tag name, whereas getCourseListById filters by tag_id; both request the same item
     * fields.
     */
    public static void getCourseList(Context context, String tag, int offset, XResponseHandler xResponseHandler) {
        mTempMap.clear();
        mTempMap.put("tag", tag);
        initialEnqueue(context, createCourseService().getCourses(offset, 24, mTempMap, BaseModel.getChildFields("list[]", "title,create_time,front_cover.m(340|webp),course_id")), xResponseHandler);
    }

    public static void getCourseListById(Context context, String tagId, int offset, XResponseHandler xResponseHandler) {
        mTempMap.clear();
        mTempMap.put("tag_id", tagId);
        initialEnqueue(context, createCourseService().getCourses(offset, 24, mTempMap, BaseModel.getChildFields("list[]", "title,create_time,front_cover.m(340|webp),course_id")), xResponseHandler);
    }


    /**
     * Returns the Call unexecuted, so the caller must enqueue or execute it. The arguments arrive
     * as limit then offset but are handed to the service as offset then limit, e.g. (tagId, 10,
     * 20) sends offset=20&limit=10.
     */
    public static Call<BaseListBean<CourseModel>> getCourseByTagId(String tagId, int limit, int offset){
        String fields = BaseModel.getChildFields("list[]", "title,create_time,front_cover.m(340|webp),course_id");
        return createCourseService().getCoursesByTagId(tagId,offset,limit,fields);
    }

    /**
     * page is forwarded as the raw offset query, so page 2 with limit 24 fetches from item 2, not
     * item 48, unless the caller converts it. A null tag is left out of the query by Retrofit.
     */
    public static Call<BaseListBean<CourseModel>> getCourseList(int page, int limit, String tag){
        String fields = BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),course_id,is_free,diamond_coins,create_time,view_count");
        return createCourseService().getCoursesByRx(page,limit,tag,fields);
    }

    public static Call<BaseListBean<CourseModel>> getPaidCourseList(boolean needCharge, int offset) {

        String fields = BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),course_id,is_free,diamond_coins,create_time,view_count");
        // needCharge becomes need_charge=true or need_charge=false, with page size fixed at 24.
        return createCourseService().getPaidCourses(offset, 24, needCharge, fields);


    }

    public static void getCourseTagDetail(Context context, String tag, XResponseHandler xResponseHandler) {
        mTempMap.clear();
        mTempMap.put("tag", tag);
        // Looks the tag up by name through the shared map and requests all of CourseTagModel's
        // fields.
        initialEnqueue(context, createCourseService().getCourseTag(mTempMap, BaseModel.tofieldToString(CourseTagModel.class)), xResponseHandler);
    }

    public static Call<BaseBean<CourseTagModel>> getCourseTagDetailById (String tagId){
        // Looks the tag up by id on the V3 service, using the cover-aware COURSE_IN_TAG_FIELDS
        // selector.
        return createCourseServiceV3().getCourseTagDetailById(tagId,COURSE_IN_TAG_FIELDS);
    }

    public static void getHomeworkList(Context context, int offset, String courseId, XResponseHandler xResponseHandler) {
        // Each homework in list[] is requested with HomeworkModel's special fields, 24 per page.
        initialEnqueue(context, createCourseService().getHomeworks(courseId, offset, 24, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(HomeworkModel.class))), xResponseHandler);
    }

    public static void postCourseReview(Context context, String courseID, int rating, String content , XResponseHandler xResponseHandler) {
        mTempMap.clear();
        // The int rating is turned into text for the form body, e.g. 4 becomes "4".
        mTempMap.put("rating", rating + "");
        // Empty content is not sent at all, so the server receives a rating-only review.
        if(!XTextUtil.isEmpty(content)){
            mTempMap.put("content", content);
        }

        initialEnqueue(context, createCourseService().postReview(courseID, mTempMap,  BaseModel.tofieldToSpecialString(ReviewModel.class)), xResponseHandler);
    }

    public static void postCourseOrders(Context context, String coursesID, XResponseHandler xResponseHandler) {
        initialEnqueue(context,  createCourseService().postCourseOrders(coursesID),xResponseHandler);
    }


    public static Call<BaseBean<CoursePayInfoModel>> postCoursePayByWechat(String course_id, String course_type) {
        String fields= "order_id,pay_info";
        // Same order request as postCoursePayByAli except that payment_type is "wechat"; only
        // order_id and pay_info are asked for.
        return createCourseServiceV3().postCourseThirdPay("wechat", course_id, course_type,fields);
    }

    /**
     * Identical to the WeChat variant except that payment_type is "alipay".
     */
    public static Call<BaseBean<CoursePayInfoModel>> postCoursePayByAli(String course_id, String course_type) {
        String fields= "order_id,pay_info";
        return   createCourseServiceV3().postCourseThirdPay("alipay", course_id, course_type,fields);
    }

}
