package com.cytevan.mall.view.dialog

import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.mall.view.widget.SpecAttrsLayout
import com.cytevan.mall.view.widget.SpecGroupView

/**
 * Spec and suit selections exclude each other: setting one clears the other.
 */
class SelectedItemHelper {

    private var selectedSpecItem: GoodsItemModel? = null
    private var selectedSuitItem: GoodsItemModel? = null

    private var specGroupView: SpecGroupView? = null
    private var suitGoodsGroupLayout: SpecAttrsLayout? = null
    var goodsStock = 0

    /**
     * A spec item wins over a suit item if both were ever set.
     */
    private fun resolveSelectedItem(): GoodsItemModel? {
        return selectedSpecItem ?: selectedSuitItem
    }

    fun getSelectGoodsItem(): GoodsItemModel? {
        return resolveSelectedItem()
    }

    fun getSelectItemId(): String {
        // "0" stands for no selection.
        return resolveSelectedItem()?.item_id ?: "0"
    }

    fun getSelectItemStock(): Int {
        // Falls back to goodsStock when nothing is selected or the item has no stock.
        return resolveSelectedItem()?.stock?.toInt() ?: goodsStock
    }

    fun getUnSelectedItemName(): String {
        return specGroupView?.unSelectedSpecName ?: ""
    }

    fun initSelectView(specGroupView: SpecGroupView, suitGoodsGroupLayout: SpecAttrsLayout) {
        this.specGroupView = specGroupView
        this.suitGoodsGroupLayout = suitGoodsGroupLayout
    }

    /**
     * False when nothing is selected or the matching view was never passed to initSelectView.
     */
    fun isSelectedComplete(): Boolean {
        if (this.selectedSpecItem != null) {
            return specGroupView?.isSkuSelectedComplete ?: false
        }

        if (this.selectedSuitItem != null) {
            return suitGoodsGroupLayout?.isSelected ?: false
        }

        return false
    }

    /**
     * Passing false leaves the suit layout's visual state alone, though the suit item is still
     * cleared.
     */
    fun setSelectedSpecItem(selectedSpecItem: GoodsItemModel?, clearGoodsSuitLayoutStatus: Boolean = true) {
        this.selectedSpecItem = selectedSpecItem
        this.selectedSuitItem = null
        if (clearGoodsSuitLayoutStatus) {
            suitGoodsGroupLayout?.clearAllItemStatus()
        }
    }

    fun setSelectedSuitItem(selectedSuitItem: GoodsItemModel?) {
        this.selectedSuitItem = selectedSuitItem
        this.selectedSpecItem = null
        specGroupView?.resetSelectedStatus()
    }
}
