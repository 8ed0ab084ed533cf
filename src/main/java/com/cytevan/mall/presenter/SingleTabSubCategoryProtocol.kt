/*
 * Contract for the single-tab screen: the presenter fills tabData and resourceData, then calls the
 * view, which reads those lists back to redraw.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.models.slot.ResourceTabBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface SingleTabSubCategoryProtocol {

    interface Presenter : BasePresenter {
        val tabData: List<ResourceTabBean>
        val resourceData: List<BaseAdapterBean>

        fun loadResource()

        fun transformResourceSlotFromArgs(data: List<ResourceSlotModel>)
    }

    interface View : BaseView {
        /**
         * Called on every emission, before updateResourceView.
         */
        fun updateTitleIndicatorView(tabs: List<ResourceTabBean>)
        fun updateResourceView()
    }

}
