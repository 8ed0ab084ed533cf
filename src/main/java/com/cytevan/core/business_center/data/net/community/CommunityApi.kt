/*
 * Declares the Retrofit endpoints for community content: channel feeds, navigator groups, hot
 * special-slot opus, article details, an article's recommended goods and the user's collected
 * articles. It also pairs POST and DELETE on the same path to set and clear an article's collect
 * or praise state, and to collect or uncollect opus items. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it. The companion Factory chooses, each
 * time create() runs, which CommunityApi implementation backs these calls.
 */
package com.cytevan.core.business_center.data.net.community

import com.cytevan.core.business_center.data.pojo.community.ArticlePojo
import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo
import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.NavigatorGroupModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths start with a slash, so Retrofit resolves them against the host root of the base URL and
 * drops any path the base URL carries. Most reads pass a fields query string through unchanged,
 * and paged reads add offset and limit.
 */
interface CommunityApi {

    /**
     * 获取动态帖子列表
     */
    @GET("/v1/channel/{id}/feeds.json")
    fun getFeeds(@Path("id") channelId: String, @Query("offset") offset: Int, @Query("limit") pageSize: Int, @Query("fields") fields: String): Call<BaseListBean<FeedModel>>

    /**
     * 获取导航组(新)
     */
    @GET("/v1/navigator_groups.json")
    fun getNavigatorGroups(@Query("offset") offset: Int, @Query("limit") limit: Int, @Query("fields") fields: String): Call<BaseListBean<NavigatorGroupModel>>

    /**
     * 获取导航组(新)
     */
    @GET("/v1/navigator_groups/newest.json")
    fun getNavigatorGroupsNewest(@Query("fields") fields: String): Call<BaseBean<NavigatorGroupModel>>

    /**
     * 专题圈内容
     */
    @GET("/v3/community/opus/special-slots/hot.json")
    fun getSpecialSlotsOpusHot(@Query("fields") fields: String): Call<BaseBean<List<SpecialSlotsPojo>>>

    //v4

    /**
     * 获取文章详情
     */
    @GET("/v4/community/article/articles/{id}.json")
    fun getArticle(@Path("id") articleId: Int, @Query("fields") fields: String): Call<BaseBean<ArticlePojo>>

    /**
     * 取消收藏文章
     */
    @DELETE("/v4/community/article/articles/{id}/collect.json")
    fun deleteArticleCollect(@Path("id") articleId: String): Call<BaseBean<Void>>

    /**
     * 收藏文章
     */
    @POST("/v4/community/article/articles/{id}/collect.json")
    fun postArticleCollect(@Path("id") articleId: String): Call<BaseBean<Void>>

    /**
     * 取消赞文章
     */
    @DELETE("/v4/community/article/articles/{id}/praise.json")
    fun deleteArticlePraise(@Path("id") articleId: String): Call<BaseBean<Void>>

    /**
     * 赞文章
     */
    @POST("/v4/community/article/articles/{id}/praise.json")
    fun postArticlePraise(@Path("id") articleId: String): Call<BaseBean<Void>>

    /**
     * 取消收藏Opus
     */
    @DELETE("/v4/community/opus/collections.json")
    fun deleteCollectOpus(@Query("ids") ids: String): Call<BaseBean<Void>>

    /**
     * 收藏Opus
     */
    @POST("/v4/community/opus/collections.json")
    fun postCollectOpus(@Query("ids") ids: String): Call<BaseBean<Void>>

    /**
     * 获取文章的推荐商品
     */
    @GET("/v4/community/article/articles/{id}/recommend-goods.json")
    fun getArticleRecommendGoods(@Path("id") articleId: Int, @Query("fields") fields: String): Call<BaseBean<List<GoodsModel>>>

    /**
     * 获取用户收藏的文章列表
     */
    @GET("/v4/community/article/user/articles.json")
    fun getCollectedArticle(@Query("offset") offset: Int, @Query("limit") pageSize: Int, @Query("fields") fields: String): Call<BaseBean<List<ArticlePojo>>>

    companion object Factory : Provider<CommunityApi>() {
        override fun create(): CommunityApi {
            // When XCompat.isKotlinProxyConflict() is true, a directly constructed
            // CommunityApiMiddleware is returned instead of a Retrofit proxy. Both implement this
            // interface, so callers use either one the same way.
            return if (XCompat.isKotlinProxyConflict()) {
                CommunityApiMiddleware()
            } else {
                // Otherwise ServiceFactory builds the instance from CommunityApi::class.java. The
                // paths, HTTP methods and parameter annotations declared above then define the
                // requests it sends.
                ServiceFactory.getInstance().createDynamic(CommunityApi::class.java)
            }
        }
    }
}
