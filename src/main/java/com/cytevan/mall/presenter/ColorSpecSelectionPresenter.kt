/*
 * Drives a goods spec picker: it loads the spec categories for a goods id together with a
 * recommendation block, turns them into one list of row view models, tracks which items the user
 * has picked, and sends that selection either to the cart endpoint or to the pre-sale deposit
 * preview screen. Call initData before any load. The restored selection sets each row's check
 * state, and the edit mode decides whether combine parameters and maxSelectCount apply. The two
 * network results land in recommendList and specList. updateData then rebuilds dataList from them,
 * always with recommendations first. Each subscription is added to compositeSubscription.
 */
package com.cytevan.mall.presenter

import android.app.Activity
import android.os.Bundle
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoriesSpecPojo
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.models.mall.GoodsGroupModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.mall.activity.PreSaleDepositOrderPreviewActivity
import com.cytevan.mall.content.enum_.EditSpecMode
import com.cytevan.mall.data.repository.CartDataSource
import com.cytevan.mall.network.MallGoodsApi
import com.cytevan.mall.util.DialogUtil
import com.cytevan.mall.util.GoodsSpecHelper
import com.cytevan.mall.view.adapter.viewholder.RecommendGoodsSuitAdapterModel
import com.cytevan.mall.view.adapter.viewholder.SpecHeadAdapterModel
import com.cytevan.mall.view.adapter.viewholder.SpecS4ItemAdapterModel
import com.cytevan.mall.view.adapter.viewholder.SpecTabSelectAdapterModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.functions.Func1

