/*
 * Builds the content streams of the education recommendation page from resource-slot data, each
 * keyed by a fixed slot code and mapped into view models or navigation beans. The more-courses
 * list is paged through the instance field pageOffset, which moves forward by 24 after each
 * emitted page, so a refresh has to run before load-more calls. The sub-tab list first resolves
 * the located city with a timeout fallback to an empty name, trims it, and then queries the slot
 * with that city.
 */
package com.cytevan.education.domain

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit
import com.cytevan.core.business_center.views.solt.ResourceSlotListVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.support.utils.XUtil
import com.cytevan.education.domain.model.EducationRecommendNavBean
import rx.Observable
import rx.functions.Func1
import java.util.concurrent.TimeUnit

class EducationResourceSlotUseCase {
    companion object {
        /***** 教育推荐 */
        //推荐列表（课程区域）
        const val EDUCATION_RECOMMEND_LIST_CODE = "E_RECOMMEND"

        //导航列表（导航区域）
        const val EDUCATION_RECOMMEND_NAV_LIST_CODE = "E_NAV"

        //子tab列表
        const val EDUCATION_RECOMMEND_SUB_TAB_CODE = "E_TAB"

        //课程区域 - 更多课程
        const val EDUCATION_RECOMMEND_MORE_LIST_CODE = "E_MORE_COURSE"

        /**
         * Seconds buildRecommendSubTabList waits for the located city before falling back to an
         * empty name.
         */
        const val TIMEOUT_SECOND = 10L
    }

    val repository: ResourceSlotDataSource = ResourceSlotRepository.get()
    /**
     * Offset of the next load-more page; it is changed only in doOnNext, so it advances only after
     * a page has been emitted and stays unchanged when a request fails.
     */
    private var pageOffset = 0

    /**
     *  构建 推荐列表（课程区域）
     */
    fun buildRecommendList(isEnableReadCache: Boolean): Observable<List<ResourceSlotViewModel>> {
        return repository.getResourceSlot(EDUCATION_RECOMMEND_LIST_CODE, isEnableReadCache)
                .map(ResourceSlotVMTransformers())
    }

    /**
     *  构建 推荐 - 更多课程 列表
     */
    fun buildRecommendMoreList(isLoadMore: Boolean, isEnableReadCache: Boolean): Observable<List<ResourceSlotViewModel>> {
        // Worked example: a refresh requests offset 0 and sets pageOffset to 24; two load-more
        // calls then request offsets 24 and 48 and leave pageOffset at 72. The cache may only be
        // read on a refresh, never while loading more.
        return repository.getResourceSlots(EDUCATION_RECOMMEND_MORE_LIST_CODE, if (isLoadMore) pageOffset else 0 , 24, isEnableReadCache && !isLoadMore)
                .map(ResourceSlotListVMTransformers())
                .doOnNext {
                    if (isLoadMore) {
                        pageOffset += 24
                    } else {
                        pageOffset = 24
                    }
                }
    }

    /**
     * 构建 推荐 - 教育 - 导航 列表
     */
    fun buildRecommendNavList(isEnableReadCache: Boolean): Observable<List<EducationRecommendNavBean>> {
        return repository.getResourceSlot(EDUCATION_RECOMMEND_NAV_LIST_CODE, isEnableReadCache).map(NavListMapper)
    }

    /**
     * 构建 推荐 - 教育 - 子Tab 列表
     */
    fun buildRecommendSubTabList(isEnableReadCache: Boolean, paramsId: String): Observable<List<ResourceSlotViewModel>> {
        // The slot query waits for the city lookup, and if no city arrives within TIMEOUT_SECOND,
        // an empty string is used so the query still runs.
        return BaiDuMapUtilInit.getInstance()
                .rxGetLocatedCity()
                .timeout(TIMEOUT_SECOND, TimeUnit.SECONDS, Observable.just(""))//超时后，设置city为空
                .map(CityNameTrimmer)
                .compose(RxHelper.applySchedule())
                .flatMap { repository.getSubResourceSlot(EDUCATION_RECOMMEND_SUB_TAB_CODE, paramsId, it, isEnableReadCache) }
                .map(ResourceSlotVMTransformers())
    }


    /**
     * Turns each child of the navigation slot into a bean holding its title, its id as a string,
     * extra.text1 and false for the last flag; a null slot or null children gives an empty list.
     */
    private object NavListMapper : Func1<ResourceSlotModel?, List<EducationRecommendNavBean>> {
        override fun call(parent: ResourceSlotModel?): List<EducationRecommendNavBean> {
            return parent?.children?.map {
                EducationRecommendNavBean(it.title, it.id.toString(), it.extra.text1, false)
            } ?: emptyList()
        }
    }

    //非空白的城市名去掉最后一个字符
    private object CityNameTrimmer : Func1<String, String> {
        /**
         * Blank names, including the empty string from the location timeout, pass through
         * unchanged and reach the slot query as they are.
         */
        override fun call(locatedCityName: String): String {
            return if (locatedCityName.isNotBlank()) {
                XUtil.removeCityLastChar(locatedCityName)
            } else {
                locatedCityName
            }
        }
    }

}
