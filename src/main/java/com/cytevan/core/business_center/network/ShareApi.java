/*
 * Builds Retrofit calls for share (opus) endpoints: listing, tags, collectors, comments, posting,
 * deleting, recommending and related goods. There are two call styles. The callback methods copy
 * the caller's params into a fresh map, attach a "fields" selector and pass the Call to
 * initialEnqueue together with an XResponseHandler. The other methods return a typed Call that the
 * caller must enqueue or execute. Services come from ServiceFactory through create or createV3.
 * The field-selector strings that depend on screen width are computed once, when the class loads.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;
import android.text.TextUtils;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.NavigatorGroupModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.OpusWithAdvertisingModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.ShareTagModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XUtil;

import java.util.HashMap;
import java.util.List;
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
 * 晒单
 */

public class ShareApi extends BaseRetrofitApi{

    /**
     * Field selector shared by getOpusComments and postOpusComment, so a newly posted comment
     * comes back in the same shape as the list entries: thumbnails at 480, large images at 800
     * wide, plus the author, sub-comments and reply targets.
     */
    public static final String OPUS_COMMENTS = "{comment_id,create_time,content,images{s(w:480,h:480,format:\"webp\"){url,width,height}," +
            "l(w:800,format:\"webp\"){url,width,height}},user{uid,nickname,hanging_mark,verified_type,verified_desc,cpma,avatar{s(w:480," +
            "format:\"webp\"){url,width,height}}},sub_comments{comment_id,create_time,content,images{s(w:480,format:\"webp\"){url,width,height}," +
            "l(w:800,format:\"webp\"){url,width,height}},user{uid,nickname},reply_comment{user{uid,nickname}}},reply_comment{user{uid,nickname}}}";

    /**
     * Covers are requested at half the screen width, using integer division when the class loads.
     * A 1080 px screen gives w:540 for both the opus cover and the simulated advertising image. A
     * later change in screen width is not reflected.
     */
    private final static String HOME_OPUSES_FIELDS = String.format("{opus{share_id,content,video_url,collected,collect_count," +
            "cover{s(w:%s,format:\"webp\"){url}},user{uid,nickname,verified_type,verified_desc,avatar{s(w:240,format:\"webp\"){url}}}}," +
            "simulation_advertising{id,image(w:%s,format:\"webp\"){url,width,height},avatar(w:240,format:\"webp\"){url}," +
            "app_route,avatar_title,label}}", XScreenUtil.getScreenWidth() / 2, XScreenUtil.getScreenWidth() / 2);

    /**
     * Both image sizes s and m ask for half the screen width, formatted as strings. For example, a
     * 1080 px width gives "540" in both places.
     */
    private final static String NAVIGATORS_FIELDS = String.format("{name,description,icon,app_route,images{" +
            "s(w:%s,format:\"webp\"){url,width,height}," +
            "m(w:%s,format:\"webp\"){url,width,height}}}", String.valueOf(XScreenUtil.getScreenWidth() / 2), String.valueOf(XScreenUtil.getScreenWidth() / 2));

    /**
     * Mark images use a third of the screen width (1080 gives w:360), while goods item images stay
     * fixed at 310.
     */
    private final static String RECOMMEND_GOODS_FIELDS = "{goods_id,short_name,app_route, bottom_mark_image{m(w:" + XScreenUtil.getScreenWidth() / 3 + ",format:\"webp\"){url,width,height}}," +
            "mark_image{m(w:" + XScreenUtil.getScreenWidth() / 3 + ",format:\"webp\"){url,width,height}},left_top_label," +
            "short_name,goods_items{group_and_spec_name, image{m(w:310,format:\"webp\"){url,width,height}}, name, item_id},trace_id," +
            "preview{cover,name},promotion_info{promotionList{stepwiseLabel}},price_info{mallPrice,salePrice,vipPrice,priceType,priceTags{text}}}";

