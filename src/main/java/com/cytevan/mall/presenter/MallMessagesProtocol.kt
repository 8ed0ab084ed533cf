/*
 * Contract between the mall message list screen and its presenter. The view calls getData for a
 * refresh or a load-more. It gets back the full list, a completion callback carrying the same
 * flag, or a request to show the empty view.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface MallMessagesProtocol {

    interface View : BaseView {

        fun onGettingMessages(contentList: List<TypeViewModel>)

        fun onGettingMessagesComplete(isLoadMore: Boolean)

        fun showEmptyView()
    }

    interface Presenter : BasePresenter {

        fun getData(isLoadMore: Boolean)

        fun getMsgTypeText(): String

    }

}
