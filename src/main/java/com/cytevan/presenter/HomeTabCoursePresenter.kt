/*
 * Loads course resource slots for a category code in pages of 24 and reports them to the view.
 * Each call builds a request from pageIndex and useCache, maps the response through
 * ResourceSlotListVMTransformers, and advances pageIndex. It then merges the page into
 * resourceSlots and passes that whole list to the view with result code 1, 2 or 3.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.solt.ResourceSlotListVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.support.utils.XLogUtil

class HomeTabCoursePresenter(view: HomeTabCourseProtocol.View) : BasePresenterImpl<HomeTabCourseProtocol.View>(view), HomeTabCourseProtocol.Presenter {
    private val resourceSlotRepository: Lazy<ResourceSlotDataSource> = lazy(LazyThreadSafetyMode.NONE) { ResourceSlotRepository.get() }
    /**
     * The same list instance goes to the view on every result. A refresh empties it first, and a
     * load-more appends to it.
     */
    private val resourceSlots = mutableListOf<ResourceSlotViewModel>()
    private var pageIndex: Int = 0
    /**
     * Sent with the first request. It is set to false after the first onNext or onDataNotFound,
     * and stays unchanged on rejection.
     */
    private var useCache: Boolean = true

    private val resourceSlotDataSource: ResourceSlotDataSource
        get() = resourceSlotRepository.value

    override fun loadResourceSlot(isRefresh: Boolean, code: String) {
        // Example: a refresh asks for offset 0 and sets pageIndex to 1, so the next load-more asks
        // for offset 24 and the one after that for 48.
        val offset = if (isRefresh) 0 else pageIndex * 24

        val obs = resourceSlotDataSource.getResourceSlots(code, offset, 24,useCache)
                .map(ResourceSlotListVMTransformers())
                .doOnNext{
                    if (isRefresh) pageIndex = 1 else ++pageIndex
                }

        val subscription = obs.serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("getResourceSlot onNext")
                    useCache = false
                    if (isRefresh) resourceSlots.clear()
                    resourceSlots.addAll(it)
                    view.onLoadingResourceSlotComplete(resourceSlots,1)
                },
                onDataNotFound = {
                    XLogUtil.log().i("getResourceSlot onDataNotFound")
                    useCache = false
                    if (isRefresh) resourceSlots.clear()
                    view.onLoadingResourceSlotComplete(resourceSlots,2)
                },
                onGeneralRejected = { _, _ ->
                    view.onLoadingResourceSlotComplete(resourceSlots,3)
                }
        )

        // When compositeSubscription is null, the subscription is not tracked here.
        compositeSubscription?.add(subscription)
    }
}
