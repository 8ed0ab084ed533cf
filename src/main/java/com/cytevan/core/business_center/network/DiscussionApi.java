/*
 * Static wrappers for the discussion endpoints, each enqueued through initialEnqueue with the
 * caller's handler on a service from ServiceFactory's createV3. Discussion detail and the
 * recommend list share DETAIL_FIELDS. All comment lists and comment posts share COMMENT_FIELDS, so
 * a posted comment comes back in the same shape as listed ones.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class DiscussionApi extends BaseRetrofitApi {
    /**
     * Asks for id, title, content and hot, a cover in an m rendition at 320 and an l rendition at
     * 1080 webp with https urls, and the author with verification data and a 320 webp avatar.
     */
    final static String DETAIL_FIELDS = "{id,title,content,hot,cover{m(w:320,format:\"webp\"){url(protocol:\"https\"),width,height},l(w:1080,format:\"webp\"){url(protocol:\"https\"),width,height}},author{uid,nickname,verified_type,verified_desc,cpma,avatar{s(w:320,format:\"webp\"){url,width,height}}}}";
    /**
     * Per comment: id, time, content, praise state and count, and the user with verification data
     * and a 320 webp avatar with an https url.
     */
    final static String COMMENT_FIELDS = "{comment_id,create_time,content,praised,praise_count,user{uid,nickname,verified_type,verified_desc,cpma,avatar{s(w:320,format:\"webp\"){url(protocol:\"https\"),width,height}}}}";

    private interface DiscussApiService {

        @GET("discussions/recommend.json")
        Call<JsonRestfulHeadPublicDataResult> getRecommendDiscussions(@Query("fields") String fields);

        @GET("discussions/{discussion_id}.json")
        Call<JsonRestfulHeadPublicDataResult> getDiscussion(@Path("discussion_id") String discussionId, @Query("fields") String fields);

        @GET("discussions/{discussions_id}/comments/latest.json")
        Call<JsonRestfulHeadPublicDataResult> getLastest(@Path("discussions_id") String discussions_id, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        @GET("discussions/{discussions_id}/comments/best.json")
        Call<JsonRestfulHeadPublicDataResult> getBest(@Path("discussions_id") String discussions_id, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        @FormUrlEncoded
        @POST("discussions/{discussions_id}/comments.json")
        Call<JsonRestfulHeadPublicDataResult> postComments(@Path("discussions_id") String discussions_id, @FieldMap Map<String, String> params, @Query("fields") String fields);

        @POST("discussion/comments/{comment_id}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> postCommentsPraise(@Path("comment_id") String comment_id);

        @DELETE("discussion/comments/{comment_id}/praise.json")
        Call<JsonRestfulHeadPublicDataResult> deleteCommentsPraise(@Path("comment_id") String comment_id);

        @DELETE("discussion/comments/{id}.json")
        Call<JsonRestfulHeadPublicDataResult> deleteComment(@Path("id") String id);
    }

    private static DiscussApiService createDiscussService() {
        return ServiceFactory.getInstance().createV3(DiscussApiService.class);
    }

    public static void getRecommendDiscussions(Context context, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createDiscussService().getRecommendDiscussions(DETAIL_FIELDS), xResponseHandler);
    }

    public static void getDiscussion(Context context, String discussionID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createDiscussService().getDiscussion(discussionID, DETAIL_FIELDS), xResponseHandler);
    }

    public static void getCommentsLastest(Context context, String discussionID, int offset, XResponseHandler xResponseHandler) {
        // Pages through newest comments 24 at a time, starting from the caller's offset.
        initialEnqueue(context, createDiscussService().getLastest(discussionID, offset, 24, COMMENT_FIELDS), xResponseHandler);
    }

    public static void getCommentsBest(Context context, String discussionID, XResponseHandler xResponseHandler) {
        // Always fetches only the first 8 best comments (offset 0, limit 8) and offers no paging.
        initialEnqueue(context, createDiscussService().getBest(discussionID, 0, 8, COMMENT_FIELDS), xResponseHandler);
    }

    public static void postComments(Context context, String discussionID, Map<String, String> params, XResponseHandler xResponseHandler) {
        // params goes straight to @FieldMap without being copied into mTempMap, and Retrofit
        // throws if that map is null.
        initialEnqueue(context, createDiscussService().postComments(discussionID, params, COMMENT_FIELDS), xResponseHandler);
    }

    public static void postCommentsPraise(Context context, String discussionID, XResponseHandler xResponseHandler) {
        // The id passed here fills the comment_id path slot, so it must be a comment's id.
        initialEnqueue(context, createDiscussService().postCommentsPraise(discussionID), xResponseHandler);
    }

    public static void deleteCommentsPraise(Context context, String discussionID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createDiscussService().deleteCommentsPraise(discussionID), xResponseHandler);
    }

    public static void deleteComment(Context context, String discussionID, XResponseHandler xResponseHandler) {
        initialEnqueue(context, createDiscussService().deleteComment(discussionID), xResponseHandler);
    }
}
