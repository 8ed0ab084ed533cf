/*
 * Loads the user's collected goods page by page through GoodsRepository into one in-memory list,
 * and removes entries after a successful cancel call. Each request is subscribed with
 * serviceSubscribeBy, and its subscription is added to compositeSubscription. The view redraws
 * after every change and shows an empty state when a first load fails or the last entry is
 * removed.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.model.pojo.GoodsPojo
import com.cytevan.mall.model.repository.GoodsRepository
import com.cytevan.mall.view.adapter.CollectedGoodsBean

class CollectedGoodsPresenter(view: CollectedGoodsProtocol.View) : BasePresenterImpl<CollectedGoodsProtocol.View>(view),CollectedGoodsProtocol.Presenter {

    private val goodsRepository: GoodsRepository = GoodsRepository.create(context)
    private val goodsList:MutableList<TypeViewModel> = mutableListOf()
    /**
     * Holds the start position of the next page; it grows by 24 for each non-empty page.
     */
    private var offset = 0
    override fun cancelCollected(goodsId: String, position: Int) {
        goodsRepository.deleteCollectedGoods(goodsId).serviceSubscribeBy(onSuccessNullable = {
            XToastUtil.showToast("取消收藏成功")
            if (position < goodsList!!.size) {
                goodsList!!.removeAt(position)
            }
            view.updateListView()
            if (goodsList.isEmpty()) {
                view.showEmptyView()
            }
        }).let {
            compositeSubscription?.add(it)
        }
    }

    override fun getData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // A refresh restarts from the first page.
            offset = 0
        }
        goodsRepository.getCollectedGoods(offset!!)
                .doOnNext {
                    if (!it.isEmpty()) {
                        offset = offset!! + 24
                    }
                }
                .serviceSubscribeBy(
                onSuccess = {
                    if (!isLoadMore) {
                        goodsList.clear()
                    }
                    goodsList.addAll(toCollectedBeans(it))
                    view.updateListView()
                },
                onFailed = { _, _ ->
                    if (!isLoadMore) {
                        // A failed load more keeps the current list as it is.
                        view.showEmptyView()
                    }
                }, onCompleted = {
            view.onGettingGoodsComplete(isLoadMore)
        }).let { compositeSubscription?.add(it) }
    }

    /**
     * The list to return here is NOT a copy that
     * various actions on it will be reflected inside
     * the Presenter as well.
     *
     */
    override fun getGoodsList(): List<TypeViewModel> = goodsList
    /**
     * Convert the list of GoodsPojo to a list of CollectedGoodsBean
     * to be used in the UI.
     *
     */
    private fun toCollectedBeans(list: List<GoodsPojo>): List<CollectedGoodsBean> {
        // Missing fields become empty strings, a 0.0 price or false, while vipPrice stays
        // nullable.
        return list.map {
            CollectedGoodsBean(
                    goodsId = it.goods_id ?: "",
                    appRoute = it.app_route ?: "",
                    imgUrl = it.preview?.cover ?: "",
                    name = it.preview?.name ?: "",
                    salePrice = it.preview?.mall_price ?: 0.0,
                    vipPrice = it.preview?.lowest_price,
                    invalid = it.valided ?: false
            )
        }
    }
}
