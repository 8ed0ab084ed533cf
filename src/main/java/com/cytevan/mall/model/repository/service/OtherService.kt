/*
 * Declares Retrofit endpoints for a paged system message list filtered by type and for the VIP
 * course list.
 */
package com.cytevan.mall.model.repository.service

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.mall.model.pojo.SystemMessagePojo
import com.cytevan.mall.model.pojo.VipCoursePojo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface OtherService {

    /**
     * The response here is parsed as BaseListBean rather than the BaseBean used by the course
     * list.
     */
    @GET("system/messages.json")
    fun getMsgList(@Query("type") type: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("fields") fields: String): Call<BaseListBean<SystemMessagePojo>>

    @GET("premium/vip/rule/course.json")
    fun getVipCourseList(@Query("fields") fields: String): Call<BaseBean<List<VipCoursePojo>>>

}
