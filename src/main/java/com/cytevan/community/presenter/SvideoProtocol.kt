/*
 * Declares the contract between the short-video presenter and its view: the presenter takes
 * moderation actions by topic id and manages the current position and paging, while the view gets
 * one callback per action success plus refresh hooks.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

class SvideoProtocol {
    interface Presenter : BasePresenter {

        /**
         * 设置热门
         */
        fun setHot(isHot: Boolean)

        /**
         * 加入热门
         */
        fun postHot(topicId: String)

        /**
         *  加入首页热门
         */
        fun postHotFirst(topicId: String)

        /**
         * 取消热门
         */
        fun deleteHot(topicId: String)

        /**
         * 删除topic
         */
        fun deleteTopic(topicId: String)

        /**
         * 审核视频
         */
        fun approvalSvideo(topicId: String)

        /**
         * 举报topic
         */
        fun reportTopic(topicId: String)

        /**
         * 设置当前数据位置
         */
        fun setDataPosition(position: Int)

        /**
         *  获取当前topicData
         */
        fun getCurrentSvideoData():SvideoBean?

        /**
         *  获取当前topicId
         */
        fun getCurrentTopicId():String

        /**
         * 加载更多
         */
        fun loadMore()

    }

    interface View : BaseView {


        fun onPostHotSuccess()

        fun onPostHotFirstSuccess()

        fun onDeleteHotSuccess()

        fun onDeleteTopicSuccess()

        fun onApprovalSvideoSuccess()

        fun onReportTopicSuccess()

        /**
         * SvideoPresenter calls this after the initial list is loaded and the start position is
         * set.
         */
        fun onLoadLocalDataSuccess()


        fun updateDataView()

        /**
         * SvideoPresenter passes an index after one item is replaced and null after loadMore
         * appends items or fails.
         */
        fun notifyAdapterData(position: Int?)

    }
}