class ColorSpecSelectionPresenter(view: ColorSpecSelectionProtocol.View, private val goodsSpec: GoodsSpecHelper.GoodsSpecBean): BasePresenterImpl<ColorSpecSelectionProtocol.View>(view),
        ColorSpecSelectionProtocol.Presenter {

    /**
     * Stays -1 unless a spec load in combine mode sets it from combineCount.
     */
    var maxSelectCount = -1
    /**
     * Overwritten by every spec response.
     */
    var hasOrdinarySpec = false


    /**
     * Holds at most one model, because each successful recommendation load clears it and adds a
     * single row.
     */
    private val recommendList = mutableListOf<TypeViewModel>()
    /**
     * Replaced as a whole on each spec load.
     */
    private val specList = mutableListOf<TypeViewModel>()
    /**
     * Rebuilt in place by updateData and exposed as data, so callers holding the list see it
     * change.
     */
    private val dataList = mutableListOf<TypeViewModel>()
    /**
     * Read from the bundle in initData; combine mode turns on the promotion request parameters and
     * maxSelectCount.
     */
    private var editSpecMode: EditSpecMode = EditSpecMode.none
    /**
     * Kept so the tab row can mark the current category; null means all categories.
     */
    private var categoryText: String? = null
    /**
     * Reset to 0 on each spec load, then numbers rows across all categories of that response.
     */
    private var itemRowIndex: Int = 0

    /** 已选择的规格数据*/
    @JvmField
    val tempSelectedItems = mutableListOf<GoodsColorItemModel>()

    override val data: List<TypeViewModel>
        get() = dataList

    override val selectedItems: List<GoodsColorItemModel>
        get() = tempSelectedItems

    /**
     * Sums counts rather than entries, so two items with counts 2 and 3 give 5, and an empty
     * selection gives 0.
     */
    override val selectedSpecSize: Int
        get() {
            var size = 0
            tempSelectedItems.forEach { size += it.count }
            return size
        }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // This local shadows the property; a null bundle or a missing key ends up as an empty
        // selection.
        val tempSelectedItems = bundle?.getParcelableArrayList<GoodsColorItemModel>("KEY_SELECTED_ID_DATA")
        // A missing value or one of another type falls back to none.
        editSpecMode =  bundle?.getSerializable("KEY_EDIT_SPEC_MODE") as? EditSpecMode ?: EditSpecMode.none

        // Updated in place because the list is a val that is also exposed through selectedItems
        // and as a field.
        this.tempSelectedItems.clear()
        this.tempSelectedItems.addAll(tempSelectedItems ?: emptyList())
    }

    override fun loadAllData(goodsId: String) {
        // Both requests start together; the order of their results does not matter, since
        // updateData always puts recommendations before specs.
        loadGoodsItemsInCategory(goodsId, null)
        loadRecommendGoods(goodsId)
    }

    /** 加载某个分类的商品列表*/
    override fun loadGoodsItemsInCategory(goodsId: String, categoryText: String?) {
        this.categoryText = categoryText
        itemRowIndex = 0
        val params = mutableMapOf<String, String>()
        // With no category, no sortby parameter is sent.
        categoryText?.let {
            params["sortby"] = it
        }

        // Promotion parameters are sent only in combine mode with a nonzero promotionId.
        if (goodsSpec.promotionId != 0 && editSpecMode == EditSpecMode.combine){
            params.put("promotionId", goodsSpec.promotionId.toString())

            val combineGoodsId = goodsSpec.combineGoodsId
            // Both an empty id and the literal text "null" are left out.
            if (combineGoodsId.isNotEmpty() && combineGoodsId != "null"){
                params["combineGoodsId"] = goodsSpec.combineGoodsId
            }
        }

        val subscription = CatalogDataSource.Factory.get().goodsCategoriesSpec(goodsId, goodsSpec.saleMode, params)
                .compose(RxHelper.applySchedule())
                .map {
                    // Runs before onNext, so the flags and maxSelectCount are already updated when
                    // the view callbacks read them.
                    hasOrdinarySpec = it.hasOrdinarySpec
                    if (editSpecMode == EditSpecMode.combine){
                        maxSelectCount = it.combineCount
                    }

                    if (it.isNailPolish) {
                        view.showSpecification()
                    }

                    this.buildViewModels(it)

                }
                .serviceSubscribeBy(onStart = {
                    view.showLoading("")
                }, onNext = {
                    specList.clear()
                    specList.addAll(it)

                    updateData()
                    view.updateSelectedData()
                    view.updateBottomLayout()
                    view.shouldShowEditPopupWindow()
                }, onCompleted = {
                    view.dismissLoading()
                })
        compositeSubscription?.add(subscription)
    }

    override fun setItemSelect(item: GoodsColorItemModel, isSelected: Boolean) {

        // If an entry with the same item_id is already selected, it and its count are kept; a new
        // item goes to the front.
        if (isSelected) {
            //为了保证原来选择的规格覆盖现在选择的
            val firstSpecItem = tempSelectedItems.firstOrNull { it.item_id == item.item_id }
            if (firstSpecItem == null) {
                tempSelectedItems.add(0, item)
            }
        } else {
            // Removal relies on the model's equality, while adding matches by item_id.
            tempSelectedItems.remove(item)
        }

        view.updateSelectedData()
    }

    override fun toPreSale() {
        //选择的不为空，才跳转
        if (tempSelectedItems.isEmpty())
            return

        try {
            // Maps each item_id to its count as text, for example {"12":"2"}; a repeated item_id
            // keeps only the last count.
            val jsonObject = JSONObject()
            for (model in tempSelectedItems) {
                jsonObject.put(model.item_id, model.count.toString())
            }
            PreSaleDepositOrderPreviewActivity.goActivity(context as Activity, jsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    /**
     * Replaces the whole selection with the given list as is.
     */
    override fun setItemSelect(data: List<GoodsColorItemModel>) {
        tempSelectedItems.clear()
        tempSelectedItems.addAll(data)
        view.updateSelectedData()
    }

    private fun buildViewModels(goodsCategoriesSpecPojo: GoodsCategoriesSpecPojo): List<TypeViewModel> {
        val items = mutableListOf<TypeViewModel>()

        // The category tab row is added only when the response has categories.
        if (goodsCategoriesSpecPojo.categoryList.isNullOrEmpty().not()){
            items.add(SpecTabSelectAdapterModel(goodsCategoriesSpecPojo.categoryList?: emptyList(), categoryText))
        }

        goodsCategoriesSpecPojo.itemCategory?.forEach { category ->
            items.add(SpecHeadAdapterModel(category.name ?: ""))

            //====== s4图型===== start ====
            //一行4个的布局
            val count = category.goods_items.size / 4 + if (category.goods_items.size % 4 > 0) 1 else 0

            // Rows needed is the ceiling of size/4; for example, 10 items give 2 + 1 = 3 rows, and
            // the last row holds 2.
            for (i in 0 until count) {
                val list4Item = mutableListOf<GoodsColorItemModel>()
                //一个Section，里面的数据源
                for (i2 in 0..3) {
                    // getOrNull lets the last row be partly filled.
                    val goodsDisplayColorPojo = category.goods_items.getOrNull(i * 4 + i2)
                    if (goodsDisplayColorPojo != null) {
                        // Mutates the response items: check state comes from the current selection
                        // by item_id, and group title comes from the category.
                        goodsDisplayColorPojo.isCheck = tempSelectedItems.firstOrNull { it.item_id == goodsDisplayColorPojo.item_id } != null
                        goodsDisplayColorPojo.groupTitle = category.name ?: ""
                        // For pre-sale specs, every item's stock is replaced by the booking stock.
                        if (goodsSpec is GoodsSpecHelper.PreSaleGoodsSpecBean){
                            goodsDisplayColorPojo.stock = goodsSpec.bookingStock
                        }
                        list4Item.add(goodsDisplayColorPojo)
                    }
                }
                // The index carries on across categories; a category of 5 items followed by one of
                // 3 gives rows 0, 1 and 2.
                items.add(SpecS4ItemAdapterModel(itemRowIndex, list4Item))
                itemRowIndex++
            }
            //====== s4图型===== end ====
        }

        return items
    }

    private fun loadRecommendGoods(goodsId: String) {
        val subscription = RxRetrofit.Builder.newBuilder(context).build().load(MallGoodsApi.getRecommendInGoods(goodsId, "1"))
                .compose(RxHelper.applySchedule()).map(RecommendGoodsMapper.instance)
                .serviceSubscribeBy(onNext = {
                    if (it != null) {
                        recommendList.clear()
                        recommendList.add(it)
                        updateData()
                    }
                })
        compositeSubscription?.add(subscription)
    }


    /**
     * Called by both loads, so whichever result arrives second shows both parts.
     */
    private fun updateData() {
        dataList.clear()
        dataList.addAll(recommendList)
        dataList.addAll(specList)
        view.updateData(dataList)
    }


    override fun addGoodsItemToCart() {
        if (tempSelectedItems.isEmpty())
            return
        // Total of the requested counts, used to raise the local cart badge.
        var addCount = 0
        view.showLoading("")
        val goodsItems = JSONArray()
        tempSelectedItems.forEach {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("specId", Integer.parseInt(it.item_id))
                jsonObject.put("count", it.count)
                if (goodsSpec.promotionId != 0) {
                    jsonObject.put("promotionId", goodsSpec.promotionId)
                }
                goodsItems.put(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            addCount += it.count
        }

        // On success the unread cart count rises by addCount, so 3 already there plus 5 added
        // gives 8, which goes to the view.
        val subscription = CartDataSource.Factory.get().addCartItemNotShowErrorToast(goodsItems.toString())
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onNext = {
                    view.dismissLoading()

                    var newCount = addCount + MessageFactory.getInstance().getCount(MessageType.unreadcart)
                    MessageFactory.getInstance().setCount(MessageType.unreadcart, newCount)
                    //更新购物车数量
                    view.onAddGoodsItemToCartSuccess(newCount)
                }, onServerError = {code,msg->
                    view.dismissLoading()
                    if (code == 30111) {
                        // Server code 30111 opens the buy-limit dialog with the server message;
                        // any other server error shows the message as a toast.
                        DialogUtil.buyLimitDialog(context, msg, goodsSpec.buyLimitAppRoute)
                    } else {
                        XToastUtil.showToast(msg)
                    }
                })
        compositeSubscription?.add(subscription)
    }



    /**
     * Uses only the first goods group; an empty list maps to null.
     */
    private class RecommendGoodsMapper private constructor() : Func1<List<GoodsGroupModel>, RecommendGoodsSuitAdapterModel?> {
        override fun call(goodsGroupModels: List<GoodsGroupModel>): RecommendGoodsSuitAdapterModel? {
            val goodsGroupModel = goodsGroupModels.getOrNull(0)
            return if (goodsGroupModel != null) RecommendGoodsSuitAdapterModel(goodsGroupModel.getTitle(), goodsGroupModel.getGoods()) else null

        }

        companion object {
            /**
             * A single shared instance, since the mapper keeps no state.
             */
            internal val instance = RecommendGoodsMapper()
        }
    }
}
