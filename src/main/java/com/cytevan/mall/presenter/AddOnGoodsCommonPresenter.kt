/*
 * Loads the sale-rule result for the add-on goods page and passes its total amount and add-on tip
 * to the view. initData reads the launching Bundle to set the page position and, for coupon-list
 * or order origins, the target id. setSaleRule must also be called before loadSaleRuleResult,
 * which otherwise returns without sending a request.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.mall.model.repository.GoodsRepository

class AddOnGoodsCommonPresenter(view: AddOnGoodsCommonProtocol.View) : BasePresenterImpl<AddOnGoodsCommonProtocol.View>(view), AddOnGoodsCommonProtocol.Presenter {

    private val goodsRepository: GoodsRepository = GoodsRepository.create(context)

    /**
     * 中间页位置
     */
    var position: String? = ""
    private var type: String? = ""
    private var targetId: String? = ""
    var useCoin: String? = ""
    private var saleRule: String? = null
    var selectedCouponIds: List<String>? = null

    fun setSaleRule(rule: String): AddOnGoodsCommonPresenter {
        this.saleRule = rule
        return this
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        type = bundle?.getString("type")
        useCoin = bundle?.getString("KEY_USE_COIN")
        // When the previous page is missing or unmatched, position stays the empty string, so
        // loadSaleRuleResult later sends nothing.
        val previousPage = bundle?.getString("KET_PREVIOUS_PAGE") ?: ""
        if (TYPE_CART == previousPage) {
            position = TYPE_CART
        }

        if (TYPE_COUPON_LIST == previousPage) {
            position = TYPE_COUPON_LIST
            targetId = bundle?.getString("id")
        }

        if (TYPE_ORDER == previousPage) {
            // The order origin is sent as position order_preview rather than the TYPE_ORDER value,
            // and only this origin carries selected coupon ids.
            position = "order_preview"
            targetId = bundle?.getString("id")
            selectedCouponIds = bundle?.getStringArrayList("KEY_COUPON_IDS")
        }
    }

    override fun loadSaleRuleResult(autoSelectedVoucher: Boolean) {

        if (saleRule.isNullOrEmpty() || position.isNullOrEmpty()) {
            return
        }
        // Only a non-null result reaches the view, and null total or tip values are passed as
        // empty strings.
        val subscription = goodsRepository.getSaleRuleResult(position ?: "", saleRule ?: "", type, targetId, useCoin, autoSelectedVoucher, selectedCouponIds).serviceSubscribeBy(
                onSuccessNotNull = {
                    view.onLoadSaleRuleResultSuccess(it.total_amount ?: "", it.add_on_tip ?: "")
                })
        // If compositeSubscription is null, this subscription is not tracked by the presenter.
        compositeSubscription?.add(subscription)
    }



    companion object {
        /**
         * 优惠券列表
         */
        const val TYPE_COUPON_LIST = "coupon_list"
        /**
         * 购物车
         */
        const val TYPE_CART = "cart"
        /**
         * 订单
         */
        const val TYPE_ORDER = "order"
    }
}
