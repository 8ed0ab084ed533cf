package com.cytevan.extra.activity.main.live_tab_fragment

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Two view callbacks: one hands over a whole list, the other reports a finished refresh or
 * load-more.
 */
interface Protocol {
    interface View : BaseView {
        fun submitDataSource(data: List<TypeViewModel>)
        fun loadDataSuccess(isLoadMore: Boolean, data: List<TypeViewModel>)
    }

    interface Presenter : BasePresenter {
        /**
         * The position parameters of the praise, collect and follow methods below are item
         * positions.
         */
        fun getData(): List<TypeViewModel>
        /**
         * @param isLoadMore True to load more; false to refresh.
         * */
        fun loadData(isLoadMore: Boolean)

        /**
         * 点赞短视频
         * @param position 点赞项的位置
         * */
        fun praiseShortVideo(position: Int)

        /**
         * 取消点赞短视频
         * @param position 点赞项的位置
         * */
        fun unPraiseShortVideo(position: Int)

        /**
         * 收藏短视频
         * @param position 收藏项的位置
         * */
        fun collectShortVideo(position: Int)

        /**
         * 取消收藏短视频
         * @param position 收藏项的位置
         * */
        fun unCollectShortVideo(position: Int)

        /**
         * 关注作者
         * */
        fun followAuthor(position: Int)
        /**
         * 取消关注作者
         * */
        fun unFollowAuthor(position: Int)
        /**
         * 更新评论数量
         * */
        fun updateCommentCount(topicId: String, count: Int)

        /**
         * Unlike the methods above, these take an id rather than a position.
         */
        fun updateRecommendGoods(topicId: String, recommendGoods: String)
        fun reloadLiveRoom(id: String)
    }
}
