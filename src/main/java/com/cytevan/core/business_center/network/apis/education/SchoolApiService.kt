package com.cytevan.core.business_center.network.apis.education

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo
import com.cytevan.core.business_center.models.base.BaseBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The school news of the v3 API, relative to the v3 base (SchoolV3ApiMiddleware builds it with
 * createV3); the same two calls as SchoolApi.
 */
interface SchoolApiService {

    @GET("education/school/recommend/news.json")
    fun getRecommendSchoolNews(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<SchoolNewsPojo>>>

    @GET("education/school/{school_id}/news.json")
    fun getSchoolNewsBySchoolId(
        @Path("school_id") schoolId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("fields") fields: String?
    ): Call<BaseBean<List<SchoolNewsPojo>>>
}
