package com.cytevan.extra.activity.main.home_tab_recommend_fragment.model

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The home page's recommendation feed (the request the home page's resource slots also use, with
 * the feed's own fields).
 */
interface Api {

    /**
     * filter carries the last shown items; position is the page ("times") counted from 0.
     */
    @FormUrlEncoded
    @POST("/v4/common/recommendation/get-recommendations.json")
    fun loadRecommendations(@FieldMap filter: Map<String, String>, @Field("times") position: Int, @Field("fields") fields: String): Call<BaseBean<List<RecommendationEntity>>>

    companion object Factory : Provider<Api>() {
        override fun create(): Api {
            // ApiMiddleware, the Java proxy, stands in where Kotlin's interface proxies conflict.
            return if (XCompat.isKotlinProxyConflict()) {
                ApiMiddleware()
            } else {
                ServiceFactory.getInstance().createDynamic(Api::class.java)
            }
        }
    }
}
