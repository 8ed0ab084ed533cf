/*
 * Contract between SubCategoryPresenter and its view: the presenter loads by id and calls back one
 * of the two tab-situation handlers.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface SubCategoryProtocol {

    interface Presenter : BasePresenter {

        fun loadFirstPageData(id: String)
    }

    interface View : BaseView {

        /**
         * Receives the children of a version node that has more than one child.
         */
        fun handleMultiTabSituation(data: List<ResourceSlotModel>?)

        fun handleSingleTabSituation(data: List<ResourceSlotModel>?)

        fun onLoadingFirstPageDataSuccess(data: List<TypeViewModel>)
    }
}
