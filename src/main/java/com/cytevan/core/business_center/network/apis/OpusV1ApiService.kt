package com.cytevan.core.business_center.network.apis

import com.cytevan.core.business_center.models.HomeSectionModel
import com.cytevan.core.business_center.models.NavigatorGroupModel
import com.cytevan.core.business_center.models.NavigatorModel
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.models.ShareTagModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 作品 V1 接口
 */
interface OpusV1ApiService {

    /**
     * 获取作品
     */
    @GET("shares/{opusId}.json")
    fun getOpus(@Path("opusId") opusId: String, @Query("fields") fields: String): Call<BaseBean<ShareModel>>

    /**
     * 最热作品
     */
    @GET("shares/hot.json")
    fun getHomeHot(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<ShareModel>>

    /**
     * 最热主页获取最热作品集区块
     */
    @GET("home/sections/best.json")
    fun getHomeBest(@QueryMap map: Map<String, String?>, @Query("fields") fields: String): Call<BaseListBean<HomeSectionModel>>

    /**
     * 最新作品
     */
    @GET("shares/newest.json")
    fun getNewest(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<ShareModel>>

    /**
     * 获取某个话题的作品
     */
    @GET("shares_tag.json")
    fun getOpusTagDetail(@Query("tag") tag: String, @Query("fields") fields: String): Call<BaseBean<ShareTagModel>>

    /**
     * 获取作品列表.
     *
     *
     * 可根据 user_id 查询某用户的作品
     * 可根据 favorites 查询是否我喜欢的作品
     */
    @GET("shares.json")
    fun getOpuses(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<ShareModel>>

    /**
     * 发表作品
     */
    @FormUrlEncoded
    @POST("user/shares.json")
    fun postOpuses(@FieldMap map: Map<String, String>, @Field("fields") fields: String): Call<BaseBean<ShareModel>>

    /**
     * 删除作品
     */
    @DELETE("shares/{sharesID}.json")
    fun deleteOpus(@Path("sharesID") opusId: String): Call<BaseBean<Void?>?>

    /**
     * 获取推荐标签组列表
     */
    @GET("share/recommend_keyword_groups.json")
    fun getOpusRecommendKeywordGroups(@Query("fields") fields: String): Call<BaseListBean<NavigatorGroupModel>>

    /**
     * 获取发布热门作品推荐标签
     */
    @GET("share/recommend_keywords.json")
    fun getOpusRecommendKeywords(@Query("group_id") groupId: String, @Query("fields") fields: String): Call<BaseListBean<NavigatorModel>>

    /**
     * 获取发布页话题
     */
    @GET("share/activity_navigators.json")
    fun getOpusActivityNavigators(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<NavigatorModel>>

    /**
     * 获取收藏作品列表
     */
    @GET("user/collect/shares.json")
    fun getCollectOpuses(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<ShareModel>>

    /**
     * 作品收藏用户
     */
    @GET("shares/{sharesID}/collectors.json")
    fun getCollectors(@Path("sharesID") sharesID: String, @QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<UserModel>>

    /**
     * 让我写课的作品列表
     */
    @GET("shares/course_wants.json")
    fun getCourseWants(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<ShareModel>>

    /**
     * 正在写课的作品列表
     */
    @GET("shares/course_making.json")
    fun getCourseMaking(@QueryMap map: Map<String, String>, @Query("fields") fields: String): Call<BaseListBean<ShareModel>>

    /**
     * 作品举报
     */
    @POST("shares/{sharesID}/complaint.json")
    fun postOpusesComplaint(@Path("sharesID") opusId: String): Call<BaseBean<Void?>?>

}
