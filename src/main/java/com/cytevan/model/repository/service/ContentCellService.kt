/*
 * Retrofit interface for the content-special endpoints: the id fills the {id} path segment, and
 * fields is sent as a query parameter that selects which attributes come back.
 */
package com.cytevan.model.repository.service

import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.model.pojo.ContentSpecialPoJo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentCellService {

    @GET(value = "common/recommendation/content-specials/{id}.json")
    fun loadContentDetail(@Path(value = "id") id: String, @Query(value = "fields") fields: String): Call<BaseBean<ContentSpecialPoJo>>

    /**
     * Paging uses the offset and limit query parameters, which are passed through unchanged.
     */
    @GET(value = "common/recommendation/content-specials/{id}/opus.json")
    fun loadOpusList(@Path(value = "id") id: String, @Query(value = "offset") offset: Int, @Query(value = "limit") limit: Int, @Query(value = "fields") fields: String): Call<BaseBean<List<ShareModel>>>

}