    /**
     * Copying into a new map lets params be null and avoids passing the caller's own map to
     * Retrofit. The response list keeps only the id, a 320 webp cover and the video URL.
     */
    public static void getHomeHot(Context context, Map<String, String> params, XResponseHandler responseHandler){
        Map<String, String> parameters = new HashMap<>(16);
        parameters.clear();
        if(params != null){
            parameters.putAll(params);
        }
        initialEnqueue(context, getService().getHomeHot(parameters, BaseModel.getChildFields("list[]", "share_id,cover.m(320|webp),video_url")),
                responseHandler);
    }

    /**
     * The tag goes in as a query parameter, and the fields are derived from ShareTagModel.
     */
    public static void getSharesTagDetail(Context context, String tag, XResponseHandler responseHandler){
        initialEnqueue(context, getService().getSharesTagDetail(tag, BaseModel.tofieldToString(ShareTagModel.class)), responseHandler);
    }

    public static void getCourseWantShareList(Context context, Map<String, String> params, XResponseHandler responseHandler){
        Map<String, String> parameters = new HashMap<>(16);
        if(params != null){
            parameters.putAll(params);
        }
        // Requests the same list-item fields as getCourseMakingShareList, including the
        // sns_share_entity parts that a share sheet needs. The two methods differ only in the
        // endpoint.
        initialEnqueue(context, getService().getCourseWants(parameters,
                BaseModel.getChildFields("list[]", "share_id,content,course_status,course_wants_count,course_wanted," +
                        "cover.m(320|webp),sns_share_entity.title,sns_share_entity.text,sns_share_entity.image_url,sns_share_entity.link_url")),
                responseHandler);
    }

    public static void getCourseMakingShareList(Context context, Map<String, String> params, XResponseHandler responseHandler){
        Map<String, String> parameters = new HashMap<>(16);
        if(params != null){
            parameters.putAll(params);
        }
        initialEnqueue(context, getService().getCourseMaking(parameters,
                BaseModel.getChildFields("list[]", "share_id,content,course_status,course_wants_count,course_wanted," +
                        "cover.m(320|webp),sns_share_entity.title,sns_share_entity.text,sns_share_entity.image_url,sns_share_entity.link_url")),
                responseHandler);
    }

