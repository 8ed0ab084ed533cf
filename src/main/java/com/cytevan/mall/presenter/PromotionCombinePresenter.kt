/*
 * Builds the rows of a combination-promotion screen and submits one combination to the cart.
 * initData reads the goods, promotion and related-promotion id lists from the Bundle, so it must
 * run before loadData, which sends them comma-joined. Each returned combination becomes a title
 * row, one item row per goods and a button row, all appended to typeViewList, the same list
 * instance the view reads through getTypeViewList. addGoodsItemToCart scans that list for the rows
 * of one promotion, builds a JSON payload of spec ids and counts, and on success adds the
 * submitted count to the shared unread-cart counter.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.data.repository.mall.SaleRuleDataSource
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.mall.content.enum_.CombineSpecSelectMode
import com.cytevan.mall.data.repository.CartDataSource
import com.cytevan.mall.util.mapToGoodsSpecBean
import com.cytevan.mall.view.adapter.viewholder.CombineButtonAdapterModel
import com.cytevan.mall.view.adapter.viewholder.CombineItemAdapterModel
import com.cytevan.mall.view.adapter.viewholder.CombineTitleAdapterModel
import org.json.JSONArray
import org.json.JSONObject

class PromotionCombinePresenter(view: PromotionCombineProtocol.View) : BasePresenterImpl<PromotionCombineProtocol.View>(view), PromotionCombineProtocol.Presenter {

    /**
     * Cleared and refilled by loadData; the view should redraw from it only after
     * onUpdateDataSuccess, because it stays empty while a request is pending.
     */
    private val typeViewList = mutableListOf<TypeViewModel>()
    private var goodsIds: List<String>? = null
    private var promotionIds: List<String>? = null
    private var relatePromotionIds: List<String>? = null

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A null bundle or a missing key leaves the list null, and every later use turns null into
        // an empty string via orEmpty.
        goodsIds = bundle?.getStringArrayList("KEY_GOODS_IDS")
        promotionIds = bundle?.getStringArrayList("KEY_PROMOTION_IDS")
        relatePromotionIds = bundle?.getStringArrayList("KEY_RELATE_PROMOTION_IDS")
    }


    override fun getPageParam(): String {
        // Example: goodsIds ["1","2"] and promotionIds null give "goods_id=1,2;promotionId=".
        return "goods_id=${goodsIds.orEmpty().joinToString(",")};promotionId=${promotionIds.orEmpty().joinToString(",")}"
    }

    /**
     * 获取typeViewList
     */
    override fun getTypeViewList(): MutableList<TypeViewModel> {
        return typeViewList
    }

    /**
     * 请求组合商品列表
     */
    override fun loadData() {

        // Cleared before the request is sent, so rows from an earlier load are gone even if this
        // request yields no combinations.
        typeViewList.clear()

        val subscription =
                SaleRuleDataSource.Factory.get().loadPromotionCombines(goodsIds.orEmpty().joinToString(","), promotionIds.orEmpty().joinToString(","), relatePromotionIds.orEmpty().joinToString(","))
                        .compose(RxHelper.applySchedule())
                        .serviceSubscribeBy(
                                onNextSucceed = { combines ->

                                    XLogUtil.log().d("PromotionCombinePresenter${combines.size}")

                                    combines.forEachIndexed { promotionIndex, combine ->

                                        val groupIndex = promotionIndex + 1

                                        // title
                                        typeViewList.add(CombineTitleAdapterModel(
                                                promotionId = combine.promotionId ?: "",
                                                title = "组合$groupIndex",
                                                price = combine.combinePrice?.toDouble() ?: 0.0,
                                                saveMoney = combine.savingPrice?.toDouble() ?: 0.0
                                        ))

                                        // A null goods list adds no item rows, but the title and
                                        // button rows for the combination are still added.
                                        val combineItems = combine.goods?.map { model ->

                                            val isSingle = model.goods_items.size == 1
                                            var specs: List<CombineItemAdapterModel.Spec>? = null
                                            var specSelectMode: CombineSpecSelectMode = CombineSpecSelectMode.single
                                            // Exactly one goods_item means the spec is fixed, so
                                            // one Spec is preset with combineCount; zero or
                                            // several items leave specs null and select an edit
                                            // mode, which addGoodsItemToCart rejects until specs
                                            // are filled in.
                                            if (isSingle) {
                                                val goods_item = model.goods_items[0]
                                                specs = listOf(CombineItemAdapterModel.Spec(
                                                        goods_item.item_id,
                                                        goods_item.image.m.url ?: "",
                                                        model.combineCount,
                                                        goods_item.group_and_spec_name
                                                ))
                                                specSelectMode = if (model.spec_select_mode == 1) CombineSpecSelectMode.multiple else CombineSpecSelectMode.single
                                            } else {
                                                specSelectMode = if (model.spec_select_mode == 1) CombineSpecSelectMode.editMultiple else CombineSpecSelectMode.editSingle
                                            }

                                            // salePrice falls back to "0.00" while mallPrice stays
                                            // null; a promotionId that is not an integer, such as
                                            // "12a", reaches mapToGoodsSpecBean as 0.
                                            return@map CombineItemAdapterModel(
                                                    combine.promotionId ?: "",
                                                    model.goods_id,
                                                    model.preview.name,
                                                    model.priorTransparentBackgroundCover,
                                                    model.price_info?.salePrice?.toString() ?: "0.00",
                                                    model.price_info?.mallPrice?.toString(),
                                                    model.combineCount,
                                                    model.app_route,
                                                    model.spec_select_mode,
                                                    specSelectMode,
                                                    model.mapToGoodsSpecBean(combine.promotionId?.toIntOrNull() ?: 0),
                                                    specs = specs
                                            )

                                        }
                                        typeViewList.addAll(combineItems ?: mutableListOf())

                                        // The button row carries the same promotionId as its item
                                        // rows, which is how addGoodsItemToCart finds them, plus
                                        // the 1-based groupIndex, so the first combination is
                                        // titled "组合1".
                                        typeViewList.add(CombineButtonAdapterModel(combine.promotionId ?: "", groupIndex))

                                    }

                                    view.onUpdateDataSuccess()
                                }
                        )
        // Registering the subscription ties the request to the presenter's subscription set; when
        // that set is null the safe call skips it.
        compositeSubscription?.add(subscription)
    }

    /**
     * 加入购物车
     */
    override fun addGoodsItemToCart(promotionId: String) {
        view.showLoading("请稍后")
        var jsonObject = JSONObject()
        jsonObject.put("promotionId", promotionId)
        var items = JSONArray()

        var valid = true
        var count = 0
        // Title and button rows fail the safe cast and produce a null promotionId, so only item
        // rows of this promotion pass the filter.
        typeViewList.filter { (it as? CombineItemAdapterModel)?.promotionId == promotionId }.forEach { model ->
            model as CombineItemAdapterModel
            // Once any row lacks specs, valid stays false, so later rows are skipped; entries
            // already added to items are discarded by the check below.
            if (model.specs.isNullOrEmpty()) {
                valid = false
            }
            if (valid) {
                // 0: single spec, 1: multiple specs
                if (model.specSelectMode == 0) {
                    model.specs?.getOrNull(0)?.let {
                        items.put(JSONObject().apply {
                            put("specId", it.goodsItemId)
                            put("count", it.count)
                        })
                        count += it.count
                    }
                } else if (model.specSelectMode == 1) {
                    model.specs?.forEach {
                        items.put(JSONObject().apply {
                            put("specId", it.goodsItemId)
                            put("count", it.count)
                        })
                        count += it.count
                    }
                }

            }
        }

        jsonObject.put("items", items)

        // Fails before any network call, so no request is made for an incomplete selection.
        if (!valid) {
            view.onAddGoodsItemToCartFail("请选择规格")
            view.dismissLoading()
            return
        }

        // The whole selection goes as one form value named "combine" holding the JSON string,
        // shaped as {"promotionId":…,"items":[{"specId":…,"count":…}]}.
        val subscription =
                (CartDataSource.Factory.get() as CartDataSource)
                        .addCartItemNotShowErrorToast(mapOf("combine" to jsonObject.toString()))
                        .compose(RxHelper.applySchedule())
                        .serviceSubscribeBy(
                                onNext = {
                                    view.dismissLoading()
                                    val unReadCartCount = count + MessageFactory.getInstance().getCount(MessageType.unreadcart)
                                    MessageFactory.getInstance().setCount(MessageType.unreadcart, unReadCartCount)
                                    view.onAddGoodsItemToCartSuccess(unReadCartCount)
                                },
                                onNextError = { code: Int, msg: String? ->
                                    view.dismissLoading()
                                    handleAddToCartError(code, msg ?: "")
                                }
                        )
        compositeSubscription?.add(subscription)

    }


    /**
     * 错误处理
     */
    private fun handleAddToCartError(code: Int, msg: String) {
        // Both listed codes reload the rows so the screen matches the server's current state, and
        // show a fixed message in place of msg.
        when (code) {
            30312 -> {
                loadData()
                view.onAddGoodsItemToCartFail("活动已结束")
            }
            30316 -> {
                loadData()
                view.onAddGoodsItemToCartFail("组合商品库存不足")
            }
            else -> {
                // Any other code shows the server message, which is an empty string when the
                // server sent none.
                view.onAddGoodsItemToCartFail(msg)
            }
        }
    }


}
