/*
 * Builds Rx streams for the education screen's resource slots: each method asks the repository for
 * one slot code and maps the result into view models or nav beans. The more-courses list keeps a
 * page offset between calls, so load-more calls rely on an earlier first-page call. The sub-tab
 * list resolves the located city before querying.
 */
package com.cytevan.education.interactor

import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit
import com.cytevan.core.business_center.views.solt.ResourceSlotListVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.education.interactor.model.EducationRecommendNavBean
import java.util.concurrent.TimeUnit
import rx.Observable

class EducationResourceSlotUseCase {
    val repository: ResourceSlotDataSource = ResourceSlotRepository.get()
    /**
     * Offset of the next load-more page: set to 24 after a first-page load and raised by 24 after
     * each load-more emission.
     */
    private var pageOffset = 0

    companion object {
        const val EDUCATION_RECOMMEND_LIST_CODE = "E_RECOMMEND"
        const val EDUCATION_RECOMMEND_MORE_LIST_CODE = "E_MORE_COURSE"
        const val EDUCATION_RECOMMEND_NAV_LIST_CODE = "E_NAV"
        const val EDUCATION_RECOMMEND_SUB_TAB_CODE = "E_TAB"
        const val TIMEOUT_SECOND = 10L
    }

    fun buildRecommendList(isEnableReadCache: Boolean): Observable<List<ResourceSlotViewModel>> {
        return repository.getResourceSlot(EDUCATION_RECOMMEND_LIST_CODE, isEnableReadCache)
                .map(ResourceSlotVMTransformers())
    }

    /**
     * @param isLoadMore true 表示加载下一页， 反之
     */
    fun buildRecommendMoreList(isLoadMore: Boolean, isEnableReadCache: Boolean): Observable<List<ResourceSlotViewModel>> {
        // A first page always starts at offset 0, and only a first page may read the cache.
        return repository.getResourceSlots(EDUCATION_RECOMMEND_MORE_LIST_CODE,
                offset = if (isLoadMore) pageOffset else 0,
                limit = 24,
                isEnableReadCache = isEnableReadCache && isLoadMore.not())
                .map(ResourceSlotListVMTransformers())
                .doOnNext {
                    // Changes only when a page is emitted, so a failed load keeps the old offset;
                    // a first page sets 24, and two load-mores then reach 72.
                    if (isLoadMore) pageOffset += 24 else pageOffset = 24
                }
    }

    fun buildRecommendNavList(isEnableReadCache: Boolean): Observable<List<EducationRecommendNavBean>> {
        return repository.getResourceSlot(EDUCATION_RECOMMEND_NAV_LIST_CODE, isEnableReadCache)
                .map(ResourceSlotToNavMapper.instance)
    }

    fun buildRecommendSubTabList(isEnableReadCache: Boolean, paramsId: String): Observable<List<ResourceSlotViewModel>> {
        // Waits up to 10 seconds for the city and falls back to an empty name, then trims it and
        // applies RxHelper's schedulers before the sub-slot query.
        return BaiDuMapUtilInit.getInstance().rxGetLocatedCity().timeout(TIMEOUT_SECOND, TimeUnit.SECONDS, Observable.just("")).map(CityNameTrimmer.instance).compose(RxHelper.applySchedule())
                .flatMap { return@flatMap repository.getSubResourceSlot(EDUCATION_RECOMMEND_SUB_TAB_CODE, paramsId, it, isEnableReadCache) }
                .map(ResourceSlotVMTransformers())
    }
}
