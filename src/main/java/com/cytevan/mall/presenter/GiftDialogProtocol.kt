/*
 * Defines the contract for the gift dialog. The view shows and hides loading and receives gift
 * tiers with a title. The presenter turns tiers into row models and manages which tier's items are
 * selected.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.model.pojo.GiftLevelPojo

open class GiftDialogProtocol {
    interface View {
        fun showLoading()
        fun hideLoading()

        fun setGiftList(gifts: List<GiftLevelPojo>, title: String)
    }

    interface Presenter {
        /**
         * Returns the flattened rows that the other presenter methods later read and change.
         */
        fun coverToViewModel(pojos: List<GiftLevelPojo>): List<TypeViewModel>

        fun getPresenterData(): List<TypeViewModel>

        fun getSelectedIds(): List<Int>

        //选中项冲突
        fun handleConflictItemSelect(selectGroupIndex: Int)

        //是否能够选中
        fun isCanSelected(): Boolean

        //预设值
        fun getSelectedLevel(): Int

    }
}
