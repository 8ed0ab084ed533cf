/*
 * Builds the nearby tab feed: it resolves the device location, picks a city, then runs five
 * section requests side by side and zips their results into one ordered list of view models,
 * adding section titles only for sections that produced data. Each section request turns its own
 * error into a null, so a failing source drops only its section and the zip still emits. A full
 * load replaces `items`, sends the list to the view and stores it in a memory and a disk cache
 * under one key, which loadCachedData reads to show something before the network answers.
 * loadMoreData appends further topic pages using the shared pageIndex, which loadAllData resets
 * and loadTopics reads. The remaining methods send praise and collect requests, and add or remove
 * the location switch entry.
 */
package com.cytevan.presenter

import android.annotation.SuppressLint
import com.cytevan.community.model.transformer.TopicPojoListToHolderTransformer
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.data.repository.OfflineMallDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotBannerType
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.LocationModel
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.models.job.CompanyModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.sources.education.SchoolDataSource
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit
import com.cytevan.core.business_center.utils.DeviceHelper
import com.cytevan.core.business_center.utils.cacheData
import com.cytevan.core.business_center.utils.diskCache
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.subscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.permission.PermissionManager
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.job.model.repository.DataSourceFactory
import com.cytevan.job.model.repository.datasource.CompanyDataSource
import com.cytevan.views.adapter.contentCell.NearbyJobBean
import com.cytevan.views.adapter.contentCell.NearbyLocalSwitchBean
import com.cytevan.views.adapter.contentCell.NearbyOfflineMallShopBean
import com.cytevan.views.adapter.contentCell.NearbyTieSchoolBean
import com.cytevan.views.adapter.contentCell.NearbyTitleBean
import core.support.unsafeLazy
import rx.Observable
import rx.functions.Func1
import rx.functions.Func5
import java.io.Serializable
import java.lang.ref.SoftReference

/**
 * Keeps the visible list, the chosen city, the topic page and the permission flag as state shared
 * between full loads, paging and the permission methods.
 */
class HomeTabNearbyPresenter(view: HomeTabNearbyProtocol.View) : BasePresenterImpl<HomeTabNearbyProtocol.View>(view), HomeTabNearbyProtocol.Presenter {
    /**
     * One key for both caches: loadAllData writes it after every successful full load and
     * loadCachedData reads it.
     */
    private val cacheKey = "KEY_DATA_HOME_TAB_NEARBY"
    /**
     * Created on first use, which is the first loadJobs call inside a full load.
     */
    private val companyRepository: CompanyDataSource by unsafeLazy { DataSourceFactory.createCompanyDataSource(context) }
    /**
     * The list currently shown. A full load replaces it, loadMoreData appends to it, and
     * updateLocalPermission inserts or removes the switch entry. Some calls pass this same object
     * to the view.
     */
    private val items = mutableListOf<TypeViewModel>()
    /**
     * The city of the last full load. loadMoreData reuses it so later topic pages come from the
     * same city, and getCacheCity exposes it. It starts as a fixed default city literal.
     */
    private var cacheCity: String = "广州市"
    /**
     * The zero-based topic page. The request offset is pageIndex * 24.
     */
    private var pageIndex = 0
    /**
     * True when location permission is missing. It picks the often-visited city instead of the
     * located one and adds the switch entry. checkLocalPermission compares the current permission
     * against it.
     */
    private var showUpdateLocalPermission = false
    /**
     * Short videos gathered from the loaded topic pages, in page order.
     */
    private val svideoBeanList = mutableListOf<SvideoBean>()

