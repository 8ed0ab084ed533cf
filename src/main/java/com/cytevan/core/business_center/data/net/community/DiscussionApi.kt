/*
 * Declares the Retrofit endpoints for a single discussion: its detail, pages of best and latest
 * comments, posting a comment, praising or unpraising a comment, and deleting one. Praise uses one
 * path, with POST to set it and DELETE to clear it. The companion Factory returns either
 * DiscussionApiMiddleware or an instance built by ServiceFactory.
 */
package com.cytevan.core.business_center.data.net.community

import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.community.DiscussionModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Discussion ids and comment ids are both passed as strings and substituted into the path, and
 * paged comment lists send offset and limit as query parameters. postComment sends its map as a
 * form-encoded body, while fields stays on the query string.
 */
interface DiscussionApi {
    /**
     * 根据discussion_id 取帖子详情
     */
    @GET("/v3/discussions/{discussion_id}.json")
    fun getDiscussion(@Path("discussion_id") discussionId: String, @Query("fields") fields: String): Call<BaseBean<DiscussionModel>>

    /**
     * 根据discussions_id 取帖子热评列表
     */
    @GET("/v3/discussions/{discussions_id}/comments/best.json")
    fun getCommentsBest(@Path("discussions_id") discussionId: String, @Query("offset") offset: Int, @Query("limit") pageSize: Int, @Query("fields") fields: String): Call<BaseBean<List<CommentModel>>>

    /**
     * 根据discussions_id 取帖子最新评论列表
     */
    @GET("/v3/discussions/{discussions_id}/comments/latest.json")
    fun getCommentsLatest(@Path("discussions_id") discussionId: String, @Query("offset") offset: Int, @Query("limit") pageSize: Int, @Query("fields") fields: String): Call<BaseBean<List<CommentModel>>>

    /**
     * 根据discussions_id 发表评论
     */
    @POST("/v3/discussions/{discussions_id}/comments.json")
    @FormUrlEncoded
    fun postComment(@Path("discussions_id") discussionId: String, @FieldMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseBean<CommentModel>>

    /**
     * 根据comment_id 评论点赞
     */
    @POST("/v3/discussion/comments/{comment_id}/praise.json")
    fun postCommentPraise(@Path("comment_id") commentId: String): Call<BaseBean<Void>>

    /**
     * 根据comment_id 取消评论点赞
     */
    @DELETE("/v3/discussion/comments/{comment_id}/praise.json")
    fun deleteCommentPraise(@Path("comment_id") commentId: String): Call<BaseBean<Void>>

    /**
     * 根据comment_id 删除评论
     */
    @DELETE("/v3/discussion/comments/{id}.json")
    fun deleteComment(@Path("id") commentId: String): Call<BaseBean<Void>>

    companion object Factory : Provider<DiscussionApi>() {
        override fun create(): DiscussionApi {
            // When XCompat.isKotlinProxyConflict() is true, this returns a directly constructed
            // DiscussionApiMiddleware. Otherwise it returns the ServiceFactory instance built from
            // this interface's annotations.
            return if (XCompat.isKotlinProxyConflict()) {
                DiscussionApiMiddleware()
            } else {
                ServiceFactory.getInstance().createDynamic(DiscussionApi::class.java)
            }
        }
    }
}
