/*
 * Declares Retrofit endpoints for app-wide services such as push settings, ads, event and launch
 * reporting, share codes, video upload info, the device record, human verification and affiliate
 * logs. Every method returns an unexecuted Call whose body is wrapped in BaseBean, with Void where
 * no payload is decoded, and callers run it with execute or enqueue. Many endpoints take a fields
 * string that is sent as a query or form value. An instance comes from the companion Factory,
 * which returns CommonApiMiddleware when XCompat.isKotlinProxyConflict() is true and otherwise a
 * proxy from ServiceFactory.createDynamic.
 */
package com.cytevan.core.business_center.data.net

import com.cytevan.core.business_center.data.pojo.DevicePojo
import com.cytevan.core.business_center.model.pojo.ShareCodePojo
import com.cytevan.core.business_center.model.pojo.UploadVideoInfoPojo
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.models.PushConfigModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 公共 Api
 */
interface CommonApi {
    companion object Factory : Provider<CommonApi>() {
        override fun create(): CommonApi {
            // CommonApiMiddleware is returned as a CommonApi, so it has to implement every method
            // declared here, and any new endpoint needs a matching method there as well.
            return if (XCompat.isKotlinProxyConflict()) CommonApiMiddleware() else ServiceFactory.getInstance().createDynamic(CommonApi::class.java)
        }
    }

    @GET("/v1/push/config.json")
    fun getConfig(@Query("fields") fields: String): Call<BaseBean<PushConfigModel>>

    @FormUrlEncoded
    @PUT("/v1/push/config.json")
    fun putConfig(@FieldMap map: Map<String, String>): Call<BaseBean<Void>>

    @GET("/v1/ad.json")
    fun getAd(
        @Query("type") topic: String,
        @Query("fields") fields: String
    ): Call<BaseBean<AdvertisingModel>>

    @FormUrlEncoded
    @POST("/v1/events.json")
    fun postEvents(@FieldMap map: Map<String, String>): Call<BaseBean<Void>>

    /**
     * The caller's map and the separate fields value are encoded into the same form body, so a map
     * key named fields would be sent twice.
     */
    @FormUrlEncoded
    @POST("/v1/images.json")
    fun postOldImages(@FieldMap map: Map<String, String>, @Field("fields") fields: String): Call<BaseBean<ImageModel>>

    @FormUrlEncoded
    @POST("/v3/report/launch.json")
    fun postReportLaunch(@Field("app_route") pageParams: String): Call<BaseBean<Void>>

    /**
     * 获取分享码信息
     */
    @GET("/v4/marketing/share/share-code.json")
    fun loadShareCode(@Query("code") code: String, @Query("fields") fields: String): Call<BaseBean<ShareCodePojo>>

    /**
     * 上传视频时调用的接口
     *
     * @param title 视频标题
     * @param fileName 视频文件名称
     * @param fields 期望返回的字段
     */
    @FormUrlEncoded
    @POST("/v4/common/video/video/upload-info.json")
    fun postVideoUploadInfo(
            @Field("title") title: String,
            @Field("fileName") fileName: String,
            @Field("fields") fields: String
    ): Call<BaseBean<UploadVideoInfoPojo>>

    /**
     * 视频上传到服务器后需要调用的接口
     *
     * @param videoId videoId
     * @param fields fields
     */
    @FormUrlEncoded
    @POST("/v4/common/video/video/refresh-upload-info.json")
    fun refreshVideoUploadInfo(
            @Field("videoId") videoId: String,
            @Field("fields") fields: String
    ): Call<BaseBean<UploadVideoInfoPojo>>

    /**
     * Reading uses the v4 path, while the update below goes to the v3 path of the same resource.
     */
    @GET("/v4/user/device.json")
    fun loadUserDevice(@Query("fields") fields: String): Call<BaseBean<DevicePojo>>

    @FormUrlEncoded
    @PUT("/v3/user/device.json")
    fun putUserDevice(@FieldMap param: Map<String, String?>): Call<BaseBean<Void>>

    @FormUrlEncoded
    @POST("/v1/verification_code/verify.json")
    fun postVerifyHuman(@Field("code") code: String): Call<BaseBean<Void>>

    /**
     * All five ids are Ints, so a call with swapped arguments still compiles; Retrofit writes each
     * one as its decimal string.
     */
    @FormUrlEncoded
    @POST("/v4/marketing/affiliate/logs.json")
    fun postAffiliateLog(
            @Field("affiliateId") affiliateId: Int,
            @Field("sourceId") sourceId: Int,
            @Field("sourceType") sourceType: Int,
            @Field("contentId") contentId: Int,
            @Field("contentType") contentType: Int
    ): Call<BaseBean<Void>>
}
