/*
 * Declares the Retrofit endpoints for community opus tags: fetching system and user-defined tag
 * categories, creating a user tag, and deleting user tags by ids. Each endpoint returns a Call
 * wrapping a BaseBean response.
 */
package com.cytevan.community.domain.net

import com.cytevan.community.domain.pojo.OpusTagItemPojo
import com.cytevan.community.domain.pojo.OpusTagPojo
import com.cytevan.core.business_center.models.base.BaseBean
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OpusApi {
    /**
     * The fields query selects which response fields come back.
     */
    @GET("/v4/community/opus/tag-categories-tags.json")
    fun getOpusTags(@Query("fields") fields: String):Call<BaseBean<OpusTagPojo>>

    // 提交作品标签
    @FormUrlEncoded
    @POST("/v4/community/opus/tag-ugc.json")
    fun postOpusTags(@Field("name") name: String, @Field("fields") fields: String): Call<BaseBean<OpusTagItemPojo>>

    // 删除自定义分类标签
    @DELETE("/v4/community/opus/tag-ugc.json")
    fun deleteUgcTag(@Query("ids") ids: String): Call<BaseBean<Void>>

}
