/*
 * Declares the Retrofit endpoints for resource slots, guide boxes and home-page recommendations.
 * Each returns a Call whose payload, single or list, is wrapped in BaseBean.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.model.pojo.GuideBoxPojo
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Description Api 服务定义接口
 */
interface ResourceSlotApiService {

    @GET("common/resource-slot/resource-slot.json")
    fun getResourceSlot(@Query("code") code: String, @Query("fields") fields: String): Call<BaseBean<ResourceSlotModel>>

    /**
     * Lists come inside BaseBean, not BaseListBean, and paging is set by offset and limit.
     */
    @GET("common/resource-slot/resource-slots.json")
    fun getResourceSlots(@Query("code") code: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("fields") fields: String): Call<BaseBean<List<ResourceSlotModel>>>

    /**
     * Uses the same path as getResourceSlot and differs only by adding the id and city query
     * parameters.
     */
    @GET("common/resource-slot/resource-slot.json")
    fun getSubResourceSlot(@Query("code") code: String, @Query("id") id: String, @Query("city") city: String, @Query("fields") fields: String): Call<BaseBean<ResourceSlotModel>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL.
     */
    @GET(value = "/v3/common/resource-slot/guide-boxes.json")
    fun getGuideBoxes(@Query("fields") fields: String): Call<BaseBean<List<GuideBoxPojo>>>

    /**
     * A form-encoded POST, so the map entries, times and fields all travel in the request body.
     */
    @FormUrlEncoded
    @POST(value = "/v4/common/recommendation/get-recommendations.json")
    fun loadHomePageRecommendations(@FieldMap map: Map<String, String>, @Field("times") times: Int, @Field("fields") fields: String): Call<BaseBean<List<ResourceSlotModel>>>

    @GET(value = "/v4/common/recommendation/top-feeds.json")
    fun loadHomePageTopFeeds(@Query("fields") fields: String): Call<BaseBean<List<ResourceSlotModel>>>
}
