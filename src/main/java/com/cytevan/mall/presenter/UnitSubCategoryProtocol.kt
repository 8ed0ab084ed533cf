/*
 * Declares the contract of the sub-category page: the presenter loads slot items and tab goods and
 * keeps the combined list, and the view is told when to redraw everything or only an appended
 * range, and whether refresh and load-more are allowed.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.support.enums.Update
import com.cytevan.mall.model.view.SubCategoryIndicatorBean

interface UnitSubCategoryProtocol {
    interface Presenter : BasePresenter {
        /**
         * In UnitSubCategoryPresenter this loads the selected tab's goods without a loading state,
         * and does nothing when no tab is selected.
         */
        fun loadResourceSlotByCurrentMGoodsId(updateType: Update)
        fun loadResourceSlotById(navId: String, updateType: Update, showLoading:Boolean)
        fun loadResourceSlotByIdFromArgs(data:List<ResourceSlotModel>)
        fun loadResourceSlotByMGoodsId(mGoodsId: String, updateType: Update,showLoading:Boolean)
        fun getPresenterData():List<BaseAdapterBean>
        fun getIndicatorBean():SubCategoryIndicatorBean?
    }

    interface View : BaseView{
        fun setListInteractMode(isRefreshEnable:Boolean,isLoadMoreEnable:Boolean)
        fun onLoadingResourceSlotByIdSuccess()
        fun onLoadingResourceSlotByIdFailure()
        fun onLoadingResourceSlotByIdRangeSuccess(positionStart:Int,itemCount:Int)
        fun onLoadResourceSlotByMGoodsIdSuccess()
        fun onLoadResourceSlotByMGoodsIdFailure()
    }
}
