/*
 * Loads freight add-on goods and a price-range filter from the repository and pushes both to the
 * view. Position, coin use, selected coupons and sale-rule loading come from a helper presenter
 * set to the "shipping_fee" rule. loadGoods fetches unfiltered goods and stores the first filter
 * group. filterGoods needs that stored group: it marks the chosen option, re-renders the ranges
 * and refetches goods by the group's key and value. Lifecycle calls run the base step, then the
 * helper's.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import com.cytevan.core.business_center.models.mall.AttrsModel
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.mall.model.pojo.toGoodsItemBean
import com.cytevan.mall.model.repository.GoodsRepository
import com.cytevan.mall.view.adapter.viewholder.PriceRangeBean

class FreightGoodsPresenter(view: FreightGoodsProtocol.View) :
    BasePresenterImpl<FreightGoodsProtocol.View>(view),
    FreightGoodsProtocol.Presenter {

    private val repository: GoodsRepository = GoodsRepository.create(context)
    /**
     * Built lazily on first use; every request reads position, useCoin and selectedCouponIds from
     * it at call time.
     */
    private val addOnGoodsCommonPresenter by lazy { AddOnGoodsCommonPresenter(view).setSaleRule("shipping_fee") }

    /**
     * Set only by a successful loadGoods and replaced on each one; null until then.
     */
    private var filter: AttrsModel? = null

    override fun filterGoods(value: String) {
        // Without a loaded filter group the call does nothing, so loadGoods must succeed first.
        val filter = this.filter ?: return
        // Mark only the chosen price range as selected
        filter.options?.forEach {
            it.isSelected = false
            // Exact match on value: with options "a" and "b" and value "b", only "b" ends up
            // selected, and every other option is cleared.
            if (it.value == value) {
                it.isSelected = true
            }
        }
        view.onLoadPriceRangeSuccess(toPriceRangeBeans(this.filter?.options ?: arrayListOf()))

        // Shows loading while the request runs, then scrolls to top before replacing the goods
        // list.
        compositeSubscription?.add(repository.getFreightAddOnGoods(
            position = addOnGoodsCommonPresenter.position ?: "",
            useCoin = addOnGoodsCommonPresenter.useCoin,
            coupons = addOnGoodsCommonPresenter.selectedCouponIds,
            key = this.filter?.key,
            value = value).serviceSubscribeBy(
            doOnSubscribe = {
                view.showLoading("加载中...")
            },
            onSuccess = {

                view.scrollToTop()

                view.onLoadGoodsSuccess(it.goods?.toGoodsItemBean() ?: arrayListOf())
            },
            doAfterTerminate = {
                view.dismissLoading()
            }
        ))

    }

    override fun loadGoods() {

        // Passing null key and value asks for goods with no price filter applied.
        compositeSubscription?.add(repository.getFreightAddOnGoods(addOnGoodsCommonPresenter.position ?: "", addOnGoodsCommonPresenter.useCoin, addOnGoodsCommonPresenter.selectedCouponIds, null, null).serviceSubscribeBy(
            onSuccess = {

                filter = it.filter?.firstOrNull()

                if (!it.filter?.firstOrNull()?.options.isNullOrEmpty()) {
                    // Ranges are built from the options as returned, so their selected flags come
                    // from the response.
                    view.onLoadPriceRangeSuccess(toPriceRangeBeans(it.filter?.firstOrNull()?.options ?: arrayListOf()))
                } else {

                    view.onLoadPriceRangeSuccess(arrayListOf())
                }
                view.onLoadGoodsSuccess(it.goods?.toGoodsItemBean() ?: arrayListOf())

            }))
    }

    /**
     * Null option names and values become empty strings.
     */
    private fun toPriceRangeBeans(list:List<AttrsOptionsModel>):MutableList<PriceRangeBean>{

        return list.map {
            val rangeBean = PriceRangeBean()
            rangeBean.name=it.name?:""
            rangeBean.value=it.value?:""
            rangeBean.selected=it.isSelected
            rangeBean
        }.toMutableList()
    }

    override fun loadSaleRuleResult(autoSelectedVoucher: Boolean) {
        addOnGoodsCommonPresenter.loadSaleRuleResult(autoSelectedVoucher)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        addOnGoodsCommonPresenter.initData(bundle)
    }

    override fun reset() {
        super.reset()
        addOnGoodsCommonPresenter.reset()
    }

    override fun clear() {
        super.clear()
        addOnGoodsCommonPresenter.clear()
    }
}