    /**
     * Each group in the list has its fields derived from NavigatorGroupModel through
     * tofieldToSpecialString.
     */
    public static void getSharesRecommendKeywordGroups(Context context, XResponseHandler responseHandler){
        initialEnqueue(context, getService().getSharesRecommendKeywordGroups(
                BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(NavigatorGroupModel.class))), responseHandler);
    }

    /**
     * group_id selects the keyword group, and each keyword is shaped as a NavigatorModel.
     */
    public static void getSharesRecommendKeywords(Context context, String group_id, XResponseHandler responseHandler){
        initialEnqueue(context, getService().getSharesRecommendKeywords(group_id,
                BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(NavigatorModel.class))),
                responseHandler);
    }

    public static void getShareList(Context context, Map<String, String> params, XResponseHandler responseHandler) {
        Map<String, String> parameters = new HashMap<>(16);
        parameters.clear();
        if (params != null) {
            parameters.putAll(params);
        }
        // Each list element's fields are derived from ShareModel, which is wider than the compact
        // three-field selector used by the hot and collected lists.
        initialEnqueue(context, getService().getShares(parameters,
                BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(ShareModel.class))), responseHandler);
    }

    public static void getCollectShareList(Context context, Map<String, String> params, XResponseHandler responseHandler){
        Map<String, String> parameters = new HashMap<>(16);
        if(params != null){
            parameters.putAll(params);
        }
        // Returns the current user's collected shares with the same three compact fields as
        // getHomeHot.
        initialEnqueue(context, getService().getCollectShares(parameters, BaseModel.getChildFields("list[]", "share_id,cover.m(320|webp),video_url")
        ), responseHandler);
    }

    /**
     * Users who collected one share, paged by the offset and limit in params.
     */
    public static void getShareCollectors(Context context, String shareId, Map<String, String> params, XResponseHandler responseHandler){
        // The offset and limit travel as ordinary query entries from params, next to the path id
        // and the UserModel field selector.
        Map<String, String> parameters = new HashMap<>(16);
        if(params != null){
            parameters.putAll(params);
        }
        initialEnqueue(context, getService().getShareCollectors(shareId, parameters,
                BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(UserModel.class))), responseHandler);
    }

    public static void getShareCommentCount(Context context, String shareId, Map<String, String> params, XResponseHandler responseHandler){
        Map<String, String> parameters = new HashMap<>(16);
        if(params != null){
            parameters.putAll(params);
        }
        // Reuses the single-share endpoint but narrows the fields to share_id and comment_count,
        // so only the count is fetched.
        initialEnqueue(context, getService().getShare(shareId, parameters, "share_id,comment_count"), responseHandler);
    }

    /**
     * A POST with only the share id in the path and no body or fields.
     */
    public static void postSharesComplaint(Context context, String shareId, XResponseHandler responseHandler) {
        initialEnqueue(context, getService().postSharesComplaint(shareId), responseHandler);
    }

    /**
     * Issues an HTTP DELETE on the same shares/{id}.json path that getShareCommentCount reads
     * from.
     */
    public static void deleteShare(Context context, String shareId, XResponseHandler responseHandler){
        initialEnqueue(context, getService().deleteShare(shareId), responseHandler);
    }

    /**
     * 浏览晒单详情
     * @param shareId 晒单 id
     * @return
     */
    public static Call<BaseBean<ShareModel>> getOpus(String shareId) {
        // Hits the same path as getShare but is typed, so the body is parsed into
        // BaseBean<ShareModel>. The Call is not enqueued here.
        String fields = BaseModel.tofieldToString(ShareModel.class);
        return getService().getOpus(shareId, fields);
    }

    /**
     * 发布晒单
     * @param content 内容
     * @param imageCodes 图片标识码
     * @param tags 标签 Array[] 是 标签名 array[]
     * @param specialId 专辑 id
     * @return
     */
    public static Call<BaseBean<ShareModel>> postShare(String content, List<String> tags, String imageCodes, String specialId) {
        // The capacity of 4 fits the most entries this method adds: content, image_code, tags and
        // special_id.
        Map<String, String> fields = new HashMap<>(4);
        fields.put("content", content);
        fields.put("image_code", imageCodes);

        // tags are flattened into one form value by listToStringParams and sent only when the list
        // is non-empty.
        if (XUtil.isNotEmpty(tags)){
            fields.put("tags", listToStringParams(tags));
        }

        // special_id is added only for a non-empty id, so a share without an album leaves that
        // field out.
        if(!TextUtils.isEmpty(specialId)){
            fields.put("special_id", specialId);
        }

        // The ShareModel field selector is sent as the form field "fields", not as a query
        // parameter, because postShares is form-encoded.
        return getService().postShares(fields, BaseModel.tofieldToString(ShareModel.class));
    }

    /**
     * 浏览晒单评论列表
     * @param opusId 晒单 id
     * @param offset
     * @param limit
     * @return
     */
    public static Call<BaseBean<List<CommentModel>>> getOpusComments(String opusId, int offset, int limit) {
        // offset and limit are passed as ints, and the result comes from the v3 service.
        return getV3Service().getOpusComments(opusId, offset, limit, OPUS_COMMENTS);
    }

    /**
     * 提交晒单评论
     * @param opusId 晒单 id
     * @param replyId
     * @param content
     * @return
     */
    public static Call<BaseBean<CommentModel>> postOpusComment(String opusId, String replyId, String content) {
        // reply_id and content are sent as query parameters of the POST. Retrofit drops a null
        // @Query value, so a null replyId leaves reply_id out of the URL.
        return getV3Service().postOpusComment(opusId, replyId, content, OPUS_COMMENTS);
    }

    /**
     * 删除晒单评论
     * @param commentId
     * @return
     */
    public static Call<BaseBean<String>> deleteOpusComment(String commentId) {
        return getV3Service().deleteOpusComment(commentId);
    }

    /**
     * 浏览晒单推荐列表
     * @return
     */
    public static Call<BaseBean<List<NavigatorModel>>> getHomeNavigators() {
        // position is fixed to "home".
        return getV3Service().getHomeNavigators("home", NAVIGATORS_FIELDS);
    }

    /**
     * 获取首页推荐晒单
     * @return
     */
    public static Call<BaseBean<List<OpusWithAdvertisingModel>>> getHomeOpuses(Map<String, String> params) {
        // params goes straight to @QueryMap without a copy.
        return getV3Service().getHomeOpuses(params, HOME_OPUSES_FIELDS);
    }


    /**
     * 推荐晒单
     * @param opusId
     * @return
     */
    public static Call<BaseBean<Void>> addToRecommends(String opusId) {
        // Pairs with removeFromRecommends, both using type "home". Adding sends form fields, while
        // removing sends query parameters because it is a DELETE with no body.
        return getV3Service().addToRecommends(opusId, "home");
    }

    /**
     * 取消推荐晒单
     * @param opusId
     * @return
     */
    public static Call<BaseBean<Void>> removeFromRecommends(String opusId) {
        return getV3Service().removeFromRecommends(opusId, "home");
    }

    /**
     * 晒单推荐商品列表
     * @param opusId
     * @return
     */
    public static Call<BaseBean<List<GoodsModel>>> getOpusRecommendGoods(String opusId) {
        // Returns goods attached to one opus, shaped by RECOMMEND_GOODS_FIELDS.
        return getV3Service().getOpusRecommendGoods(opusId, RECOMMEND_GOODS_FIELDS);
    }

    /**
     * 精选晒单
     * @param params offset, limit
     * @param fields the fields of each share
     * @return
     */
    public static Call<BaseBean<List<ShareModel>>> getSharesBest(Map<String, String> params, String fields) {
        // The caller supplies the field selector itself, unlike the other list methods.
        return getV3Service().getSharesBest(params, fields);
    }

    /**
     * timeFilter is passed unchanged as time_filter, and the body is a single Integer.
     */
    public static Call<BaseBean<Integer>> getTodayCollectCounts(String timeFilter) {
        return getV3Service().getTodayCollectCounts(timeFilter);
    }

    /**
     * The default service base, used by every method that returns JsonRestfulHeadPublicDataResult
     * and by getOpus and postShare.
     */
    private static ShareApiService getService(){
        return ServiceFactory.getInstance().create(ShareApiService.class);
    }

    /**
     * The v3 base, used by the comment, navigation, home opus, recommendation, best share and
     * collect-count calls.
     */
    private static ShareApiService getV3Service(){
        return ServiceFactory.getInstance().createV3(ShareApiService.class);
    }

    /**
     * Each method's return type decides parsing. JsonRestfulHeadPublicDataResult is left for the
     * handler to interpret, while BaseBean<T> is parsed straight into models.
     */
    private interface ShareApiService{
        @GET("shares/hot.json")
        Call<JsonRestfulHeadPublicDataResult> getHomeHot(@QueryMap Map<String, String> params,
                                                         @Query("fields") String fields);

        @GET("shares_tag.json")
        Call<JsonRestfulHeadPublicDataResult> getSharesTagDetail(@Query("tag") String tag,
                                                                 @Query("fields") String fields);

        @GET("shares/course_wants.json")
        Call<JsonRestfulHeadPublicDataResult> getCourseWants(@QueryMap Map<String, String> params,
                                                             @Query("fields") String fields);

        @GET("shares/course_making.json")
        Call<JsonRestfulHeadPublicDataResult> getCourseMaking(@QueryMap Map<String, String> params,
                                                              @Query("fields") String fields);

        @GET("share/recommend_keyword_groups.json")
        Call<JsonRestfulHeadPublicDataResult> getSharesRecommendKeywordGroups(@Query("fields") String fields);

        @GET("share/recommend_keywords.json")
        Call<JsonRestfulHeadPublicDataResult> getSharesRecommendKeywords(@Query("group_id") String group_id,
                                                                         @Query("fields") String fields);

        @GET("shares.json")
        Call<JsonRestfulHeadPublicDataResult> getShares(@QueryMap Map<String, String> params,
                                                        @Query("fields") String fields);

        @GET("shares/{sharesID}/collectors.json")
        Call<JsonRestfulHeadPublicDataResult> getShareCollectors(@Path("sharesID") String shareId, @QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("user/collect/shares.json")
        Call<JsonRestfulHeadPublicDataResult> getCollectShares(@QueryMap Map<String, String> params,
                                                               @Query("fields") String fields);

        @GET("shares/{sharesID}.json")
        Call<JsonRestfulHeadPublicDataResult> getShare(@Path("sharesID") String shareID,
                                                       @QueryMap Map<String, String> params,
                                                       @Query("fields") String fields);

        @POST("shares/{sharesID}/complaint.json")
        Call<JsonRestfulHeadPublicDataResult> postSharesComplaint(@Path("sharesID") String shareID);

        @DELETE("shares/{sharesID}.json")
        Call<JsonRestfulHeadPublicDataResult> deleteShare(@Path("sharesID") String shareID);

        @GET("shares/{opusId}.json")
        Call<BaseBean<ShareModel>> getOpus(@Path("opusId") String opusId,
                                           @Query("fields") String fields);

        @FormUrlEncoded
        @POST("user/shares.json")
        Call<BaseBean<ShareModel>> postShares(@FieldMap Map<String, String> fields,
                                              @Field("fields") String specialFields);

        @GET("opuses/{id}/comments.json")
        Call<BaseBean<List<CommentModel>>> getOpusComments(@Path("id") String opusId, @Query("offset") int offset, @Query("limit") int limit,
                                                           @Query("fields") String fields);

        @POST("opuses/{id}/comments.json")
        Call<BaseBean<CommentModel>> postOpusComment(@Path("id") String opusId, @Query("reply_id") String replyId,
                                                     @Query("content") String content, @Query("fields") String fields);

        @DELETE("opuses/comments/{id}.json")
        Call<BaseBean<String>> deleteOpusComment(@Path("id") String commentId);

        @GET("navigations.json")
        Call<BaseBean<List<NavigatorModel>>> getHomeNavigators(@Query("position") String position, @Query("fields") String fields);

        @GET("home_opuses.json")
        Call<BaseBean<List<OpusWithAdvertisingModel>>> getHomeOpuses(@QueryMap Map<String, String> params,
                                                                     @Query("fields") String fields);

        @FormUrlEncoded
        @POST("community/opus/recommend/opuses.json")
        Call<BaseBean<Void>> addToRecommends(@Field("opus_id") String opusId, @Field("type") String type);

        @DELETE("community/opus/recommend/opuses.json")
        Call<BaseBean<Void>> removeFromRecommends(@Query("opus_id") String opusId, @Query("type") String type);

        @GET("community/opus/opuses/{id}/recommend_goods.json")
        Call<BaseBean<List<GoodsModel>>> getOpusRecommendGoods(@Path("id") String opusId, @Query("fields") String fields);

        @GET("shares/best.json")
        Call<BaseBean<List<ShareModel>>> getSharesBest(@QueryMap Map<String, String> params,
                                                       @Query("fields") String fields);

        @GET("opus/collect_counts.json")
        Call<BaseBean<Integer>> getTodayCollectCounts(@Query("time_filter") String timeFilter);
    }

}
