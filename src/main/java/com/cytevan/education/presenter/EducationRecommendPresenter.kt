/*
 * Fills a recommendation screen with a row of navigation tabs and one content list, and sends each
 * result to the view. A main load subscribes to the primary request and the "more" request
 * together. It keeps their latest items in mainList and moreList and hands the view combinedList,
 * with main items before more items. A load-more call appends its page to both lists. Flags record
 * first loads and which request failed, so the view gets a failure only when both fail. initData
 * registers for login events, which reload both lists, and clear unregisters.
 */
package com.cytevan.education.presenter

import android.os.Bundle
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxThrowable
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.education.domain.EducationResourceSlotUseCase
import com.cytevan.education.domain.model.EducationRecommendNavBean
import com.ypy.eventbus.EventBus
import rx.Observable

/**
 *
 * @描述: 课程推荐
 */
class EducationRecommendPresenter(view: EducationRecommendProtocol.View) :
    BasePresenterImpl<EducationRecommendProtocol.View>(view), EducationRecommendProtocol.Presenter {

    // 失败重试标识
    private var hasMainFailed = false

    // 失败重试标识
    private var hasMoreFailed = false

    /**
     * Passed to the use case on main loads until the first one completes, then set to false in
     * onCompleted.
     */
    private var isMainInit = true

    /**
     * True until the first getNavigationList call, which shows the fixed tab before the request
     * returns.
     */
    private var isNavigationInit = true

    // 推荐固定标题
    private val recommendNav: EducationRecommendNavBean = EducationRecommendNavBean("推荐", "", "", true)

    // 是否加载更多
    private var nextIsLoadMore = false

    private val educationResourceSlotUseCase: EducationResourceSlotUseCase = EducationResourceSlotUseCase()

    /**
     * Current tabs. After each update the first tab is the selected one.
     */
    private val navList = mutableListOf<EducationRecommendNavBean>()

    /**
     * Replaced on every main load.
     */
    private var mainList = listOf<ResourceSlotViewModel>()

    /**
     * Replaced on a main load and appended to by each load-more page.
     */
    private var moreList = mutableListOf<ResourceSlotViewModel>()

    /**
     * The list the view receives: all of mainList, then moreList.
     */
    private val combinedList = mutableListOf<ResourceSlotViewModel>()

    override fun getNavigationList() {
        // Captured before the flag is cleared so the request still knows this was the first call.
        val isInit = isNavigationInit
        if (isInit) {
            navList.add(recommendNav)
            view.onNavigationListSuccess(navList.toList())
            isNavigationInit = false
        }
        // A service error resets the tabs to the fixed tab alone.
        educationResourceSlotUseCase.buildRecommendNavList(isInit)
            .compose(RxHelper.applySchedule())
            .onTerminateDetach()
            .serviceSubscribeBy(onNextNullable = {
                updateNavigationList(
                    it
                )
            }, onServiceError = {
                updateNavigationList(
                    null
                )
            })
            .let { compositeSubscription?.add(it) }
    }

    /**
     * The old tabs are copied before clearing, so resetNavigationList gets the before and after
     * lists.
     */
    private fun updateNavigationList(nextNavList: List<EducationRecommendNavBean>?) {
        val oldNavList = ArrayList<EducationRecommendNavBean>(navList)
        navList.clear()
        nextNavList?.let { navList.addAll(it) }
        // Null or empty input leaves only the fixed tab. Input [A, B] becomes [A (selected), B].
        if (navList.size == 0) {
            navList.add(recommendNav)
        } else {
            navList[0] = navList[0].copy(isSelected = true)
        }
        view.resetNavigationList(oldNavList, navList)
        view.onNavigationListSuccess(navList)
    }

    override fun getMainList(isViewLoadMore: Boolean) {
        if (!isViewLoadMore) {
            // Each source turns its errors into an empty item, so one failing request does not end
            // the stream or drop the other part. concatEager emits the main item before the more
            // item.
            val observable = Observable.concatEager(
                educationResourceSlotUseCase.buildRecommendList(isMainInit)
                    .map {
                        ConcatRequestMoreBean(
                            it,
                            false,
                            false
                        )
                    }
                    .onErrorResumeNext { throwable ->
                        val isError = (throwable as? RxThrowable)?.customErrorCode != 20101
                        // Error code 20101 does not count as a failure. Any other code, or an
                        // error that is not an RxThrowable (null != 20101), sets isError.
                        Observable.just(ConcatRequestMoreBean(listOf(), false, isError))
                    },
                educationResourceSlotUseCase.buildRecommendMoreList(false, isMainInit)
                    .map { ConcatRequestMoreBean(it, true, false) }
                    .doOnNext { nextIsLoadMore = !it.isError }
                    .onErrorResumeNext { throwable ->
                        val isError = (throwable as? RxThrowable)?.customErrorCode != 20101
                        Observable.just(ConcatRequestMoreBean(listOf(), true, isError))
                    },
            ).compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .doOnNext {
                    // The flag for each part is checked in onCompleted.
                    if (it.isMore) {
                        hasMoreFailed = it.isError
                    } else {
                        hasMainFailed = it.isError
                    }
                }
            observable.serviceSubscribeBy(
                onNext = {
                    if (it.isMore) {
                        moreList = it.list.toMutableList()
                    } else {
                        mainList = it.list
                    }
                }, onServiceError = {
                    view.onMainListSuccess(emptyList())
                }, onError = { _, _ ->
                    view.onMainListFailure()
                }, onCompleted = {
                    view.dismissLoading()

                    if (hasMainFailed && hasMoreFailed) {
                        // Called only when both parts failed. If one part succeeded, its items are
                        // still shown.
                        view.onMainListFailure()
                    }
                    isMainInit = false
                }
            ) {
                // Rebuilt from both lists. For example, main [a, b] and more [c] give [a, b, c].
                combinedList.clear()
                combinedList.addAll(mainList)
                combinedList.addAll(moreList)
                view.onMainListSuccess(combinedList)
            }
                .let { compositeSubscription?.add(it) }
        } else {
            // Passes nextIsLoadMore. After any page arrives, later calls pass true.
            educationResourceSlotUseCase.buildRecommendMoreList(nextIsLoadMore, false)
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .doOnNext {
                    nextIsLoadMore = true
                }
                .serviceSubscribeBy(onNext = {
                    moreList.addAll(it)
                    combinedList.addAll(it)
                    view.onMainListSuccess(combinedList)
                }, onCompleted = {
                    view.dismissLoading()
                })
                .let { compositeSubscription?.add(it) }
        }
    }

    /**
     * Copies every tab with only the given index selected. With 3 tabs and position 1 the result
     * is [false, true, false]. An index out of range leaves no tab selected.
     */
    override fun selectNavigation(position: Int) {
        val list = ArrayList<EducationRecommendNavBean>(navList.size)
        navList.forEachIndexed { index, educationRecommendNavBean ->
            list.add(educationRecommendNavBean.copy(isSelected = index == position))
        }
        navList.clear()
        navList.addAll(list)
        view.onNavigationListSuccess(list)
    }

    override fun clear() {
        super.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The check stops a second registration if initData runs again.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * A login change reloads the content list and the tabs. After the first loads, both pass their
     * non-init flags.
     */
    fun onEvent(event: LoginStatusChangeEvent) {
        getMainList(false)
        getNavigationList()
    }

    /**
     * Shows only the first banner. A null or empty banner list shows nothing.
     */
    override fun loadHomeBottomRightCornerBanner() {
        val df = CommonDataSource.Factory.get()
            .getAdvertising(GeneralApi.AdType.course_home_bottom_right_corner, false)
        df.serviceSubscribeBy(onNext = {
            it.banners?.getOrNull(0)?.let {
                    it1 -> view.showBottomRightCornerBanner(it1)
            }
        }).let { compositeSubscription?.add(it) }
    }
}
