package com.cytevan.presenter

import com.cytevan.core.business_center.model.pojo.slot.HCOpusViewModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

interface HomeTabOpusProtocol {
    /**
     * The collect callbacks carry the whole list rather than only the changed item.
     */
    interface View : BaseView {

        /**
         * 加载数据结果
         * @param data 作品数据
         * @param result 数据结果 1= 数据请求成功，2= 数据请求成功未加载到数据，3 = 数据请求失败
         */
        fun onLoadingResourceSlotComplete(data: List<out ResourceSlotViewModel>, result: Int)

        /**
         * 收藏成功
         */
        fun onPostCollectComplete(data: List<out ResourceSlotViewModel>)

        /**
         * 取消收藏成功
         */
        fun onDeleteCollectComplete(data: List<out ResourceSlotViewModel>)
    }

    /**
     * The collect methods take the view model as well as the id, so its collect flag can be
     * updated once the request succeeds.
     */
    interface Presenter : BasePresenter {
        /**
         * 获取作品数据
         * @param isRefresh true代表下拉刷新，false代表上拉加载
         * @param code 作品分类code
         */
        fun loadResourceSlot(isRefresh: Boolean,code: String)

        /**
         * 收藏作品
         * @param model viewModel
         * @param id 作品ID
         */
        fun postCollectOpus(model: HCOpusViewModel, id: String)

        /**
         * 取消收藏
         * @param id 作品ID
         */
        fun deleteCollectOpus(model: HCOpusViewModel, id: String)

    }
}
