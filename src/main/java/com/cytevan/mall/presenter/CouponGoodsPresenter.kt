/*
 * Requests coupon add-on goods from GoodsRepository 24 at a time and keeps a filtered, sorted list
 * for the view. initData reads the coupon type and id from the bundle. Each filter or sort change
 * resets the offset and reloads. A reload replaces goodsList, while a load-more appends to it.
 * Sale-rule loading, clearing and resetting go to a lazily built add-on goods presenter.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.models.mall.AttrsModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.mall.model.pojo.toGoodsItemBean
import com.cytevan.mall.model.repository.GoodsRepository

class CouponGoodsPresenter(view: CouponGoodsProtocol.View) : BasePresenterImpl<CouponGoodsProtocol.View>(view), CouponGoodsProtocol.Presenter {

    private val goodsRepository = GoodsRepository.create(context)
    private val goodsList = ArrayList<GoodsBean>()
    /**
     * Only the first successful response sends the filter groups and the promotion tip to the
     * view.
     */
    private var firstLoad = true
    /**
     * Offset for the next request; it moves only in doOnNext, so a request that fails before any
     * response leaves it unchanged.
     */
    private var goodsOffset = 0
    private var sortOrder = ""
    /**
     * Query parameters keyed as attrs[key], each value a comma-joined list of selected option
     * values.
     */
    private val attrsFilter = ArrayMap<String, String>()
    /**
     * Built on first use with the view and the coupon sale rule; initData, clear, reset and
     * loadSaleRuleResult forward to it.
     */
    private val addOnGoodsCommonPresenter by lazy {
        return@lazy AddOnGoodsCommonPresenter(view).setSaleRule("coupon")
    }

    /**
     * Read from the bundle's id and type entries; null is sent to the repository as an empty
     * string.
     */
    private var bundleId: String? = ""
    private var bundleType: String? = ""

    companion object {
        const val SORT_RECOMMEND = "recommend"
        const val SORT_SALES_VOLUME = "sales_volume"
        const val SORT_COMMENT = "comment"
        const val SORT_PRICE = "price"
    }

    init {
        // Default sort is recommend:desc until changeSort replaces it.
        sortOrder = "$SORT_RECOMMEND:desc"
    }

    override fun getData(): MutableList<GoodsBean> {
        return goodsList
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        addOnGoodsCommonPresenter.initData(bundle)
        bundleType = bundle?.getString("type")
        bundleId = bundle?.getString("id")
    }

    override fun changeAttrsGroup(data: MutableList<AttrsModel>) {

        // An empty list returns early, leaving the current filter and list untouched and making no
        // request.
        if (data.isEmpty()) {
            return
        }
        // Cleared first so that attributes with no selected option drop out of the filter.
        attrsFilter.clear()
        val buffer = StringBuffer()
        for (attr in data) {
            // Reused for each attribute; for example, selected red and blue give red, and blue,
            // and the substring then cuts the trailing comma to leave red,blue.
            buffer.setLength(0)
            for (option in attr.options) {
                if (option.isSelected) {
                    buffer.append(option.value).append(",")
                }
            }
            if (buffer.isNotEmpty()) {
                val keyString = "attrs[${attr.key}]"
                attrsFilter[keyString] = buffer.substring(0, buffer.length - 1)
            }
        }
        // Tells the view whether any attribute filter is active, then reloads from offset zero.
        view.updateFilterViewStatus(attrsFilter.isNotEmpty())
        loadGoods(false)
    }

    override fun changeAttrs(key: String, value: String) {

        val attrKey = "attrs[$key]"
        // An empty value removes that attribute's filter; any other value replaces it.
        if (value.isEmpty()) {
            if (attrsFilter.containsKey(attrKey)) {
                attrsFilter.remove(attrKey)
            }
        } else {
            attrsFilter[attrKey] = value
        }
        loadGoods(false)
    }

    override fun changeSort(sortType: String, desc: Boolean) {

        // Stored as type:direction and sent with the next request, which reloads from the start.
        sortOrder = "$sortType:${if (desc) "asc" else "desc"}"
        loadGoods(false)
    }

    override fun clear() {

        super.clear()
        addOnGoodsCommonPresenter.clear()
    }

    override fun reset() {

        super.reset()
        addOnGoodsCommonPresenter.reset()
    }

    override fun loadGoods(isLoadMore: Boolean) {

        if (!isLoadMore) {
            // A refresh requests from offset zero; for example, a refresh asks for 0 and leaves
            // 24, and a following load-more asks for 24 and leaves 48.
            goodsOffset = 0
        }
        compositeSubscription?.add(goodsRepository.getCouponAddOnGoods(bundleType ?: "", bundleId ?: "", sortOrder, attrsFilter, goodsOffset)
                .doOnNext {
                    // the offset moves forward by one page of 24 goods
                    if (isLoadMore) {
                        goodsOffset += 24
                    } else {
                        goodsOffset = 24
                    }
                }.serviceSubscribeBy(onNext = {
            if (!isLoadMore) {
                // A refresh replaces the list and a load-more appends the converted goods; a null
                // goods field adds nothing.
                goodsList.clear()
            }
            goodsList.addAll(it?.goods?.toGoodsItemBean() ?: ArrayList())
            view.onLoadGoodsSuccess(goodsList)
            if (firstLoad) {
                view.onLoadFilterSuccess(it?.filter ?: ArrayList())
                view.updatePromotionTip(it?.promotion_tip ?: "")
            }
            firstLoad = false
            if (!isLoadMore) {
                // Only a refresh scrolls to the top, so appended pages keep the scroll position.
                view.scrollToTop()
            }
        }, onError = { _, _ ->
            view.onLoadGoodsComplete(isLoadMore)
        }, onComplete = {
            view.onLoadGoodsComplete(isLoadMore)
        }))
    }

    /**
     * Hands the sale-rule request to the add-on goods presenter.
     */
    override fun loadSaleRuleResult(autoSelectedVoucher: Boolean) {
        addOnGoodsCommonPresenter.loadSaleRuleResult(autoSelectedVoucher)
    }
}
