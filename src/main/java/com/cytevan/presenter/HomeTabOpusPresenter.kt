/*
 * Loads opus resource slots for a category code in pages of 24, and collects or uncollects single
 * opus items. Loading uses the same offset, pageIndex and useCache steps as the course tab
 * presenter. Collect calls go through UserApi. On success they set the model's isCollect flag and
 * give the view the whole resourceSlots list so it can redraw.
 */
package com.cytevan.presenter

import com.google.gson.JsonElement
import com.cytevan.core.business_center.model.pojo.slot.HCOpusViewModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.solt.ResourceSlotListVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.support.utils.XLogUtil

class HomeTabOpusPresenter(view: HomeTabOpusProtocol.View) : BasePresenterImpl<HomeTabOpusProtocol.View>(view), HomeTabOpusProtocol.Presenter {
    /**
     * Resolved on first use rather than at construction. NONE mode means no locking around that
     * first resolution.
     */
    private val resourceSlotRepository: Lazy<ResourceSlotDataSource> = lazy(LazyThreadSafetyMode.NONE) { ResourceSlotRepository.get() }
    private val resourceSlots = mutableListOf<ResourceSlotViewModel>()
    /**
     * True only until the first onNext or onDataNotFound. After that, requests pass false to
     * getResourceSlots.
     */
    private var useCache = true
   /**
    * Number of pages loaded so far. The load-more offset is pageIndex times 24.
    */
   private var pageIndex = 0
    private val resourceSlotDataSource: ResourceSlotDataSource
        get() = resourceSlotRepository.value

    /**
     * Only onJsonDataSuccess is overridden, so this presenter changes the model and notifies the
     * view only when the request succeeds.
     */
    override fun deleteCollectOpus(model: HCOpusViewModel, id: String) {
        UserApi.deleteCollectShare(context, id, object : SimpleCallbackResponseHandler(){
            override fun onJsonDataSuccess(response: JsonElement) {
                model.isCollect = false
                getView().onDeleteCollectComplete(resourceSlots)
            }
        })
    }

    override fun loadResourceSlot(isRefresh: Boolean, code: String) {
        // Example: after a refresh pageIndex is 1, so the next load-more requests offset 24 and
        // raises pageIndex to 2.
        val offset = if (isRefresh) 0 else pageIndex * 24

        val obs = resourceSlotDataSource.getResourceSlots(code, offset, 24,useCache)
                .map(ResourceSlotListVMTransformers())
                .doOnNext{
                    // A refresh resets pageIndex to 1 rather than 0, because page zero has just
                    // been loaded.
                    if (isRefresh) pageIndex = 1 else ++pageIndex
                }

        // Result codes follow the view contract: 1 means data arrived, 2 means the request
        // succeeded with nothing found, and 3 means it was rejected.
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
                    getView().onLoadingResourceSlotComplete(resourceSlots,2)
                },
                onGeneralRejected = { _, _ ->
                    view.onLoadingResourceSlotComplete(resourceSlots,3)
                }
        )

        // When compositeSubscription is null, the subscription is not tracked here.
        compositeSubscription?.add(subscription)
    }

    /**
     * Mirrors deleteCollectOpus, but sets isCollect to true and reports through
     * onPostCollectComplete.
     */
    override fun postCollectOpus(model: HCOpusViewModel, id: String) {
        UserApi.postCollectShare(context, id, object : SimpleCallbackResponseHandler(){
            override fun onJsonDataSuccess(response: JsonElement) {
                model.isCollect = true
                getView().onPostCollectComplete(resourceSlots)
            }
        })
    }
}
