/*
 * Declares the Retrofit endpoints for live rooms: lists of playback, recommended, home and on-air
 * rooms, creating a room and reading the user's current room. Per-room actions include enter,
 * start, close, exit, popup, goods, received rewards, giving a reward and want-watch, and one more
 * call claims a user gift. Room ids travel in the path, and calls returning BaseBean<Void> report
 * only the wrapper. The companion Factory picks LiveApiMiddleware or a ServiceFactory instance the
 * same way the other APIs here do.
 */
package com.cytevan.core.business_center.data.net.community

import com.cytevan.core.business_center.data.pojo.community.ReceivedRewardPojo
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.community.GiftModel
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveApi {

    @GET("/v3/live/rooms/playback.json")
    fun getPlaybackList(@Query("offset") offset: Int, @Query("limit") pageSize: Int, @Query("fields") fields: String): Call<BaseBean<List<LiveRoomModel>>>

    @GET("/v3/live/rooms/recommend.json")
    fun getRecommendLives(@Query("fields") fields: String): Call<BaseBean<List<LiveRoomModel>>>

    /**
     * This overload hits the same recommend endpoint but also sends limit. The other version sends
     * no limit query parameter at all.
     */
    @GET("/v3/live/rooms/recommend.json")
    fun getRecommendLives(@Query("limit") limit: Int, @Query("fields") fields: String): Call<BaseBean<List<LiveRoomModel>>>

    /**
     * FormUrlEncoded is required here because Retrofit accepts Field and FieldMap parameters only
     * on form-encoded requests. As a result, fields goes into the body together with the map
     * entries rather than onto the query string.
     */
    @FormUrlEncoded
    @POST("/v3/live/rooms.json")
    fun postLiveRooms(@Field("fields") fields: String, @FieldMap map: Map<String, String>): Call<BaseBean<LiveRoomModel>>

    @GET("/v3/user/live/room.json")
    fun getMyCurrentLiveRoom(@Query("fields") fields: String): Call<BaseBean<LiveRoomModel>>

    @GET("/v4/common/live/live-rooms/home.json")
    fun getRooms(@Query("fields") fields: String): Call<BaseBean<List<LiveRoomModel>>>

    @GET("/v4/common/live/live-rooms/{id}.json")
    fun getRoom(@Path("id") id: String, @Query("fields") fields: String): Call<BaseBean<LiveRoomModel>>

    @GET("/v4/common/live/live-rooms/on-air.json")
    fun getLiveOnAir(@Query("fields") fields: String): Call<BaseBean<List<LiveRoomModel>>>

    /**
     * Unlike the GET calls, enter sends fields as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("/v4/common/live/live-rooms/{id}/enter.json")
    fun postEnterRoom(@Path("id") id: String, @Field("fields") fields: String): Call<BaseBean<LiveRoomModel>>

    @POST("/v4/common/live/live-rooms/{id}/start.json")
    fun postStart(@Path("id") id: String): Call<BaseBean<Void>>

    @POST("/v4/common/live/live-rooms/{id}/close.json")
    fun postCloseLive(@Path("id") id: String): Call<BaseBean<Void>>

    /**
     * serialNumber is sent as a form field. Retrofit rejects a form-encoded request that has no
     * fields, so start, close, exit and want-watch, which send no body, leave out FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("/v4/common/live/live-rooms/{id}/popup.json")
    fun showPopup(@Path("id") id: String, @Field("serialNumber") serialNumber: String): Call<BaseBean<Void>>

    @POST("/v4/common/live/live-rooms/{id}/exit.json")
    fun postExit(@Path("id")id: String): Call<BaseBean<Void>>

    @GET("/v4/common/live/live-rooms/{id}/goods.json")
    fun getLiveRoomGoods(@Path("id") id: String, @Query("fields") fields: String): Call<BaseBean<List<GoodsReferenceModel>>>

    @GET("/v4/common/live/live-rooms/{id}/receivedRewards.json")
    fun getReceivedReward(@Path("id") roomId: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("fields") fields: String): Call<BaseBean<List<ReceivedRewardPojo>>>

    @FormUrlEncoded
    @POST("/v4/common/live/live-rooms/{id}/rewards.json")
    fun postGivingReward(@Path("id") roomId: String, @Field("rewardId") rewardId: String): Call<BaseBean<Void>>

    /**
     * This gift call posts to a v1 user path rather than a live-room path, and it returns the
     * resulting GiftModel.
     */
    @FormUrlEncoded
    @POST("/v1/user/gifts/{id}.json")
    fun postUserGift(@Path("id") id: String, @Field("fields") fields: String): Call<BaseBean<GiftModel>>

    @POST("/v4/common/live/live-rooms/{id}/want-watch.json")
    fun postWantWatch(@Path("id") id: String): Call<BaseBean<Void>>

    companion object Factory : Provider<LiveApi>() {
        override fun create(): LiveApi {
            return if (XCompat.isKotlinProxyConflict()) {
                LiveApiMiddleware()
            } else {
                ServiceFactory.getInstance().createDynamic(LiveApi::class.java)
            }
        }
    }
}
