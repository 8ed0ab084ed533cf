/*
 * Declares Retrofit endpoints for live rooms: listing, reading, entering and exiting a room,
 * marking interest, and posting a gift. Each method only builds a Call, and the HTTP request runs
 * when that Call is executed or enqueued.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.community.GiftModel
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 直播 V1 接口
 */
interface LiveV1ApiService {

    @GET("home/live/rooms.json")
    fun getRooms(@Query("fields") fields: String): Call<BaseListBean<LiveRoomModel>>

    @FormUrlEncoded
    @POST("live/rooms/{id}/enter.json")
    fun postEnterRoom(@Path("id") id: String, @Field("fields") fields: String): Call<BaseBean<LiveRoomModel>>

    @GET("live/rooms/{id}.json")
    fun getRoom(@Path("id") id: String, @Query("fields") fields: String): Call<BaseBean<LiveRoomModel>>

    @GET("live/rooms/{id}/goods.json")
    fun getLiveRoomGoods(@Path("id") id: String, @Query("fields") fields: String): Call<BaseListBean<GoodsReferenceModel>>

    /**
     * Sends no form fields and no query, only the room id in the path, and the Void payload
     * carries no room data.
     */
    @POST("live/rooms/{id}/want_watch.json")
    fun postWantWatch(@Path("id") id: String): Call<BaseBean<Void>>

    @POST("live/rooms/{id}/exit.json")
    fun postExit(@Path("id") id: String): Call<BaseBean<LiveRoomModel>>

    @FormUrlEncoded
    @POST("user/gifts/{id}.json")
    fun postUserGift(@Path("id") id: String, @Field("fields") fields: String): Call<BaseBean<GiftModel>>

}