    override fun loadAllData() {
        // The cache is read only when nothing is shown yet, so a reload never replaces the visible
        // list with older cached data.
        if (items.isEmpty()) {
            loadCachedData()
        }
        // Reset before loadTopics runs, so the first topic request uses offset 0 and the video
        // list is cleared.
        pageIndex = 0
        // Set before the chain starts, so the city choice and the switch entry both follow the
        // same permission state.
        showUpdateLocalPermission = !PermissionManager.checkLocalPermission(context)

        // The location step never errors, because LocationErrorFallback turns a failure into a
        // null location.
        getNearbyLocation()
                .flatMap { locationModel ->
                    cacheCity = if (showUpdateLocalPermission) {
                        DeviceHelper.getOftenVisitCity()
                    } else {
                        if (locationModel?.city.isNullOrEmpty()) DeviceHelper.getOftenVisitCity() else locationModel?.city
                    } ?: "广州市"
                    // zip waits for one value from each of the five sources. Because every source
                    // falls back to just(null), an error becomes a missing section instead of a
                    // failed feed.
                    Observable.zip(
                            loadAdvertising(),
                            loadNearbyShops(cacheCity, locationModel?.latitude, locationModel?.longitude),
                            loadHotSchools2(cacheCity, locationModel?.latitude, locationModel?.longitude),
                            loadJobs(cacheCity),
                            loadTopics(cacheCity),
                            Func5<TypeViewModel?, TypeViewModel?, TypeViewModel?, TypeViewModel?, List<TypeViewModel>?, List<TypeViewModel>>
                            { advertisingBean, offlineMallShopBean, tieSchoolBean, jobBean, topicBeans ->
                                val localSwitchBean: NearbyLocalSwitchBean? = if (showUpdateLocalPermission) {//需要更新本地权限
                                    NearbyLocalSwitchBean()
                                } else {
                                    null
                                }
                                // A title exists only when its section has data. The last argument
                                // is true only for the first title that is actually present.
                                // Example: no shop but a school gives the school title true.
                                val offlineMallTitleBean: NearbyTitleBean? = if (offlineMallShopBean != null) {
                                    NearbyTitleBean("offlineMallShop", "最近的经销点", "", true, true)
                                } else {
                                    null
                                }
                                val tieSchoolTitleBean: NearbyTitleBean? = if (tieSchoolBean != null) {
                                    // The school list link carries the chosen city as a query
                                    // parameter.
                                    NearbyTitleBean("tie", "附近的美甲学校", "lorroro://tie-school-list?city=$cacheCity", false, offlineMallTitleBean == null)
                                } else {
                                    null
                                }
                                val jobTitleBean: NearbyTitleBean? = if (jobBean != null) {
                                    NearbyTitleBean("job", "附近的招聘", "lorroro://job_index", false, offlineMallTitleBean == null && tieSchoolTitleBean == null)
                                } else {
                                    null
                                }
                                // The community title depends only on the topic list being
                                // non-null. The topic result is the only section that is a list
                                // rather than one item.
                                val communityTitleBean: NearbyTitleBean? = if (topicBeans != null) {
                                    NearbyTitleBean("community", "附近的动态", "", true, offlineMallTitleBean == null && tieSchoolTitleBean == null && jobTitleBean == null)
                                } else {
                                    null
                                }
                                // Fixed order: banner, switch, shop title, shop, school title,
                                // school, job title, job, community title, topics. filterNotNull
                                // then removes the missing entries.
                                ArrayList<TypeViewModel?>().apply {
                                    add(advertisingBean)
                                    add(localSwitchBean)
                                    add(offlineMallTitleBean)
                                    add(offlineMallShopBean)
                                    add(tieSchoolTitleBean)
                                    add(tieSchoolBean)
                                    add(jobTitleBean)
                                    add(jobBean)
                                    add(communityTitleBean)
                                    if (topicBeans != null) {
                                        addAll(topicBeans)
                                    }
                                }.filterNotNull()
                            }
                    )
                }
                .doOnNext {
                    // store in the memory cache and on disk
                    Observable.unsafeCreate<Void> { subscriber ->
                        cacheData.put(cacheKey, SoftReference(it))
                        // The zipped result comes from filterNotNull, which returns an ArrayList,
                        // and is handed to the disk cache as Serializable.
                        diskCache.put(cacheKey, it as Serializable)
                        // This Observable's type is Void, so null is the only value it can emit.
                        subscriber.onNext(null)
                        subscriber.onCompleted()
                    }
                            .compose(RxHelper.applySchedule())
                            .onTerminateDetach()
                            .subscribeBy()
                }
                .onTerminateDetach()
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onSuccess = {
                    items.clear()
                    items.addAll(it)
                    view.adapterSubmitSource(it)
                    XLogUtil.log().e("success")
                }, onError = { code, errorMessage ->
                    XLogUtil.log().e(errorMessage.toString())
                }, onCompleted = {
                    view.onLoadAllDataComplete()
                })
                ?.let {
                    // Kept in compositeSubscription together with this presenter's other requests.
                    // Nothing happens when that field is null.
                    compositeSubscription?.add(it)
                }
    }

    /**
     * Emits the top banner, or null when there is no banner or the request fails.
     */
    private fun loadAdvertising(): Observable<TypeViewModel?> {
        return CommonDataSource
                .get()
                .getAdvertising(GeneralApi.AdType.nearby_tab_top_banner, false)
                .map(AdvertisingBannerMapper.instance)
                .onErrorResumeNext(AdvertisingErrorFallback.instance)
    }

    /**
     * limit 1 asks only for the nearest shop. Coordinates and city are added only when known.
     * Example: latitude null and city "X" sends {offset 0, limit 1, city X}.
     */
    private fun loadNearbyShops(cacheCity: String, latitude: Double? = null, longitude: Double? = null): Observable<TypeViewModel?> {
        return OfflineMallDataSource
                .get()
                .getNearbyShops(mutableMapOf("offset" to "0", "limit" to "1").apply {
                    if (latitude != null) {
                        put("latitude", "$latitude")
                    }
                    if (longitude != null) {
                        put("longitude", "$longitude")
                    }
                    if (cacheCity.isNotEmpty()) {
                        put("city", cacheCity)
                    }
                })
                .flatMap(FirstOfflineMallShopFunc.instance)
                .map(OfflineMallShopToBeanMapper.instance)
                .onErrorResumeNext(OfflineMallErrorFallback.instance)
    }

    /**
     * Same shape as the shop request, but it also sends "type" and puts the city under
     * "local_city". It yields the first school or null.
     */
    private fun loadHotSchools2(cacheCity: String, latitude: Double? = null, longitude: Double? = null): Observable<TypeViewModel?> {
        return SchoolDataSource
                .get()
                .loadHotSchools(mutableMapOf("offset" to "0", "limit" to "1", "type" to "2").apply {
                    if (cacheCity.isNotEmpty()) {
                        put("local_city", cacheCity)
                    }
                    if (latitude != null) {
                        put("latitude", "$latitude")
                    }
                    if (longitude != null) {
                        put("longitude", "$longitude")
                    }
                })
                .flatMap(FirstSchoolFunc.instance)
                .map(SchoolToTieBeanMapper.instance)
                .onErrorResumeNext(SchoolErrorFallback.instance)
    }

    /**
     * Takes the first company from the home-page company request for the city, or null. Errors
     * also give null.
     */
    private fun loadJobs(cacheCity: String): Observable<TypeViewModel?> {
        return companyRepository
                .getCompaniesForHomePage(cacheCity, 1)
                .flatMap(FirstCompanyFunc.instance)
                .map(CompanyToJobBeanMapper.instance)
                .onErrorResumeNext(JobErrorFallback.instance)
    }

    /**
     * Loads one page of 24 nearby topics. pageIndex is read twice: when the request map is built,
     * and again when the response arrives. Example: pageIndex 2 gives offset 48.
     */
    private fun loadTopics(cacheCity: String): Observable<List<TypeViewModel>?> {
        return TopicDataSource
                .get()
                .getTopicsNearby(mutableMapOf(
                        "offset" to (pageIndex * 24).toString(),
                        "limit" to "24",
                        "city" to cacheCity
                ))
                .doOnNext {
                    // Page 0 means a full load, so collected videos start over. Later pages
                    // append.
                    if (pageIndex == 0) {
                        svideoBeanList.clear()
                    }
                    // Only topics with a short video are converted, and their order is kept.
                    svideoBeanList.addAll(
                            it.asSequence()
                                    .filter { topicPojo -> topicPojo.shortVideo != null }
                                    .map { topicPojo -> SvideoBeanTransformerHelper.dataToSvideoBean(topicPojo) }
                    )
                }
                .flatMap(TopicPojoListToHolderTransformer(false, false, true))
                .onErrorResumeNext(TopicsErrorFallback.instance)
    }

    /**
     * Moves to the next page before requesting it. The captured page number lets the empty-page
     * rollback ignore a full load that reset pageIndex in the meantime.
     */
    override fun loadMoreData() {
        pageIndex++
        val requestedPage = pageIndex
        // Uses the city of the last full load, not a new location lookup.
        loadTopics(cacheCity)
                .doOnNext {
                    // A null (the error fallback) or empty page rolls pageIndex back, unless a full
                    // load has reset it meanwhile, so the next call asks for the same page again.
                    if ((it == null || it.isEmpty()) && pageIndex == requestedPage) {
                        pageIndex--
                    }
                }
                .onTerminateDetach()
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onSuccess = {
                    if (it != null) {
                        items.addAll(it)
                        view.adapterSubmitSource(items)
                    }
                }, onError = { code, errorMessage ->
                    XLogUtil.log().e(errorMessage.toString())
                }, onCompleted = {
                    view.onLoadAllDataComplete()
                })
                ?.let {
                    compositeSubscription?.add(it)
                }
    }

    /**
     * Shows the cached feed before the network answers.
     */
    @SuppressLint("CheckResult")
    private fun loadCachedData() {
        Observable.unsafeCreate<List<TypeViewModel>?> { subscriber ->
            // memory cache first, then disk cache
            val cachedList = if (cacheData.containsKey(cacheKey)) {
                (cacheData.get(cacheKey)?.get() as? List<TypeViewModel>)
                        ?: (diskCache.getAsObject(cacheKey) as? List<TypeViewModel>)
            } else {
                diskCache.getAsObject(cacheKey) as? List<TypeViewModel>
            }
            // Emits null when neither cache holds a list. onNext ignores that value.
            subscriber.onNext(cachedList)
            subscriber.onCompleted()
        }
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribeBy(onNext = {
                    if (items.isEmpty() && !it.isNullOrEmpty()) {
                        items.addAll(it)
                        view.adapterSubmitSource(items)
                    }
                }, onError = {
                    items.isEmpty()
                })

    }

    /**
     * The Func1 singletons below are shared by every call. This one yields null when the ad model
     * is null or has no banners, which drops the banner section.
     */
    private object AdvertisingBannerMapper {
        val instance = Func1<AdvertisingModel?, TypeViewModel?> { adListModel ->
            if (adListModel != null && adListModel.banners.isNotEmpty()) {
                // The banner's view type comes from HomePageTopBanner. updateLocalPermission
                // checks the first item against ResourceSlotType.HomePageTopBanner.viewType to
                // place the switch entry after a banner.
                val resourceSlotBanner = HBannerViewModel(
                        "home_tab_nearby_nav",
                        adListModel.ratio,
                        adListModel.banners,
                        ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.slotType,
                        ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.viewType,
                        "home_tab_nearby_nav"
                )
                resourceSlotBanner
            } else null
        }
    }

    /**
     * Turns an advertising failure into a null section so the zip still emits.
     */
    private object AdvertisingErrorFallback {
        val instance = Func1<Throwable, Observable<TypeViewModel?>> { Observable.just(null) }
    }

    /**
     * Resolves the current location through the map utility and emits null if that fails.
     */
    private fun getNearbyLocation(): Observable<LocationModel?> {
        return BaiDuMapUtilInit
                .getInstance()
                .rxGetLocated()
                .onErrorResumeNext(LocationErrorFallback.instance)
    }

    private object LocationErrorFallback {
        val instance = Func1<Throwable, Observable<LocationModel?>> { Observable.just(null) }
    }

    /**
     * getOrNull(0) turns an empty shop list into a null section instead of an error.
     */
    private object FirstOfflineMallShopFunc {
        val instance = Func1<List<OfflineMallShopPojo>, Observable<OfflineMallShopPojo?>> { Observable.just(it.getOrNull(0)) }
    }

    /**
     * Null text fields and a missing cover become empty strings.
     */
    private object OfflineMallShopToBeanMapper {
        val instance = Func1<OfflineMallShopPojo?, TypeViewModel?> {
            if (it != null) {
                NearbyOfflineMallShopBean(
                        id = it.id ?: "",
                        cover = it.cover?.url ?: "",
                        hasActivities = it.hasActivities,
                        name = it.name ?: "",
                        localText = it.address ?: ""
                )
            } else null
        }
    }

    private object OfflineMallErrorFallback {
        val instance = Func1<Throwable, Observable<TypeViewModel?>> { Observable.just(null) }
    }

    /**
     * Picks the first company, or null for an empty list.
     */
    private object FirstCompanyFunc {
        val instance = Func1<List<CompanyModel>, Observable<CompanyModel?>> { Observable.just(it.getOrNull(0)) }
    }

    /**
     * Wraps a non-null company into the job cell. Null stays null, which drops the job section.
     */
    private object CompanyToJobBeanMapper {
        val instance = Func1<CompanyModel?, TypeViewModel?> {
            if (it != null) {
                NearbyJobBean(it)
            } else null
        }
    }

    private object JobErrorFallback {
        val instance = Func1<Throwable, Observable<TypeViewModel?>> { Observable.just(null) }
    }

    /**
     * Picks the first school, or null for an empty list.
     */
    private object FirstSchoolFunc {
        val instance = Func1<List<SchoolModel>, Observable<SchoolModel?>> { Observable.just(it.getOrNull(0)) }
    }

    /**
     * The location text joins city and summary with one space, for example "CityA Street 1".
     */
    private object SchoolToTieBeanMapper {
        val instance = Func1<SchoolModel?, TypeViewModel?> {
            if (it != null) {
                NearbyTieSchoolBean(
                        id = it.id,
                        cover = it.cover.m?.url ?: "",
                        name = it.name ?: "",
                        localText = "${it.location.city} ${it.location.summary}"
                )
            } else null
        }
    }

    private object SchoolErrorFallback {
        val instance = Func1<Throwable, Observable<TypeViewModel?>> { Observable.just(null) }
    }

    /**
     * A failed topic request gives a null list. The zip then has no community section, and
     * loadMoreData rolls the page back.
     */
    private object TopicsErrorFallback {
        val instance = Func1<Throwable, Observable<List<TypeViewModel>?>> { Observable.just(null) }
    }

    /**
     * Sends the praise request and only logs the outcome. The view and items are not changed.
     */
    override fun postPraise(topicId: String) {
        TopicDataSource.get()
                .postPraise(topicId)
                .serviceSubscribeBy(onNext = {
                    XLogUtil.log().i("postPraise onNext $topicId")
                }, onError = { code, errorMessage ->
                    XLogUtil.log().d("postPraise onError $topicId : $errorMessage")
                })?.let {
                    compositeSubscription?.add(it)
                }
    }

    /**
     * Removes the praise and only logs the outcome.
     */
    override fun deletePraise(topicId: String) {
        TopicDataSource.get()
                .deletePraise(topicId)
                .serviceSubscribeBy(onNext = {
                    XLogUtil.log().i("deletePraise onNext $topicId")
                }, onError = { code, errorMessage ->
                    XLogUtil.log().d("deletePraise onError $topicId : $errorMessage")
                })?.let {
                    compositeSubscription?.add(it)
                }
    }

    /**
     * Collects the topic through the V4 collect request and only logs the outcome.
     */
    override fun postCollect(topicId: String) {
        TopicDataSource.get()
                .postV4Collect(topicId)
                .serviceSubscribeBy(onNext = {
                    XLogUtil.log().i("postCollect onNext $topicId")
                }, onError = { code, errorMessage ->
                    XLogUtil.log().d("postCollect onError $topicId : $errorMessage")
                })?.let {
                    compositeSubscription?.add(it)
                }
    }

    /**
     * Removes the V4 collect and only logs the outcome.
     */
    override fun deleteCollect(topicId: String) {
        TopicDataSource.get()
                .deleteV4Collect(topicId)
                .serviceSubscribeBy(onNext = {
                    XLogUtil.log().i("deleteCollect onNext $topicId")
                }, onError = { code, errorMessage ->
                    XLogUtil.log().d("deleteCollect onError $topicId : $errorMessage")
                })?.let {
                    compositeSubscription?.add(it)
                }
    }

    /**
     * Reloads only when the permission state differs from the one used in the last load. Example:
     * the last load lacked permission (flag true) and permission is now granted, so !true is
     * false, which differs from true, and the feed reloads.
     */
    override fun checkLocalPermission() {
        if (showUpdateLocalPermission != !PermissionManager.checkLocalPermission(context)) {
            loadAllData()
        }
    }

    /**
     * Edits the shown list in place instead of reloading.
     */
    override fun updateLocalPermission(isOpen: Boolean) {
        showUpdateLocalPermission = isOpen
        if (showUpdateLocalPermission) {
            // view type 5 is the local permission switch entry
            val nearbyLocalSwitchBean = items.find { it.viewType == 5 }
            // Adds the entry only if it is not already present, so repeated calls do not duplicate
            // it.
            if (nearbyLocalSwitchBean == null) {
                val bannerViewType = ResourceSlotType.HomePageTopBanner.viewType
                // Places the switch after a leading banner and otherwise at the top, the same
                // position the full load gives it.
                if (bannerViewType == items.getOrNull(0)?.viewType) {
                    items.add(1, NearbyLocalSwitchBean())
                } else {
                    items.add(0, NearbyLocalSwitchBean())
                }
                view.adapterSubmitSource(items)
            }
        } else {
            // Removes every switch entry and resends the list.
            items.removeAll { it.viewType == 5 }
            view.adapterSubmitSource(items)
        }
    }

    /**
     * Returns the city of the last full load, or the default before the first load picks one.
     */
    override fun getCacheCity(): String = cacheCity

    /**
     * Returns the backing list itself, so callers see later page appends and the clear on the next
     * full load.
     */
    override fun getSvideoBeanList(): List<SvideoBean> = svideoBeanList
}
