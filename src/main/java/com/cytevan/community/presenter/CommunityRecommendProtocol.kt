/*
 * Defines the contract between a community recommendation screen and its presenter. The View
 * receives each kind of content through its own callback: a banner model, a today-topic model
 * (both nullable), a session-group list and a feed list, plus a signal when feed loading finishes.
 * The Presenter exposes one loader with a load-more flag, follow, praise and collect actions, and
 * a getter for a video list.
 */
package com.cytevan.community.presenter

import com.cytevan.community.view.viewholder.TodayTopicAdapterModel
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.BusinessBannerAdapterModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class CommunityRecommendProtocol {

    interface View : BaseView {

        fun onGettingBanner(adapterModel: BusinessBannerAdapterModel?)

        /**
         * The model is nullable, so implementations must handle a null.
         */
        fun onGettingTodayTopic(adapterModel: TodayTopicAdapterModel?)

        /**
         * 获取拼课数据
         */
        fun onGettingSessionGroup(contentList: List<TypeViewModel>)

        /**
         * 敲定动态数据
         */
        fun onGettingFeeds(contentList: MutableList<TypeViewModel>)

        /**
         * 敲定动态完成
         */
        fun onGettingFeedsComplete(isLoadMore: Boolean)

    }

    interface Presenter : BasePresenter {

        /**
         * The isLoadMore flag has the same name as the argument of the View's
         * onGettingFeedsComplete.
         */
        fun getData(isLoadMore: Boolean)

        fun postFollow(userId: String)

        fun deleteFollow(userId: String)

        fun postPraise(topicId: String)

        fun deletePraise(topicId: String)

        /**
         * Praise for the today topic has its own post and delete pair, separate from postPraise
         * and deletePraise.
         */
        fun postPraiseForTodayTopic(topicId: String)

        fun deletePraiseForTodayTopic(topicId: String)

        fun postCollect(topicId: String)

        fun deleteCollect(topicId: String)

        /**
         * Unlike the paired post and delete methods, expert follow uses one method, and
         * requestFollow chooses the direction.
         */
        fun postFollowExpert(expertId: String,requestFollow: Boolean)

        fun getSvideoBeanList():List<SvideoBean>
    }

}
