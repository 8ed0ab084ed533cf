/*
 * Tracks which goods item the user has picked, either a spec item from the spec group view or a
 * suit item from the suit layout, and keeps the two mutually exclusive: storing one drops the
 * other and resets the other view's selection. The derived getters prefer the spec item, then the
 * suit item, and fall back to "0" for the id and to goodsStock for the stock. Until initSelectView
 * binds the views, view resets are skipped and isSelectedComplete returns false.
 */
package com.cytevan.mall.view.dialog

import com.cytevan.core.business_center.models.mall.GoodsItemModel
import com.cytevan.mall.view.widget.SpecAttrsLayout
import com.cytevan.mall.view.widget.SpecGroupView

class SelectedItemHelper {

    private var selectedSpecItem: GoodsItemModel? = null
    private var suitItem: GoodsItemModel? = null

    /** Setting a suit item clears the spec item and the spec group's selection. */
    var selectedSuitItem: GoodsItemModel?
        get() = suitItem
        set(value) {
            suitItem = value
            this.selectedSpecItem = null
            specGroupView?.resetSelectedStatus()
        }

    private var specGroupView: SpecGroupView? = null
    private var suitGoodsGroupLayout: SpecAttrsLayout? = null
    var goodsStock = 0

    private fun resolveSelectedItem(): GoodsItemModel? {
        return selectedSpecItem ?: selectedSuitItem
    }

    val selectGoodsItem: GoodsItemModel?
        get() = resolveSelectedItem()

    val selectItemId: String
        get() = resolveSelectedItem()?.item_id ?: "0"

    val selectItemStock: Int
        get() = resolveSelectedItem()?.stock?.toInt() ?: goodsStock

    val unSelectedItemName: String
        get() = specGroupView?.getUnSelectedSpecName() ?: ""

    fun initSelectView(specGroupView: SpecGroupView, suitGoodsGroupLayout: SpecAttrsLayout) {
        this.specGroupView = specGroupView
        this.suitGoodsGroupLayout = suitGoodsGroupLayout
    }

    /**
     * Completeness is judged by the view that owns the current choice; with no choice or no bound
     * views the result is false.
     */
    fun isSelectedComplete(): Boolean {
        if (this.selectedSpecItem != null) {
            return specGroupView?.isSkuSelectedComplete() ?: false
        }

        if (this.selectedSuitItem != null) {
            return suitGoodsGroupLayout?.isSelected ?: false
        }

        return false
    }

    /**
     * Passing false still drops the stored suit item but leaves the suit layout's item status as
     * it is.
     */
    fun setSelectedSpecItem(selectedSpecItem: GoodsItemModel?, clearGoodsSuitLayoutStatus: Boolean = true) {
        this.selectedSpecItem = selectedSpecItem
        this.suitItem = null
        if (clearGoodsSuitLayoutStatus) {
            suitGoodsGroupLayout?.clearAllItemStatus()
        }
    }
}
