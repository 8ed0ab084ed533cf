/*
 * Builds a sub-category page in two stages. First, the resource-slot components, fetched from the
 * network or taken from passed-in models, become the cached head of the list. Then the goods of
 * the selected tab are paged in below them, and SlotSubscriber starts this second stage with
 * Update.Top. After each load, presenterData, which the view reads, begins with cachedItems; a
 * refresh rebuilds it, while a Bottom load only appends. pageOffset and indicatorBean hold the
 * paging and tab state between calls.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.models.slot.ResourceSlotBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.support.enums.Update
import com.cytevan.mall.adapter.viewholder.model.ResourceGoodsHeadBean
import com.cytevan.mall.model.view.SubCategoryIndicatorBean
import com.cytevan.mall.network.MallApi
import com.cytevan.mall.util.ResourceTransFormerUtil
import rx.Observable

class UnitSubCategoryPresenter(view: UnitSubCategoryProtocol.View) : BasePresenterImpl<UnitSubCategoryProtocol.View>(view), UnitSubCategoryProtocol.Presenter {

    /**资源位列表的订阅者*/
    private inner class SlotSubscriber(val showLoading: Boolean = false) : RxSubscriber<List<BaseAdapterBean>>(){

        override fun onStart() {
            super.onStart()
            if (showLoading) view.showLoading("")
        }

        override fun onError(customErrorCode: Int, msg: String?) {
            super.onError(customErrorCode, msg)
            view.onLoadingResourceSlotByIdFailure()
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) view.dismissLoading()
        }

        override fun onNext(data: List<BaseAdapterBean>?) {
            presenterData.clear()
            cachedItems.clear()
            cachedItems.addAll(data?: emptyList())
            presenterData.addAll(cachedItems)
            view.onLoadingResourceSlotByIdSuccess()
            // The chain goes on only when a tab exists at the selected index, and the goods load
            // reuses this subscriber's showLoading flag.
            loadResourceSlotByMGoodsId(getSelectedTabId()?: return, Update.Top, showLoading)
        }
    }


    /**当前加载的数据*/
    private val presenterData = ArrayList<BaseAdapterBean>()
    /**接口未加载前，缓存的数据*/
    private val cachedItems = ArrayList<BaseAdapterBean>()

    /**
     * Offset for the next Bottom load: a non-empty Top page sets it to 24, and each non-empty
     * Bottom page adds 24, so Top, Bottom, Bottom request offsets 0, 24 and 48.
     */
    private var pageOffset = 0
    /**
     * Set by buildSlotItems only when the slot result has tabs, with index 0 selected.
     */
    private var indicatorBean:SubCategoryIndicatorBean? = null

    private fun getSelectedTabId(): String? {
        // A missing bean counts as index 0, and getOrNull gives null for an index outside the tab
        // list, so callers skip the load instead of throwing.
        val selectIndex = indicatorBean?.selectedIndex?:0
        return indicatorBean?.tabs?.getOrNull(selectIndex)?.id
    }

    override fun getIndicatorBean(): SubCategoryIndicatorBean? = indicatorBean

    override fun getPresenterData(): List<BaseAdapterBean> = presenterData

    override fun loadResourceSlotByCurrentMGoodsId(updateType: Update) {
        val selectedTabId = getSelectedTabId()?:return
        loadResourceSlotByMGoodsId(selectedTabId, updateType, false)
    }

    /**按导航id加载资源位*/
    override fun loadResourceSlotById(navId: String, updateType: Update , showLoading: Boolean) {
        // Refresh and load-more are turned back on before each load; buildSlotItems or
        // onDataNotFound may turn load-more off again.
        view.setListInteractMode(true,true)
        val iReceive = RxRetrofit.Builder.newBuilder(context).build()
        val subscription = iReceive.load(MallApi.getSubResource(navId))
            .flatMap(ResourceTransFormerUtil().getResourceListToAdTransformer())
            .compose(RxHelper.applySchedule())
            .map{ buildSlotItems(it) }
            .onTerminateDetach()
            .subscribe(SlotSubscriber(showLoading))
        compositeSubscription.add(subscription)
    }

    private fun buildSlotItems(resourceSlotBean: ResourceSlotBean):List<BaseAdapterBean>{
        val items = ArrayList<BaseAdapterBean>()
        items.addAll(resourceSlotBean.components ?: listOf())
        // True for a null or empty tab list; load-more is then turned off, and neither the head
        // bean nor the indicator is added.
        if (resourceSlotBean.tabBeanList?.isEmpty() != false) {
            view.setListInteractMode(true,false)
        } else {
            // The head title falls back to "猜你喜欢" when recommendGoodsListName is null or blank.
            items.add(ResourceGoodsHeadBean((resourceSlotBean.recommendGoodsListName ?: "").ifBlank { "猜你喜欢" }))
            indicatorBean = SubCategoryIndicatorBean(resourceSlotBean.tabBeanList ?: listOf(), 0)
            items.add(indicatorBean!!)
        }
        return items
    }

    /**
     * Uses slot models already in hand instead of requesting them, and its subscriber shows no
     * loading state, neither for the slots nor for the goods load it chains.
     */
    override fun loadResourceSlotByIdFromArgs(data: List<ResourceSlotModel>) {
        view.setListInteractMode(true,true)
        val subscription = Observable.just(data)
            .flatMap(ResourceTransFormerUtil().getResourceListToAdTransformer())
            .compose(RxHelper.applySchedule())
            .map{ buildSlotItems(it) }
            .onTerminateDetach()
            .subscribe(SlotSubscriber())
        compositeSubscription.add(subscription)
    }


    /**加载分类下的商品*/
    override fun loadResourceSlotByMGoodsId(mGoodsId: String, updateType: Update, showLoading: Boolean) {
        view.setListInteractMode(true,true)
        // Only Update.Bottom continues from pageOffset; any other update type requests offset 0
        // and replaces the goods below the cached items.
        val more = updateType == Update.Bottom
        val iReceive = RxRetrofit.Builder.newBuilder(context).build()
        val subscription = iReceive.load(MallApi.getResourceGoods(mGoodsId, if (more)pageOffset else 0))
            .compose(RxHelper.applySchedule())
            .map(GoodsToAdapterMapper.instance)
            .doOnNext {
                // 偏移量按每次24条递增
                if (!it.isNullOrEmpty()) if (!more) pageOffset = 24 else pageOffset += 24
            }
            .onTerminateDetach()
            .subscribe(object : RxSubscriber<List<BaseAdapterBean>>(){
                override fun onStart() {
                    super.onStart()
                    if (showLoading) view.showLoading("")
                }

                override fun onNext(data: List<BaseAdapterBean>) {
                    // An empty page leaves presenterData unchanged, just as doOnNext leaves
                    // pageOffset unchanged for empty pages.
                    if (data.isEmpty()) return
                    if (more) {
                        // The old size is the first inserted position, so the view can refresh
                        // only the appended range; for example, 30 items plus 24 new ones gives
                        // positions 30 to 53.
                        val oldSize = presenterData.size
                        presenterData.addAll(data)
                        view.onLoadingResourceSlotByIdRangeSuccess(oldSize,data.size)
                    } else {
                        presenterData.clear()
                        // A refresh rebuilds the list as the cached slot items followed by the
                        // first goods page.
                        presenterData.addAll(cachedItems)
                        presenterData.addAll(data)
                        view.onLoadingResourceSlotByIdSuccess()
                    }

                }

                override fun onFinally() {
                    super.onFinally()
                    if (showLoading) view.dismissLoading()
                }

                override fun onDataNotFound() {
                    // When no goods are found, load-more is turned off while refresh stays on.
                    view.onLoadingResourceSlotByIdFailure()
                    view.setListInteractMode(true, false)
                }

                override fun onError(customErrorCode: Int, msg: String?) {
                    super.onError(customErrorCode, msg)
                    view.onLoadingResourceSlotByIdFailure()
                }
            })
        compositeSubscription.add(subscription)
    }
}
