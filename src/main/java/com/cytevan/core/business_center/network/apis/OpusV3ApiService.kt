/*
 * Declares Retrofit endpoints for opus details, the home feed with ads, best opuses, comments,
 * collect counts, recommended goods, home navigation and ad slots. Each list comes back inside
 * BaseBean, and each method returns a Call that sends nothing until it is executed or enqueued.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.NavigatorModel
import com.cytevan.core.business_center.models.OpusWithAdvertisingModel
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.mall.GoodsModel
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OpusV3ApiService {

    /**
     * 获取作品详情
     */
    @GET("opus/{opusId}.json")
    fun getOpusDetail(@Path("opusId") opusId: String, @Query("fields") fields: String?): Call<BaseBean<ShareModel>>

    /**
     * v3 首页接口.
     * 获取首页作品
     * 广告团 广告作品
     */
    @GET("home_opuses.json")
    fun getHomeOpuses(@QueryMap map: Map<String, String?>, @Query("fields") fields: String): Call<BaseBean<List<OpusWithAdvertisingModel>>>

    /**
     * 获取最热作品集
     */
    @GET("opuses/best.json")
    fun getOpusesBest(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseBean<List<ShareModel>>>

    /**
     * 获取作品评论
     *
     * @param opusId 作品 ID
     */
    @GET("opuses/{id}/comments.json")
    fun getOpusComments(@Path("id") opusId: String, @Query("offset") offset: Int, @Query("limit") pageSize: Int, @Query("fields") fields: String): Call<BaseBean<List<CommentModel>>>

    /**
     * 作品评论
     */
    @POST("opuses/{id}/comments.json")
    fun postOpusComment(@Path("id") opusId: String,
                        @Query("reply_id") replyId: String,
                        @Query("content") content: String,
                        @Query("fields") fields: String): Call<BaseBean<CommentModel>>

    /**
     * 删除作品评论
     */
    @DELETE("opuses/comments/{id}.json")
    fun deleteOpusComment(@Path("id") comment_id: String): Call<BaseBean<String?>?>

    /**
     * 获取作品收藏数
     */
    @GET("opus/collect_counts.json")
    fun getTodayCollectCounts(@Query("time_filter") time_filter: String): Call<BaseBean<Int>>

    /**
     * 获取推荐的商品
     *
     * @param opusId 作品 ID
     * @param fields 字段
     */
    @GET("community/opus/opuses/{id}/recommend_goods.json")
    fun getOpusRecommendGoods(@Path("id") opusId: String, @Query("fields") fields: String): Call<BaseBean<List<GoodsModel>>>

    /**
     * 获取首页导航
     */
    @GET("navigations.json")
    fun getHomeNavigators(@Query("position") position: String, @Query("fields") fields: String): Call<BaseBean<List<NavigatorModel>>>

    /**
     * 获取首页广告位
     */
    @GET("home/adsense_groups.json")
    fun getHomeAdSenseGroup(@Query("fields") fields: String): Call<BaseBean<List<AdSenseGroupModel>>>
}
