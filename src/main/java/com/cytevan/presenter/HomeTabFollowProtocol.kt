/*
 * Declares the contract between the home follow tab's view and presenter. The presenter loads
 * followed content, toggles praise and collection, and follows experts singly or as a recommended
 * group. The view renders success or failure, switches refresh and load-more on or off, scrolls,
 * and may show a recommended-expert dialog.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

interface HomeTabFollowProtocol {
    interface View : BaseView {
        /**
         * 显示推荐大师弹窗
         */
        fun tryShowRecommendExpertDialog()
        /**
         * 加载失败
         */
        fun onLoadingFollowDataFailure()

        /**
         * 加载成功
         * @param data 数据
         */
        fun onLoadingFollowDataSuccess(data: MutableList<out TypeViewModel>)
        /**
         * 设置列表刷新模式
         * @param isRefreshEnable 是否允许刷新
         * @param isLoadMoreEnable 是否允许loadmore
         */
        fun setListInteractMode(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean)
        fun scrollToTop()
        /**
         * 刷新列表
         */
        fun notifyDataSetChanged()
    }

    /**
     * Besides actions, it exposes two mutable lists, presenterData and svideoBeanList, which
     * callers can change in place.
     */
    interface Presenter : BasePresenter {
        /**
         * 推荐的大师的数据
         */
        val presenterData: MutableList<TypeViewModel>

        /**
         * 获取同步svideo信息数据
         */
        val svideoBeanList: MutableList<SvideoBean>

        /**
         * 加载数据
         * @param updateType 更新类型
         */
        fun loadFollowingData(updateType: Update)
        /**
         * 点赞
         */
        fun postPraise(feedId: String)

        /**
         * 取消点赞
         */
        fun deletePraise(feedId: String)

        /**
         * 收藏
         */
        fun postCollect(feedId: String)
        /**
         * Uses a requestFollow flag on one method instead of the separate post and delete pairs
         * used for praise and collect.
         */
        fun postFollowExpert(expertId: String, requestFollow: Boolean)

        /**
         * 全部关注推荐的大师
         */
        fun followRecommendedGroupExpert()

        /**
         * 取消收藏
         */
        fun deleteCollect(feedId: String)
    }
}
