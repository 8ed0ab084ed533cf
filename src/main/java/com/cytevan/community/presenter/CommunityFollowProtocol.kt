/*
 * Defines the contract between a presenter and a view for a feed of followed content. The
 * presenter loads feed pages, adds or removes praise and collect marks by feed id, and follows
 * recommended experts. The view receives content lists with a status code, unread item counts, the
 * end of each load and a recommended-follow model.
 */
package com.cytevan.community.presenter

import com.cytevan.community.view.viewholder.FollowRecommendedAdapterModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class CommunityFollowProtocol {
    interface Presenter: BasePresenter {
        fun getData(isLoadMore: Boolean)
        fun postPraise(feedId: String)
        fun deletePraise(feedId: String)
        fun postCollect(feedId: String)
        fun deleteCollect(feedId: String)
        fun followRecommendedGroupExpert()
    }

    interface View: BaseView {
        @Retention(AnnotationRetention.SOURCE)
        annotation class ViewStatus
        companion object {
            /**
             * These are the status values for the status argument of onGettingFeeds. They are Long
             * constants so that they match that parameter's type. Each one names a different state
             * of the list: content shown, not logged in, no follows, or no feed data.
             */
            const val STATUS_LIST = 0L
            const val STATUS_NOT_LOGIN = 1L
            const val STATUS_NO_FOLLOW = 2L
            const val STATUS_NO_FEED_DATA = 3L
        }
        fun onGettingFeeds(contentList: List<TypeViewModel>, status: Long)
        fun onNewItemUnRead(itemCount: Int)
        fun onGettingFeedsComplete(isLoadMore: Boolean)
        fun onGettingRecommendedFollow(adapterModel: FollowRecommendedAdapterModel)
    }
}
