/*
 * Defines the contract between the mall tab screen and its presenter. The view receives the loaded
 * items with the tab title, or a failure signal. After a load, the view can query the presenter
 * for the list, the anchors model and lookups between positions and anchors.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.solt.viewholder.MallAnchorsViewHolder.AnchorsViewModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import java.util.SortedMap

interface HomeTabMallProtocol {
    interface View :BaseView{
        fun onLoadingResourceSlotSuccess(data : List<TypeViewModel>, tabName:String)
        fun onLoadingResourceSlotFailure()
    }

    interface Presenter :BasePresenter{
        fun loadResourceSlot(code :String)
        fun getDataList(): MutableList<TypeViewModel>
        fun getAnchorModel(): AnchorsViewModel
        fun getTitlePositionMap(): SortedMap<Int, Int>
        /**
         * Null when the position lies outside every title's section.
         */
        fun getAnchorIndexByPosition(position : Int) : Int?
        fun getAnchorCount() : Int
    }
}
