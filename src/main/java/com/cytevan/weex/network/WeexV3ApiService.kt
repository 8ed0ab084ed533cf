package com.cytevan.weex.network

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.weex.cache.pojo.WeexConfigPojo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 统一管理Weex相关接口的api
 *
 */
interface WeexV3ApiService {

    /***
     * get weex info
     */
    @GET("system/client-config/launch")
    fun getDigestMap(@Query("platform") platform: String
                     , @Query("version") version: String
                     , @Query("channel") channel: String): Call<BaseBean<WeexConfigPojo>>

}
