/*
 * Fetches two contact values and the list of resource-slot view models for its view, keeping each
 * Rx subscription in the base presenter's compositeSubscription. loadOnlineParams overwrites the
 * tieWechat and tiePhone fields, which the getters read back, so the getters return the initial
 * values until that request's onNext runs. loadResourceSlot turns the slot response into view
 * models, appends a divider and reports success, no data or failure to the view.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.model.pojo.slot.HDividerViewModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.solt.ResourceSlotVMTransformers
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil

class YanXiSheIndexPresenter(view: YanXiSheIndexProtocol.View) : BasePresenterImpl<YanXiSheIndexProtocol.View>(view), YanXiSheIndexProtocol.Presenter {

    companion object {
        private const val TIE_HOME_SLOT_KEY = "E_TIE_HOME"
    }

    private val resourceSlotDataSource : ResourceSlotDataSource = ResourceSlotRepository.get()

    /**
     * Initial value returned by getTieWechatNumber (and likewise tiePhone below); replaced only by
     * a successful loadOnlineParams and kept unchanged when that request errors.
     */
    private var tieWechat = "example_wechat"
    private var tiePhone = "10000000000"

    override fun getTieWechatNumber() : String {
        return tieWechat
    }

    override fun getTiePhoneNumber() : String {
        return tiePhone
    }

    override fun loadOnlineParams() {
        StaticDataSource.get().getOnlineParameters(true)
                .serviceSubscribeBy(onNext = {
                    tieWechat = it.tie_wechat
                    tiePhone = it.tie_phone
                }, onError = { _, _ ->
                    XLogUtil.log().i("loadOnlineParams error")
                }).run {
                    // Safe call: if compositeSubscription is null, this subscription is not
                    // tracked anywhere.
                    compositeSubscription?.add(this)
                }
    }

    override fun loadResourceSlot() {
        // Each emission is mapped by ResourceSlotVMTransformers, delivered on the schedulers from
        // RxHelper.applySchedule, and detached by onTerminateDetach once it ends so the chain
        // drops its references to the observer that calls the view.
        resourceSlotDataSource.getResourceSlot(TIE_HOME_SLOT_KEY, false)
                .map(ResourceSlotVMTransformers())
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .serviceSubscribeBy(onNext = {
                    val newData : MutableList<TypeViewModel> = it.toMutableList()
                    // trailing divider below the resource slots
                    newData.add(HDividerViewModel("", 70f, "f5f5f5"))
                    view.onLoadingDataSuccess(newData)
                }, onDataNotFound = {
                    view.onDataNotFound()
                }, onError = { _, _ ->
                    view.onLoadingDataFailure()
                }).run {
                    // Like loadOnlineParams, the subscription is only tracked when
                    // compositeSubscription is non-null.
                    compositeSubscription?.add(this)
                }
    }
}
