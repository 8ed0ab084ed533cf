package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

interface HomeTabCourseProtocol {
    /**
     * The data list holds every slot accumulated so far, not only the newest page.
     */
    interface View : BaseView {
        /**
         * 加载数据结果
         * @param data 课程数据
         * @param result 数据结果 1= 数据请求成功，2= 数据请求成功未加载到数据，3 = 数据请求失败
         */
        fun onLoadingResourceSlotComplete(data: List<ResourceSlotViewModel>, result: Int)
    }

    /**
     * Each call leads to exactly one View callback.
     */
    interface Presenter : BasePresenter {
        /**
         * 获取课程数据
         * @param isRefresh true代表下拉刷新，false代表上拉加载
         * @param code 课程分类code
         */
        fun loadResourceSlot(isRefresh: Boolean,code: String)
    }
}
