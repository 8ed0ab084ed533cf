/*
 * Groups the View and Presenter contracts for the community message screen. The presenter's
 * loadMessage leads to the view's onLoadMessageSuccess and onLoadMessageFinish callbacks.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.support.enums.Update

class CommunityMessageProtocol {
    interface View : BaseView {

        /**
         * 功能描述：加载消息完成回调
         */
        fun onLoadMessageSuccess()

        /**
         * 功能描述：查询消息列表结束回调
         */
        fun onLoadMessageFinish()
    }

    interface Presenter : BasePresenter {

        /**
         * @param updateType 刷新类型
         * @param onlyComment 是否只展示评论消息
         */
        fun loadMessage(updateType: Update, onlyComment: Boolean)

    }
}
