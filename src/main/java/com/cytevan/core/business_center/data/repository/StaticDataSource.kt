/*
 * Declares the read-only configuration and content lookups the app fetches, each returned as an
 * RxJava 1 Observable. The nested Factory is the entry point for callers and builds the
 * StaticRepository implementation from the application context. Most methods take flags that are
 * passed straight through to that implementation's loading helpers. isUseCache and isAsync appear
 * on several methods, and the request-dispatch and online-parameter lookups add cache-only
 * variants. A caller picks the variant that matches how fresh the data must be and which thread it
 * may run on.
 */
package com.cytevan.core.business_center.data.repository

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
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.update.model.GrayUpdateModel
import rx.Observable

interface StaticDataSource {

    companion object Factory : Provider<StaticDataSource>() {
        /**
         * Builds a new StaticRepository on each call, with the context taken from
         * AppContextHelper, so the app context must be available before the first lookup. Whether
         * the result is reused across callers depends on Provider.
         */
        override fun create(): StaticDataSource {
            return StaticRepository(context = AppContextHelper.getContext())
        }
    }

    fun getSeriesTutorials(isUseCache: Boolean, isAsync: Boolean): Observable<List<NavigatorModel>>

    fun getCourseHomeNavigators(isUseCache: Boolean, isAsync: Boolean): Observable<List<NavigatorModel>>

    fun getHomeTabIcon(): Observable<TabConfigModel>

    fun getHomeTopNav(): Observable<List<HomeTopNav>>

    /**
     * The result is keyed by String, with one ABTestBeen per entry, so a caller looks up an
     * experiment by its key rather than scanning a list.
     */
    fun getABTest(isAsync: Boolean): Observable<Map<String, ABTestBeen>>

    fun getMyConfig(): Observable<MyConfigModel>

    /**
     * One flag, isUseCacheOnly, controls both cache behaviours in the implementation, so callers
     * can't ask for a cache-backed read that still falls through to the network.
     */
    fun getRequestDispatch(isUseCacheOnly: Boolean, isAsync: Boolean): Observable<RequestDispatchPojo>

    fun getOnlineParameters(isUseCache: Boolean): Observable<OnlineParametersModel>

    /**
     * Reads the same data as getOnlineParameters, but the implementation passes different flags,
     * so use this variant when only cached values are wanted.
     */
    fun getOnlineParametersFromCache(readCacheOnly: Boolean): Observable<OnlineParametersModel>

    fun getOnlineParams(): Observable<Map<String, String>>

    fun loadWechatConfig(isAsync: Boolean): Observable<List<WechatConfigPojo>>

    fun getHotKeywordGroups(isAsync: Boolean): Observable<HotKeywordGroupsModel>

    fun getMallService(isAsync: Boolean): Observable<MallServiceModel>

    fun getGrayRelease(): Observable<GrayUpdateModel>

    fun getCountryCode(isAsync: Boolean): Observable<List<RegionModelResult>>

    fun getJobHostRegions(isAsync: Boolean): Observable<List<RegionModelResult>>

    fun getShareSearchTags(): Observable<List<TagModel>>

    fun getMallReceipt(): Observable<ReceiptInfoModel>

    fun getFunctionAds(isAsync: Boolean): Observable<List<BannerModel>>

    fun getNewUserGift() : Observable<NewUserGiftModel>

    fun getCancelOrderReasons(): Observable<List<String>>

    fun getPhotoTags(): Observable<List<PhotoTagModel>>
}
