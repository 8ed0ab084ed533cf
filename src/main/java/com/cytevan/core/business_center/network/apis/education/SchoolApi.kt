/*
 * Declares Retrofit endpoints for school news and school lists. Each returns an unexecuted Call
 * whose body is wrapped in BaseBean. The companion Factory picks the implementation:
 * SchoolApiMiddleware when XCompat.isKotlinProxyConflict() is true, and a dynamic proxy of this
 * interface from ServiceFactory otherwise.
 */
package com.cytevan.core.business_center.network.apis.education

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.business_center.network.proxy.SchoolApiMiddleware
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SchoolApi {
    companion object Factory : Provider<SchoolApi>() {
        override fun create(): SchoolApi {
            return if (XCompat.isKotlinProxyConflict()) SchoolApiMiddleware()
            else ServiceFactory.getInstance().createDynamic(SchoolApi::class.java)
        }
    }

    /**
     * schoolId fills the path segment, and limit, offset and fields become query parameters. For
     * example, schoolId 7, limit 10 and offset 20 request
     * /v3/education/school/7/news.json?limit=10&offset=20 plus fields.
     */
    @GET("/v3/education/school/{school_id}/news.json")
    fun getSchoolNewsBySchoolId(
        @Path("school_id") schoolId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<SchoolNewsPojo>>>

    /**
     * Each entry in params is sent as its own query parameter, alongside fields.
     */
    @GET("/v3/education/school/schools.json")
    fun loadHotSchools(
        @QueryMap params: MutableMap<String, String>,
        @Query("fields") fields: String
    ): Call<BaseBean<List<SchoolModel>>>

    @GET("/v3/education/school/recommend/news.json")
    fun getRecommendSchoolNews(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("fields") fields: String
    ): Call<BaseBean<List<SchoolNewsPojo>>>
}
