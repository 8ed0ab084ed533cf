/*
 * Declares Retrofit GET endpoints that fetch app configuration such as regions, hot keywords, mall
 * receipt and service settings, tags, ads, online parameters, navigators, tabs, A/B tests, request
 * dispatch and gray-release rules. Results are wrapped in BaseBean for a single object, map or
 * List, or in BaseListBean for list-style payloads, so callers must unwrap whichever wrapper each
 * method declares. Only getPhotoTags takes an argument, a fields query, and every other endpoint
 * is called with no parameters. As with the other API interfaces, an instance comes from the
 * companion Factory: it returns StaticApiMiddleware when XCompat detects a Kotlin proxy conflict,
 * otherwise a proxy built by ServiceFactory.
 */
package com.cytevan.core.business_center.data.net

import com.cytevan.core.business_center.data.pojo.RequestDispatchPojo
import com.cytevan.core.business_center.domain.model.ABTestBeen
import com.cytevan.core.business_center.domain.pojo.HomeTopNav
import com.cytevan.core.business_center.domain.pojo.WechatConfigPojo
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.HotKeywordGroupsModel
import com.cytevan.core.business_center.models.MyConfigModel
import com.cytevan.core.business_center.models.NavigatorModel
import com.cytevan.core.business_center.models.NewUserGiftModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.models.PhotoTagModel
import com.cytevan.core.business_center.models.RegionModelResult
import com.cytevan.core.business_center.models.TabConfigModel
import com.cytevan.core.business_center.models.TagModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.mall.MallServiceModel
import com.cytevan.core.business_center.models.mall.ReceiptInfoModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import com.cytevan.update.model.GrayUpdateModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 静态数据Api
 */
interface StaticApi {

    companion object Factory : Provider<StaticApi>() {
        override fun create(): StaticApi {
            // This interface is built with createStatic, unlike the createDynamic used by
            // CommonApi, OfflineMallApi and UserApi, so an endpoint that should go through the
            // other builder belongs in one of those interfaces. StaticApiMiddleware is returned as
            // a StaticApi, so it must implement every method declared below, and adding an
            // endpoint here means adding it there too.
            return if (XCompat.isKotlinProxyConflict()) StaticApiMiddleware() else ServiceFactory.getInstance().createStatic(StaticApi::class.java)
        }
    }

    /**
     * 所有国家地区列表
     */
    @GET("/v1/app/config/country_code_regions.json")
    fun getCountryCode(): Call<BaseListBean<RegionModelResult>>

    /**
     * 获取热门关键字组
     */
    @GET("/v1/app/config/routed_hot_keyword_groups.json")
    fun getHotKeywordGroups(): Call<BaseBean<HotKeywordGroupsModel>>

    /**
     * 获取招聘热门城市列表
     */
    @GET("/v1/app/config/job_hot_regions.json")
    fun getJobHostRegions(): Call<BaseListBean<RegionModelResult>>

    /**
     * 所有地区列表
     */
    @GET("/v1/app/config/china_regions.json")
    fun getChinaRegions(): Call<BaseListBean<RegionModelResult>>

    /**
     * 获取商城发票信息
     */
    @GET("/v1/app/config/mall_receipt.json")
    fun getMallReceipt(): Call<BaseBean<ReceiptInfoModel>>

    /**
     * 获取商城服务配置
     */
    @GET("/v1/app/config/mall_service.json")
    fun getMallService(): Call<BaseBean<MallServiceModel>>

    /**
     * 取消订单原因列表
     */
    @GET("/v1/app/config/cancel_order_reasons.json")
    fun getCancelOrderReasons(): Call<BaseListBean<String>>

    /**
     * 新用户礼物信息
     */
    @GET("/v1/app/config/new_user_gift.json")
    fun getNewUserGift(): Call<BaseBean<NewUserGiftModel>>

    /**
     * 获取标签
     */
    @GET("/v1/app/config/opus_activity_tags.json")
    fun getPhotoTags(@Query("fields") fields: String): Call<BaseListBean<PhotoTagModel>>

    /**
     * 启动页功能广告
     */
    @GET("/v1/app/config/splash_screen_function_ads.json")
    fun getFunctionAds(): Call<BaseListBean<BannerModel>>

    /**
     * 获取在线参数
     */
    @GET("/v1/app/config/online_parameters.json")
    fun getOnlineParameters(): Call<BaseBean<OnlineParametersModel>>

    /**
     * This is separate from getOnlineParameters: it reads the v3 android config path and decodes
     * the payload as a plain string-to-string map, not as an OnlineParametersModel. The caller
     * parses each value itself, and asking the map for an absent key gives null.
     */
    @GET("/v3/app/config/android.json")
    fun getOnlineParams(): Call<BaseBean<Map<String, String>>>

    /**
     * 获取首页top nav 配置
     *
     * @return HomeTopNav 列表
     */
    @GET("/v3/app/opus/home_top_nav.json")
    fun getHomeTopNav(): Call<BaseBean<List<HomeTopNav>>>

    /**
     * 系列教程顶部导航配置
     * @return NavigatorModel 列表
     */
    @GET("/v1/app/config/series_course_navigators.json")
    fun getSeriesTutorials(): Call<BaseListBean<NavigatorModel>>


    /**
     * 分享搜索页标签列表
     * @return TagModel 列表
     */
    @GET("/v1/app/config/share_search_tags.json")
    fun getShareSearchTags(): Call<BaseListBean<TagModel>>

    /**
     * A/B test
     * @return map
     * key：系统返回的key
     */
    @GET("/v1/app/config/ab_test.json")
    fun getABTest(): Call<BaseBean<Map<String, ABTestBeen>>>

    /**
     * 获取请求分发配置
     */
    @GET("/v1/app/config/request_dispatch.json")
    fun getRequestDispatch(): Call<BaseBean<RequestDispatchPojo>>

    /**
     * 课程Home页顶部导航配置
     */
    @GET("/v1/app/config/course_home_navigator.json")
    fun getCourseHomeNavigators(): Call<BaseListBean<NavigatorModel>>

    /**
     * 底部导航配置
     */
    @GET("/v1/app/config/mjb_tab.json")
    fun getMjbTabIcon(): Call<BaseBean<TabConfigModel>>

    /**
     * 灰度更新
     */
    @GET("/v1/app/config/gray_release.json")
    fun getGrayReleaseRule(): Call<BaseBean<GrayUpdateModel>>

    /**
     * 获取我的配置
     */
    @GET("/v4/config/app/my.json")
    fun getMyConfig(): Call<BaseBean<MyConfigModel>>

    /**
     * 加微信好友配置
     */
    @GET("/v4/config/add-wechat-friend.json")
    fun getWechatConfig(): Call<BaseBean<List<WechatConfigPojo>>>
}
