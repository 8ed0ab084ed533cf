/*
 * Defines the contract between a presenter that loads and changes resource-slot items and a view
 * that shows them. The presenter holds the list of TypeViewModel items and handles actions on
 * items. The view gets results as whole lists, cache lists, changed ranges or single-item updates.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

interface Protocol {
    interface Presenter : BasePresenter {
        fun loadResourceSlot(updateType: Update)
        fun getResourceSlotsData(): MutableList<TypeViewModel>
        fun getPagesOffset(): Int
        /**
         * Each position-based action names an item by its index in the list returned by
         * getResourceSlotsData.
         */
        fun praiseMedia(position: Int)
        fun unPraiseMedia(position: Int)
        fun collectMedia(position: Int)
        fun unCollectMedia(position: Int)
        fun followAuthor(position: Int)
        fun unFollowAuthor(position: Int)
        /**
         * @param recommendProduct 关联商品id
         */
        fun updateRecommendProductForShortVideo(id: String, recommendProduct:String)
        /**
         * 更新评论数量
         */
        fun updateCommentCountForMedia(id: String, count:Int)
        fun reloadLiveRoom(position: Int)
    }

    interface View: BaseView {
        fun onLoadingResourceSlotSuccess(data: List<TypeViewModel>)
        fun onLoadingResourceSlotCacheSuccess(data: List<TypeViewModel>)
        fun onLoadingResourceSlotRangedChanged(positionStart: Int, itemCount: Int)
        fun onLoadingResourceSlotFailure()
        fun onLoadingResourceSlotCacheFailure()
        fun notifyAdapterItemChange(position: Int)
    }
}
