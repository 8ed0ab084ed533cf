/*
 * Declares Retrofit endpoints that set and clear hot topics, post a single id to the hot-first
 * path, and fetch goods recommended for a topic.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.mall.GoodsModel
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Topic V3 */
interface TopicV3ApiService {
    @FormUrlEncoded
    @POST("topics/hot.json")
    fun postHot(@Field("ids") ids: String): Call<BaseBean<Void>>

    /**
     * Unlike postHot, ids goes in the query string because a Retrofit DELETE has no form body.
     */
    @DELETE("topics/hot.json")
    fun deleteHot(@Query("ids") ids: String): Call<BaseBean<Void>>

    /**
     * Takes a single id rather than the ids string that the other hot endpoints use.
     */
    @FormUrlEncoded
    @POST("topics/hot/first.json")
    fun postHotFirst(@Field("id") id: String): Call<BaseBean<Void>>

    @GET("community/topic/topics/{id}/recommend_goods.json")
    fun getRecommendGoods(@Path("id") topicId: String,
                          @Query("fields") fields: String): Call<BaseBean<List<GoodsModel>>>
}
