/*
 * Defines the contract between the home mall tab screen and its presenter: the presenter owns the
 * items and the loading, and it tells the view which range changed and when loading finished.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.models.slot.ResourceSlotBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

class NewHomeTabMallProtocol {
    interface View : BaseView{
        /**
         * positionStart is the list size before the append.
         */
        fun notifyInsertData(positionStart: Int, itemCount: Int)
        fun notifyRefresh()
        fun onLoadingSuccess()
    }

    interface Presenter : BasePresenter{
        fun getData(): List<BaseAdapterBean>
        fun loadData(onlyUseCache: Boolean)
        fun loadGoods(refresh: Boolean)
        fun loadMoreGoods()
        fun refreshView(resourceSlotBean: ResourceSlotBean)
    }
}
