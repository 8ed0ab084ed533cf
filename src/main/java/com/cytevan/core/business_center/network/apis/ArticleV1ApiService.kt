/*
 * Declares Retrofit endpoints for articles, their tags and comments, and for collecting and
 * praising articles and comments. Each method only builds a Call; nothing is sent until the caller
 * executes or enqueues it. Paths are relative, so they resolve under the base URL of the Retrofit
 * instance that creates this service. Single results come wrapped in BaseBean and pages in
 * BaseListBean, while the toggle endpoints declare a Void payload. QueryMap and FieldMap
 * parameters let callers add any key-value pairs beside the fixed offset, limit and fields
 * parameters.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.community.ArticleModel
import com.cytevan.core.business_center.models.community.ArticleTagModel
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

/**
 * Description Api 服务定义接口
 */
interface ArticleV1ApiService {

    /**
     * GET an article tag model by request params
     */
    @GET(value = "article_tag.json")
    fun getArticleTag(@QueryMap map: MutableMap<String, String>, @Query("fields") fields: String): Call<BaseBean<ArticleTagModel>>

    /**
     * GET an article model list by request params
     */
    @GET(value = "articles.json")
    fun getArticles(@Query("offset") offset: Int, @Query("limit") pageSize: Int, @QueryMap map: MutableMap<String, String>, @Query("fields") fields: String): Call<BaseListBean<ArticleModel>>

    /**
     * GET an article
     */
    @GET(value = "articles/{articleID}.json")
    fun getArticle(@Path(value = "articleID") articleID: String, @Query("fields") fields: String): Call<BaseBean<ArticleModel>>

    /**
     * GET an article's comment model list by request params
     */
    @GET(value = "articles/{articlesID}/comments.json")
    fun getComments(
        @Path("articlesID") articlesID: String,
        @Query("offset") offset: Int,
        @Query("limit") pageSize: Int,
        @QueryMap map: MutableMap<String, String>,
        @Query("fields") fields: String
    ): Call<BaseListBean<CommentModel>>


    /**
     * GET an comment model by request params
     */
    @GET(value = "article/comments/{commentsID}.json")
    fun getComment(
        @Path("commentsID") commentsID: String,
        @QueryMap map: MutableMap<String, String>,
        @Query("fields") fields: String
    ): Call<BaseBean<CommentModel>>


    /**
     * POST/DELETE an article's collect operation
     */
    @POST(value = "articles/{articlesID}/collect.json")
    fun postCollect(@Path(value = "articlesID") articlesID: String): Call<BaseBean<Void>>

    /**
     * Shares its path with postCollect; only the HTTP method tells setting and clearing apart.
     */
    @DELETE(value = "articles/{articlesID}/collect.json")
    fun deleteCollect(@Path(value = "articlesID") articlesID: String): Call<BaseBean<Void>>


    /**
     * POST/DELETE an article's praise operation
     */
    @POST(value = "articles/{articlesID}/praise.json")
    fun postPraise(@Path(value = "articlesID") articlesID: String): Call<BaseBean<Void>>

    /**
     * Reverses postPraise on the same path by using DELETE instead of POST.
     */
    @DELETE(value = "articles/{articlesID}/praise.json")
    fun deletePraise(@Path(value = "articlesID") articlesID: String): Call<BaseBean<Void>>

    /**
     * POST an article comment
     */
    @FormUrlEncoded
    @POST(value = "articles/{articlesID}/comments.json")
    fun postComments(
        @Path(value = "articlesID") articlesID: String,
        @FieldMap map: MutableMap<String, String>,
        @Field("fields") fields: String
    ): Call<BaseBean<CommentModel>>


    /**
     * POST/DELETE an comment's praise operation
     */
    @POST(value = "article/comments/{commentsID}/praise.json")
    fun postCommentsPraise(@Path(value = "commentsID") commentsID: String): Call<BaseBean<Void>>

    /**
     * Targets the comment resource itself, without the praise segment, so it removes the comment
     * rather than a praise.
     */
    @DELETE(value = "article/comments/{commentsID}.json")
    fun deleteComment(@Path(value = "commentsID") commentsID: String): Call<BaseBean<Void>>

    /**
     * Pairs with postCommentsPraise on the same path, switching POST to DELETE.
     */
    @DELETE(value = "article/comments/{commentsID}/praise.json")
    fun deleteCommentsPraise(@Path(value = "commentsID") commentsID: String): Call<BaseBean<Void>>

}
