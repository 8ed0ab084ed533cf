/*
 * Declares Retrofit endpoints for the current user's live room, recommended rooms, paged playback,
 * and submitting a live-room application.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.community.LiveRoomModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * postLiveRooms merges the map entries with fields into one form-encoded body. getPlaybackList
 * always sends offset and limit because both are non-null Ints. Recommended and playback results
 * come as a List inside BaseBean rather than as BaseListBean.
 */
interface LiveV3ApiService {

    /**
     * 获取我的直播间
     */
    @GET("user/live/room.json")
    fun getMyCurrentLiveRoom(@Query("fields") fields: String): Call<BaseBean<LiveRoomModel>>

    /**
     * 获取推荐直播间
     */
    @GET("live/rooms/recommend.json")
    fun getRecommendLives(@Query("fields") fields: String): Call<BaseBean<List<LiveRoomModel>>>

    /**
     * 获取直播回放列表
     * @param offset 起始位置
     * @param pageSize 每页数量
     * @param fields 字段
     */
    @GET("live/rooms/playback.json")
    fun getPlaybackList(@Query("offset") offset: Int,
                        @Query("limit") pageSize: Int,
                        @Query("fields") fields: String): Call<BaseBean<List<LiveRoomModel>>>

    /**
     * 发起直播申请
     */
    @FormUrlEncoded
    @POST("live/rooms.json")
    fun postLiveRooms(@Field("fields") fields: String, @FieldMap map: Map<String, String>): Call<BaseBean<LiveRoomModel>>
}
