/*
 * Implements StaticDataSource as a thin adapter over StaticApi. Each method asks the service for a
 * request and hands it to one of two helpers inherited from BaseRepository. loadV1ListSchedulable
 * is used where the result is a list, and loadSchedulable is used for the other results. Caching
 * and threading are controlled only by the positional and named arguments given to those helpers,
 * so changing a flag here changes a lookup's cache and thread behaviour for every caller. The
 * repository keeps no state of its own beyond the service reference.
 */
package com.cytevan.core.business_center.data.repository

import android.content.Context
import com.cytevan.core.business_center.data.net.StaticApi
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
import com.cytevan.core.business_center.models.mall.MallServiceModel
import com.cytevan.core.business_center.models.mall.ReceiptInfoModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.update.model.GrayUpdateModel
import rx.Observable

/**
 * service defaults to StaticApi.get(), so the Factory's call with only a context uses the shared
 * API. Tests or other callers can pass their own StaticApi.
 */
class StaticRepository(context: Context, val service: StaticApi = StaticApi.get()) : BaseRepository(context), StaticDataSource {

    /**
     * Field extends BaseField, so it inherits whatever field constants BaseField defines,
     * alongside the photo-tag selection below.
     */
    companion object Field : BaseField() {
        /**
         * This is the field selection sent with the photo-tag request. It asks for title, desc and
         * the name of each entry in tags, and getPhotoTags passes it as the request's argument.
         */
        const val PHOTO_TAG_FIELDS = "title,desc,tags[].name"
    }

    override fun getSeriesTutorials(isUseCache: Boolean, isAsync: Boolean): Observable<List<NavigatorModel>> {
        // The three positional arguments after isUseCache are fixed as true, false, then the
        // caller's isAsync. getCourseHomeNavigators below uses the same pattern, so the two
        // navigator lookups behave alike.
        return service.getSeriesTutorials().loadV1ListSchedulable(
                isUseCache,
                true,
                false,
                isAsync)
    }

    override fun getCourseHomeNavigators(isUseCache: Boolean, isAsync: Boolean): Observable<List<NavigatorModel>> {
        return service.getCourseHomeNavigators().loadV1ListSchedulable(
                isUseCache,
                true,
                false,
                isAsync)
    }

    override fun getHomeTabIcon(): Observable<TabConfigModel> {
        return service.getMjbTabIcon().loadSchedulable()
    }

    override fun getHomeTopNav(): Observable<List<HomeTopNav>> {
        return service.getHomeTopNav().loadSchedulable()
    }

    override fun getABTest(isAsync: Boolean): Observable<Map<String, ABTestBeen>> {
        return service.getABTest().loadSchedulable(isAsync = isAsync)
    }

    override fun getMyConfig(): Observable<MyConfigModel> {
        return service.getMyConfig().loadSchedulable(isMemoryCacheRequireTime = false)
    }

    override fun getRequestDispatch(isUseCacheOnly: Boolean, isAsync: Boolean): Observable<RequestDispatchPojo> {
        // isUseCacheOnly fills both the first positional argument and isCacheRequestOnly. When it
        // is true, the lookup is both cache-enabled and cache-only, and when it is false, both are
        // off.
        return service.getRequestDispatch().loadSchedulable(
                isUseCacheOnly,
                true,
                isAsync = isAsync,
                isCacheRequestOnly = isUseCacheOnly
        )
    }

    override fun getOnlineParameters(isUseCache: Boolean): Observable<OnlineParametersModel> {
        return service.getOnlineParameters().loadSchedulable(
                isUseCache,
                true,
                false
        )
    }

    /**
     * This uses the same endpoint as getOnlineParameters but passes false as the second positional
     * argument instead of true. readCacheOnly drives both the first argument and
     * isCacheRequestOnly, so passing false here reads without the cache flags set.
     */
    override fun getOnlineParametersFromCache(readCacheOnly: Boolean): Observable<OnlineParametersModel> {
        return service.getOnlineParameters().loadSchedulable(
                readCacheOnly,
                false,
                false,
                isCacheRequestOnly = readCacheOnly
        )
    }

    override fun getOnlineParams(): Observable<Map<String, String>> {
        // The result is a plain String-to-String map, unlike getOnlineParameters, which returns
        // OnlineParametersModel. Like getMyConfig and getGrayRelease, it disables
        // isMemoryCacheRequireTime.
        return service.getOnlineParams().loadSchedulable(isMemoryCacheRequireTime = false)
    }

    override fun loadWechatConfig(isAsync: Boolean): Observable<List<WechatConfigPojo>> {
        return service.getWechatConfig().loadSchedulable(isAsync = isAsync)
    }

    override fun getHotKeywordGroups(isAsync: Boolean): Observable<HotKeywordGroupsModel> {
        return service.getHotKeywordGroups().loadSchedulable(isAsync = isAsync)
    }

    override fun getMallService(isAsync: Boolean): Observable<MallServiceModel> {
        return service.getMallService().loadSchedulable(isAsync = isAsync)
    }

    override fun getGrayRelease(): Observable<GrayUpdateModel> {
        return service.getGrayReleaseRule().loadSchedulable(isMemoryCacheRequireTime = false)
    }

    override fun getCountryCode(isAsync: Boolean): Observable<List<RegionModelResult>> {
        // Country codes and job host regions share RegionModelResult and the same list helper,
        // with only isAsync passed. Every other argument is left at the helper's defaults.
        return service.getCountryCode().loadV1ListSchedulable(isAsync = isAsync)
    }

    override fun getJobHostRegions(isAsync: Boolean): Observable<List<RegionModelResult>> {
        return service.getJobHostRegions().loadV1ListSchedulable(isAsync = isAsync)
    }

    override fun getShareSearchTags(): Observable<List<TagModel>> {
        return service.getShareSearchTags().loadV1ListSchedulable()
    }

    override fun getMallReceipt(): Observable<ReceiptInfoModel> {
        return service.getMallReceipt().loadSchedulable()
    }

    override fun getFunctionAds(isAsync: Boolean): Observable<List<BannerModel>> {
        return service.getFunctionAds().loadV1ListSchedulable(isAsync = isAsync)
    }

    override fun getNewUserGift(): Observable<NewUserGiftModel> {
        // All arguments are fixed (true, true, false), so callers have no way to change caching or
        // threading for the new-user gift lookup.
        return service.getNewUserGift().loadSchedulable(
                true,
                true,
                false)
    }

    override fun getCancelOrderReasons(): Observable<List<String>> {
        return service.getCancelOrderReasons().loadV1ListSchedulable()
    }

    override fun getPhotoTags(): Observable<List<PhotoTagModel>> {
        // This is the only list lookup here that also sets isMemoryCacheRequireTime to false. It
        // is also the only request that takes an argument, the PHOTO_TAG_FIELDS selection.
        return service.getPhotoTags(Field.PHOTO_TAG_FIELDS).loadV1ListSchedulable(isMemoryCacheRequireTime = false)
    }
}
