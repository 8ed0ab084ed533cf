/*
 * Turns promotion pojos into dialog view models and keeps that list as shared state, so the
 * single-choice selection, the selected tag and the selected id are all read from the same objects
 * the dialog shows. coverToViewModel must run first, because it rebuilds the list and resets the
 * remembered id.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.model.pojo.CartSelectPromotionPojo
import com.cytevan.mall.view.dialog.CartSelectPromotionDialog
import kotlin.collections.getOrNull

class CartSelectPromotionPresenter : CartSelectPromotionProtocol.Presenter {

    /**
     * This is the same list object that coverToViewModel returns, so selection changes made here
     * show up in the caller's list.
     */
    private val viewModels: MutableList<CartSelectPromotionDialog.CartSelectPromotionViewModel> = mutableListOf()
    /**
     * Holds the id of the item last picked through handleConflictItemSelect; 0 means nothing has
     * been picked since the last conversion.
     */
    private var lastSelectedId = 0

    override fun coverToViewModel(pojos: List<CartSelectPromotionPojo>): List<TypeViewModel> {
        viewModels.clear()
        lastSelectedId = 0
        // Null titles and tags become empty strings, and a null isSelected becomes false.
        pojos.forEach {
            viewModels.add(CartSelectPromotionDialog.CartSelectPromotionViewModel(it.id,
                    it.title ?: "",
                    it.tag ?: "",
                    it.isSelected ?: false)
            )
        }
        return viewModels
    }

    /**
     * Dummy data for the CartSelectPromotion.
     *
     */
    companion object {
        /**
         * Returns a fixed sample list of three promotions, none of them preselected.
         */
        @JvmStatic fun generateDummyData(): List<CartSelectPromotionPojo> = mutableListOf(
                CartSelectPromotionPojo(100,
                        "满¥100，减¥50，赠送偶觉甲油胶,满¥200，减¥100，赠送美甲灯",
                        "不错",
                        false),
                CartSelectPromotionPojo(200, "满¥100，减¥10", "很好", false),
                CartSelectPromotionPojo(300,
                        "满¥100，赠送偶觉甲油胶+美甲灯",
                        "GOOD", false)
        )
    }

    /**
     * Marks only the item at selectIndex as selected and clears all others; with ids 100, 200,
     * 300, index 1 leaves only 200 selected. An out-of-range index clears every item and leaves
     * lastSelectedId unchanged.
     */
    override fun handleConflictItemSelect(selectIndex: Int) {
        viewModels.forEachIndexed { index, viewModel ->
            if (selectIndex == index) {
                viewModel.isSelected = true
                lastSelectedId = viewModel.id
            } else {
                viewModel.isSelected = false
            }
        }
    }

    override fun getSelectedType(): String {
        return viewModels.filter { it.isSelected == true }.getOrNull(0)?.tag ?: ""
    }

    override fun getSelectedId(): Int {
        return if (lastSelectedId != 0) {
            lastSelectedId
        } else {
            // When nothing has been picked yet, the first item that was already selected in the
            // pojos is used; if there is none, the result is 0.
            viewModels.filter { it.isSelected == true }.getOrNull(0)?.id ?: 0
        }
    }
}
