/*
 * Backs a goods spec and color picker. It fetches the spec categories for a goods id and flattens
 * them into one list of title rows and goods rows. It tracks a single checked row by its index.
 * The view reads displayItems through getPresenterData and is told which rows changed.
 * showCheckedData narrows that list to the checked goods row, and showAllData restores the saved
 * full list, carrying the selection over by item_id because row positions shift.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxSubscriber
import java.util.concurrent.CopyOnWriteArrayList
import rx.Subscription

/**
 * 商品选择颜色分类数据
 */
class SelectSpecColorPresenter(view: SelectSpecColorProtocol.View) : BasePresenterImpl<SelectSpecColorProtocol.View>(view), SelectSpecColorProtocol.Presenter {

    private val catalogDataSource: CatalogDataSource = CatalogDataSource.Factory.get()
    /**
     * Filled only by showCheckedData, so showAllData restores the list as it was at the last
     * showCheckedData call.
     */
    private val allItems = CopyOnWriteArrayList<GoodsColorItemModel>()
    private val displayItems = CopyOnWriteArrayList<GoodsColorItemModel>()
    /**
     * Index into displayItems of the one checked row, or null; cleared on each load and recomputed
     * by syncChecked.
     */
    private var checkedPosition: Int? = null
    private var hasOrdinarySpec: Boolean = false

    override fun getPresenterData(): List<GoodsColorItemModel> {
        return displayItems
    }

    /**
     * Single-choice toggle: with row 3 checked, clicking row 5 unchecks 3 and checks 5, and both
     * rows are redrawn; clicking row 5 again unchecks it and leaves no selection.
     */
    override fun clickItemPosition(position: Int) {
        when (checkedPosition) {
            null -> {
                displayItems.getOrNull(position)?.isCheck = true
                view.notifyDataChange(position)
                checkedPosition = position
            }
            position -> {
                val isCheck = displayItems.getOrNull(position)?.isCheck ?: false
                displayItems.getOrNull(position)?.isCheck = !isCheck
                view.notifyDataChange(position)
                // isCheck holds the state before the flip, so a row that was checked ends with no
                // selection.
                checkedPosition = if (isCheck) null else position
            }
            else -> {
                checkedPosition?.let {
                    displayItems.getOrNull(it)?.isCheck = false
                    view.notifyDataChange(it)
                }
                displayItems.getOrNull(position)?.isCheck = true
                view.notifyDataChange(position)
                checkedPosition = position
            }
        }
    }

    override fun getCheckedId(): String? {
        return checkedPosition?.let { return displayItems.getOrNull(it)?.item_id }
    }

    /**
     * Checks the rows whose item_id equals itemId and unchecks all others; with duplicate ids the
     * last match becomes checkedPosition, and a null itemId clears every row.
     */
    override fun syncChecked(itemId: String?) {
        checkedPosition = null
        displayItems.forEachIndexed { index, goodsColorItemModel ->
            goodsColorItemModel.run {
                when (itemId != null && this.item_id == itemId) {
                    true -> {
                        this.isCheck = true
                        checkedPosition = index
                    }
                    else -> this.isCheck = false
                }
            }
        }
        view.onLoadingDataSuccess()
    }

    override fun showAllData() {
        // The id is read before the list is swapped, because checkedPosition indexes the filtered
        // list and would point at the wrong row in the full one.
        val checkedId = getCheckedId()
        displayItems.clear()
        displayItems.addAll(allItems)
        syncChecked(checkedId)
    }

    override fun showCheckedData() {
        allItems.clear()
        // CopyOnWriteArrayList iterators walk a snapshot, so removing from displayItems inside
        // this loop does not disturb the iteration.
        displayItems.iterator().forEach { displayItem ->
            allItems.add(displayItem)
            displayItem.run {
                // keep only checked items that are not group titles
                displayItem.takeIf {
                    it.isCheck && it.groupTitle.isBlank()
                } ?: let { displayItems.remove(displayItem) }
            }
        }
        // Only checked goods rows remain, so under single selection the kept row sits at index 0.
        checkedPosition = if (displayItems.isNotEmpty()) 0 else null
        view.onLoadingDataSuccess()
    }

    override fun loadGoodsItemsInCategory(goodsId: String, sort: String) {
        val subscription: Subscription = catalogDataSource.goodsCategoriesSpec(goodsId, "flash_sale", mutableMapOf("sortby" to sort))
                .map { pojo ->
                    this.hasOrdinarySpec = pojo.hasOrdinarySpec
                    val itemCategory = pojo.itemCategory
                    // The emitted list is a new list, copied into displayItems on the main thread.
                    // each non-empty category adds a title item followed by its goods items
                    itemCategory?.foldIndexed(mutableListOf<GoodsColorItemModel>()) { index, result, item ->
                        result.apply {
                            val titleItem = GoodsColorItemModel().apply {
                                this.groupTitle = item.name
                            }
                            addAll(mutableListOf<GoodsColorItemModel>().apply {
                                if (!item.goods_items.isNullOrEmpty()) {
                                    add(titleItem)
                                    addAll(item.goods_items.map {
                                        it.apply {
                                            this.group = index
                                        }
                                    })
                                }
                            })
                        }
                    } ?: mutableListOf<GoodsColorItemModel>()
                }.compose(RxHelper.applySchedule())
                .doOnNext { view.initPriceText(hasOrdinarySpec) }
                .subscribe(object : RxSubscriber<List<GoodsColorItemModel>>() {
                    override fun onStart() {
                        super.onStart()
                        view.showLoading("")
                    }

                    // Old positions no longer apply to the new list, so any selection is dropped.
                    override fun onNext(data: List<GoodsColorItemModel>) {
                        displayItems.clear()
                        displayItems.addAll(data)
                        checkedPosition = null
                        view.onLoadingDataSuccess()
                    }

                    override fun onFinally() {
                        super.onFinally()
                        view.dismissLoading()
                    }
                })
        // The subscription is kept only when compositeSubscription is non-null.
        compositeSubscription?.add(subscription)
    }

}
