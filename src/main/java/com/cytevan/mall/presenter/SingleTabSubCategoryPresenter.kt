/*
 * Loads the resource slots of one sub-category, either from the network by id or from models
 * passed in, and turns them into tab data plus a flat adapter list. Both entry points run the same
 * transformer and feed a ResourceSlotSubscriber, which rewrites tabData and resourceData and then
 * tells the view to redraw. The view reads both lists back through the protocol.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.models.slot.ResourceSlotBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.models.slot.ResourceTabBean
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.mall.adapter.viewholder.model.ResourceGoodsHeadBean
import com.cytevan.mall.network.MallApi
import com.cytevan.mall.util.ResourceTransFormerUtil
import rx.Observable

class SingleTabSubCategoryPresenter(view: SingleTabSubCategoryProtocol.View) : BasePresenterImpl<SingleTabSubCategoryProtocol.View>(view), SingleTabSubCategoryProtocol.Presenter {

    /**
     * Sub-category id sent to MallApi.getSubResource; set it before calling loadResource.
     */
    var id = ""

    /**
     * The setter is private, so callers see only a read-only List that this presenter refills.
     */
    override var tabData = mutableListOf<ResourceTabBean>()
        private set

    override val resourceData = ArrayList<BaseAdapterBean>()

    override fun loadResource() {
        val subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getSubResource(id))
                .compose(RxHelper.applySchedule())
                .flatMap(ResourceTransFormerUtil().getResourceListToAdTransformer())
                .subscribe(ResourceSlotSubscriber())
        compositeSubscription.add(subscription)
    }

    override fun transformResourceSlotFromArgs(data: List<ResourceSlotModel>) {
        // Skips the network by wrapping the given list in a one-item Observable, so it takes the
        // same transform and subscriber path as loadResource.
        val subscription = Observable.just(data)
                .compose(RxHelper.applySchedule())
                .flatMap(ResourceTransFormerUtil().getResourceListToAdTransformer())
                .subscribe(ResourceSlotSubscriber())
        compositeSubscription.add(subscription)
    }

    private inner class ResourceSlotSubscriber : RxSubscriber<ResourceSlotBean>() {

        override fun onDataNotFound() {

        }

        override fun onStart() {
            super.onStart()
            view.showLoading("")
        }

        override fun onFinally() {
            super.onFinally()
            view.dismissLoading()
        }

        override fun onNext(data: ResourceSlotBean) {
            // Tabs are always replaced; a null tabBeanList leaves tabData empty and still updates
            // the indicator.
            tabData.clear()
            tabData.addAll(data.tabBeanList?.toMutableList() ?: mutableListOf())
            view.updateTitleIndicatorView(tabData)
            // When components fails this check, resourceData keeps its previous rows, yet
            // updateResourceView below still runs.
            if (XUtil.isNotEmpty(data.components)) {
                resourceData.clear()
                resourceData.addAll(data.components ?: listOf())

                // Example: 3 components, 2 tabs and a non-empty recommendGoodsListName give 4
                // rows, with the head last.
                if (XUtil.isNotEmpty(data.tabBeanList) && XTextUtil.isNotEmpty(data.recommendGoodsListName)) {
                    resourceData.add(ResourceGoodsHeadBean(data.recommendGoodsListName))
                }
            }
            view.updateResourceView()
        }

    }
}
