/*
 * Declares a Retrofit GET for the hot special-slots list, which comes back as a plain List inside
 * BaseBean.
 */
package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo
import com.cytevan.core.business_center.models.base.BaseBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CommunityV3ApiService {
    /**
     * Only fields is sent, and the request has no paging parameters.
     */
    @GET("community/opus/special-slots/hot.json")
    fun getSpecialSlotsOpusHot(@Query("fields") fields: String): Call<BaseBean<List<SpecialSlotsPojo>>>
}
