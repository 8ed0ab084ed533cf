/*
 * Declares Retrofit endpoints for user data: collected courses, region streets, shipping
 * addresses, the own profile, follows, user search and recommendations, verification codes,
 * account cancellation and IM user records. Each method returns an unexecuted Call wrapped in
 * BaseBean or BaseListBean, and paged lists take offset and limit query values. Retrofit leaves
 * out a null query value, so a null limit for loadRecommendUsers drops that parameter, while
 * batchFollowFriends repeats the uids[] form field once per id. The companion Factory picks
 * UserApiMiddleware on a Kotlin proxy conflict reported by XCompat, otherwise a dynamic
 * ServiceFactory proxy.
 */
package com.cytevan.core.business_center.data.net

import com.cytevan.core.business_center.model.pojo.ImUserPojo
import com.cytevan.core.business_center.models.MyWeelResult
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.mall.ShippingAddressModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 用户 Api
 */
interface UserApi {
    companion object Factory : Provider<UserApi>() {
        override fun create(): UserApi {
            // The middleware branch has to provide every method below, because its result is used
            // as a UserApi.
            return if (XCompat.isKotlinProxyConflict()) UserApiMiddleware() else ServiceFactory.getInstance().createDynamic(UserApi::class.java)
        }
    }

    /**
     * Arguments go offset then limit here, but search takes limit before offset; both are Ints, so
     * a swapped call compiles.
     */
    @GET("/v1/user/collect/courses.json")
    fun getUserCollectCourses(@Query("fields") fields: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<BaseListBean<CourseModel>>

    /**
     * Streets are asked for by one province, city and district triple, all sent as query strings.
     */
    @GET("/v1/region/streets.json")
    fun getRegionStreets(
        @Query("fields") fields: String,
        @Query("province") province: String,
        @Query("city") city: String,
        @Query("district") district: String
    ): Call<BaseListBean<MyWeelResult>>

    /**
     * Address values come from the map and are form-encoded together with a separate fields value,
     * and the created address comes back as a ShippingAddressModel.
     */
    @FormUrlEncoded
    @POST("/v1/user/shipping_addresses.json")
    fun postShippingAddresses(@FieldMap map: Map<String, String>, @Field("fields") fields: String): Call<BaseBean<ShippingAddressModel>>

    /**
     * Retrofit percent-encodes addressId into the path segment, so a slash inside the id stays
     * part of that one segment.
     */
    @DELETE("/v1/user/shipping_addresses/{addressId}.json")
    fun deleteShippingAddresses(@Path("addressId") addressId: String): Call<BaseBean<Void>>

    /**
     * The update uses the same per-address path as the delete, with the changed values in the form
     * map; the id comes after the map in the signature, unlike the delete.
     */
    @FormUrlEncoded
    @PUT("/v1/user/shipping_addresses/{addressId}.json")
    fun putShippingAddresses(@FieldMap map: Map<String, String>,
                             @Path("addressId") addressId: String,
                             @Field("fields") fields: String): Call<BaseBean<ShippingAddressModel>>

    @GET("/v1/user/shipping_addresses.json")
    fun getShippingAddressesList(@Query("fields") fields: String): Call<BaseListBean<ShippingAddressModel>>

    /**
     * Returns one UserModel for the current account, shaped by fields.
     */
    @GET("/v4/user/user.json")
    fun getSelf(@Query("fields") fields: String): Call<BaseBean<UserModel>>

    /**
     * 取消关注
     */
    @DELETE("/v1/user/friends/{userId}.json")
    fun deleteFollow(@Path("userId") userId: String): Call<BaseBean<Void>>

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("/v1/user/friends.json")
    fun postFollow(@Field("uid") userId: String, @Field("fields") fields: String): Call<BaseBean<Void>>

    /**
     * 批量关注
     */
    @FormUrlEncoded
    @POST("/v1/user/friends/batch.json")
    fun batchFollowFriends(@Field("uids[]") vararg userIds: String): Call<BaseBean<Void>>

    /**
     * 用户搜索
     */
    @GET("/v4/user/users/search.json")
    fun search(
            @Query("keyword") keyword: String,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
            @Query("fields") fields: String
    ): Call<BaseBean<List<UserModel>>>

    /**
     * 获取推荐列表
     */
    @GET("/v1/users.json")
    fun v1LoadRecommendUsers(
        @Query("type") type: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String,
        @QueryMap req: Map<String, String>
    ): Call<BaseListBean<UserModel>>

    /**
     * 获取推荐列表
     */
    @GET("/v3/users.json")
    fun loadRecommendUsers(
        @Query("type") type: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int?,
        @Query("fields") fields: String,
        @QueryMap req: Map<String, String>
    ): Call<BaseBean<List<UserModel>>>

    /**
     * 获取验证码
     * usage 验证码用途
     */
    @GET("/v4/user/phone/verification-code.json")
    fun getVerificationCode(@Query("phone") phone: String, @Query("usage") usage: String): Call<BaseBean<Boolean>>

    /**
     * 注销
     * verification_code 验证码
     */
    @FormUrlEncoded
    @PUT("/v3/user/cancel.json")
    fun putCancel(@Field("verification_code") verification_code: String): Call<BaseBean<Void>>

    /**
     * 重置IM用户
     */
    @FormUrlEncoded
    @PUT("/v4/common/third-service/im/reset-im-user.json")
    fun putResetImUser(@FieldMap req: Map<String, String>, @Field("fields") fields: String): Call<BaseBean<ImUserPojo>>

    /**
     * The request map and fields are sent in the query string here, while putResetImUser sends the
     * same kind of map as form fields.
     */
    @GET("/v4/common/third-service/im/im-user.json")
    fun loadImUser(
            @QueryMap req: Map<String, String>,
            @Query("fields") fields: String
    ): Call<BaseBean<ImUserPojo>>
}
