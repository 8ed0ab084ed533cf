/*
 * Declares the contract for the home index tab. The presenter loads cached resource slots, then
 * fresh ones, loads more courses for one teacher block, and collects or uncollects opus, course,
 * article and topic items. The view receives full lists, or change notices for a range or for one
 * position. Each collect call carries the item's id, its HRecommendBean and its list position,
 * which fits notifyAdapterItemChange(position) for a single-row update.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockViewModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.support.enums.Update

interface HomeTabIndexProtocol {
    /**
     * Cache loads and fresh loads report through separate success and failure callbacks, so the
     * view can tell cached content from network content.
     */
    interface View : BaseView {
        /**
         * 加载缓存成功
         */
        fun onLoadingResourceSlotCacheSuccess(data: List<ResourceSlotViewModel>)

        /**
         * 加载缓存失败
         */
        fun onLoadingResourceSlotCacheFailure()

        /**
         * 加载数据成功
         */
        fun onLoadingResourceSlotSuccess(data: List<ResourceSlotViewModel>)

        /**
         * 刷新adapter数据，局部刷新
         * @param positionStart
         * @param itemCount
         */
        fun onLoadingResourceSlotRangedChanged(positionStart: Int, itemCount: Int)

        /**
         * 刷新adapter数据，局部刷新
         * @param position
         */
        fun notifyAdapterItemChange(position: Int)

        /**
         * 加载数据失败
         */
        fun onLoadingResourceSlotFailure()
    }

    /**
     * Collect and uncollect come as one pair per content kind, and every pair takes the same id,
     * viewModel and position parameters.
     */
    interface Presenter : BasePresenter {

        /**
         * 获取页面偏移
         */
        fun getPagesOffset(): Int

        /**
         * Returns a mutable list that callers can change in place.
         */
        fun getSvideoBeanList(): MutableList<SvideoBean>
        /**
         * Unlike the neighbouring accessors, this one is typed as a read-only Set of ids.
         */
        fun getOpusIds(): Set<String>
        /**
         * Returns the resource slot list as a mutable list.
         */
        fun getPresenterResourceSlotsData(): MutableList<ResourceSlotViewModel>

        /**
         * 加载缓存数据
         */
        fun loadCacheResourceSlot()

        /**
         * 获取最新数据
         * @param updateType 区别首次加载，下拉刷新，上拉加载
         * @param replaceAllData 是否替换本地存储
         */
        fun loadResourceSlot(updateType: Update, replaceAllData: Boolean)

        /**
         * 获取更多大师的课程数据
         */
        fun loadTeacherResourceSlot(viewModel : HTeacherBlockViewModel, position: Int)

        /**
         * 收藏作品
         */
        fun postCollectOpus(id: String, viewModel: HRecommendBean, position: Int)

        /**
         * 取消收藏作品
         */
        fun deleteCollectOpus(id: String, viewModel: HRecommendBean, position: Int)

        /**
         * 收藏专辑
         */
        fun postCollectCourse(id: String, viewModel: HRecommendBean, position: Int)

        /**
         * 取消收藏专辑
         */
        fun deleteCollectCourse(id: String, viewModel: HRecommendBean, position: Int)

        /**
         * 收藏文章
         */
        fun postCollectArticle(id: String, viewModel: HRecommendBean, position: Int)

        /**
         * 取消收藏文章
         */
        fun deleteCollectArticle(id: String, viewModel: HRecommendBean, position: Int)


        /**
         * 收藏话题
         */
        fun postCollectTopic(id: String, viewModel: HRecommendBean, position: Int)

        /**
         * 取消收藏话题
         */
        fun deleteCollectTopic(id: String, viewModel: HRecommendBean, position: Int)
    }
}
