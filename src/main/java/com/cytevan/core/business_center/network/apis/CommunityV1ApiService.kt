/*
 * Declares one Retrofit endpoint that reads a channel's feeds a page at a time.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.base.BaseListBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** 社区 V1 接口 */
interface CommunityV1ApiService {

    /**
     * channelId fills the path, and offset, pageSize (sent as limit) and fields are always
     * appended as query parameters.
     */
    @GET("channel/{id}/feeds.json")
    fun getFeeds(
            @Path("id") channelId: String,
            @Query("offset") offset: Int,
            @Query("limit") pageSize: Int,
            @Query("fields") fields: String
    ): Call<BaseListBean<FeedModel>>

}
