/*
 * Builds the item list for a home mall tab: a header of resource-slot components, followed by
 * pages of goods appended below it. loadData calls loadAdGroup, and each slot result goes through
 * refreshView, which replaces the list with the slot's components and picks the tab id. A load
 * that may use the network then calls loadGoods(true). loadGoods fetches goods for that tab at an
 * offset, turns them into NormalGoodsBean with NormalGoodsMapper, and appends them to mergeList
 * and goodsList. Both refreshView and the goods append lock mergeList, and every subscription is
 * added to compositeSubscription.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.models.slot.ResourceSlotBean
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.mall.model.view.NormalGoodsBean
import com.cytevan.mall.network.MallApi
import com.cytevan.mall.util.ResourceTransFormerUtil
import rx.Observable
import rx.functions.Func1

class NewHomeTabMallPresenter(view: NewHomeTabMallProtocol.View) :
    BasePresenterImpl<NewHomeTabMallProtocol.View>(view),
    NewHomeTabMallProtocol.Presenter {
    /**
     * Offset for the next load-more request: 24 after a first page, plus 24 for each later page
     * that is not empty, and unchanged after an empty result.
     */
    private var mOffset = 0
    /**
     * Header components followed by goods, in display order; getData returns this list itself, not
     * a copy.
     */
    private val mergeList: MutableList<BaseAdapterBean> = ArrayList()
    /**
     * Holds only the goods part; whether it is empty decides if loadGoods continues paging or
     * starts again from 0.
     */
    private var goodsList: MutableList<BaseAdapterBean> = ArrayList()
    private var builderList: MutableList<BaseAdapterBean> = ArrayList()
    /**
     * While this is empty, loadGoods requests nothing and only reports that loading has finished.
     */
    private var tabId: String = ""

    private fun loadAdGroup(onlyUseCache: Boolean) {
        // 994: write-cache option; 991 / 992: read from cache only / cache then network
        val subscription = RxRetrofit.Builder.newBuilder(context)
            .setWriteCacheOption(994)
            .setReadCacheOption(if (onlyUseCache) 991 else 992)
            .build()
            .load(MallApi.getHomeMallResource())
            .compose(RxHelper.applySchedule())
            .flatMap(ResourceTransFormerUtil().homeMallAdTransformer)
            .serviceSubscribeBy(
                onNext = {
                    refreshView(it)
                    if (!onlyUseCache) {
                        // refreshView has already cleared the goods, so they are reloaded from
                        // offset 0; a cache-only load shows the header without goods.
                        loadGoods(true)
                    }
                },
                onCompleted = {
                    view.onLoadingSuccess()
                },
            )
        compositeSubscription?.add(subscription)
    }

    /**
     * Empties all three lists but keeps tabId and mOffset.
     */
    override fun clear() {
        super.clear()
        mergeList.clear()
        builderList.clear()
        goodsList.clear()
        view?.notifyRefresh()
    }

    override fun getData(): List<BaseAdapterBean> {
        return mergeList
    }

    override fun loadData(onlyUseCache: Boolean) {
        this.loadAdGroup(onlyUseCache)
    }

    override fun loadGoods(refresh: Boolean) {
        if (tabId.isEmpty()) {
            view.onLoadingSuccess()
            return
        }
        // For example, with goods shown and refresh false, the offset is mOffset, such as 48; with
        // no goods shown, a load-more call becomes a first-page load at 0.
        val isLoadMore = goodsList.isNotEmpty() && !refresh
        val offset = if (isLoadMore) mOffset else 0
        val subscription = RxRetrofit.Builder.newBuilder(context)
            .build()
            .load(MallApi.getResourceGoods(tabId, offset))
            .compose(RxHelper.applySchedule())
            .flatMap(NormalGoodsMapper.instance)
            .doOnNext { goodList ->
                if (goodList.isEmpty()) return@doOnNext
                // page size is 24
                mOffset = if (isLoadMore) {
                    // For example, 24 becomes 48 after the second page.
                    mOffset + 24
                } else {
                    24
                }
            }
            .serviceSubscribeBy(
                onNext = { goodList ->
                    synchronized(mergeList) {
                        // The size is read before the append, so it is the start of the inserted
                        // range: with 5 header items and 24 goods, 24 new goods fill positions 29
                        // to 52.
                        val itemPos = mergeList.size
                        mergeList.addAll(goodList)
                        goodsList.addAll(goodList)
                        view.notifyInsertData(itemPos, goodList.size)
                    }
                },
                onCompleted = {
                    view.onLoadingSuccess()
                }
            )
        compositeSubscription?.add(subscription)
    }

    override fun loadMoreGoods() {
        loadGoods(false)
    }

    override fun refreshView(resourceSlotBean: ResourceSlotBean) {
        synchronized(mergeList) {
            // Earlier goods are dropped, so after a header update the list holds only the header
            // until loadGoods runs again.
            if (mergeList.isNotEmpty()) mergeList.clear()
            builderList.clear()
            goodsList.clear()
            builderList.addAll(resourceSlotBean.components ?: listOf())
            mergeList.addAll(0, builderList)
            view.notifyRefresh()
            if (resourceSlotBean.tabBeanList.isNullOrEmpty().not()) {
                // The first tab is the default; a null id gives an empty string, which stops
                // loadGoods.
                tabId = resourceSlotBean.tabBeanList!![0]?.id ?: ""
            }
            // A page tab, when present, overrides the id taken from the tab list.
            resourceSlotBean.pageTabBean?.let {
                tabId = it.id
            }
        }
    }

    /**
     * Holds no state, so the single instance is shared; each model becomes one bean, and they are
     * emitted together as one list.
     */
    private class NormalGoodsMapper : Func1<List<GoodsModel>, Observable<out List<NormalGoodsBean>>> {
        override fun call(models: List<GoodsModel>): Observable<out List<NormalGoodsBean>> {
            val list = models.map { model ->
                val bean = model.toBean()
                NormalGoodsBean(bean)
            }
            return Observable.just(list)
        }

        companion object {
            @JvmField
            val instance = NormalGoodsMapper()
        }
    }
}
