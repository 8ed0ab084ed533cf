/*
 * Loads recommended goods for one goods id through GoodsRepository and flattens each group into a
 * title row followed by its goods rows. The id comes from the bundle in initData or from setData,
 * and getData starts the request. Each result replaces adapterList and then asks the view to
 * refresh its list.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import com.cytevan.core.business_center.models.mall.GoodsGroupModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.mall.model.repository.GoodsRepository
import com.cytevan.mall.view.adapter.GroupBean
import com.cytevan.mall.view.adapter.RecommendGoodsBean

class GoodsRecommendTabPresenter(view: GoodsRecommendTabProtocol.View) : BasePresenterImpl<GoodsRecommendTabProtocol.View>(view), GoodsRecommendTabProtocol.Presenter {

    private val goodsRepository: GoodsRepository = GoodsRepository.create(context)

    private var goodsId: String? = null

    private val adapterList: MutableList<TypeViewModel> = mutableListOf()

    override fun setData(goodsId: String) {
        this.goodsId = goodsId
    }

    override fun getData() {
        loadRecommendedGoods()
    }

    override fun getAdapterList(): List<TypeViewModel> {
        return adapterList
    }

    override fun getGoodsId(): String {
        return goodsId ?: ""
    }

    /**
     * With no id set, no request is made and adapterList keeps whatever it held before.
     */
    private fun loadRecommendedGoods() {

        if (this.goodsId.isNullOrEmpty()) {
            return
        }

        val getRecommendGoodsApi = goodsRepository.getRecommendInGoods(goodsId ?: "", "all")

        // Only onNext is handled here; each emission fully replaces the rows before updateListView
        // runs.
        val subscription = getRecommendGoodsApi.serviceSubscribeBy(
                onNext = {

                    adapterList.clear()
                    adapterList.addAll(convertGroupsToItems(it))

                    view.updateListView()
                }
        )

        // The subscription is added only when compositeSubscription is non-null.
        compositeSubscription?.add(subscription)
    }

    override fun initData(bundle: Bundle) {
        super.initData(bundle)
        // The bundle's "id" replaces any id set earlier and may be null when the key is absent.
        goodsId = bundle.getString("id")
    }

    private fun convertGroupsToItems(list: List<GoodsGroupModel>): List<TypeViewModel> {
        return mutableListOf<TypeViewModel>().apply {
            list.forEach { data ->
                add(GroupBean(data.title ?: ""))
                // index % 3 gives each goods row a value cycling 0, 1, 2 that restarts in every
                // group; e.g. the fifth goods in a group gets 1. Missing ids, routes, covers and
                // names become empty strings, and the price is prefixed with "￥".
                data.goods.forEachIndexed { index, bean ->
                    add(RecommendGoodsBean(bean.goods_id ?: "", bean.goods_id ?: "",
                            bean.app_route ?: "", bean.preview.cover ?: "",
                            bean.preview.name ?: "", "￥${XDecimalUtil.priceString(bean.preview.mall_price)}",
                            index % 3, data.title ?: "", bean.preview.lowest_price))
                }
            }
        }
    }

}
