/*
 * Declares the contract between a topic presenter and its view: the presenter loads a topic or a
 * daily topic and its comments, and posts or removes hot status, comments, praise and collections,
 * while the view receives success and failure callbacks for these requests.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.support.enums.Update

class TopicProtocol {

    interface Presenter: BasePresenter {

        fun loadTopic(topicId: String)

        /**
         * Takes a daily topic id rather than a topic id.
         */
        fun loadDailyTopic(dailyTopicId: String)

        /**
         * 加入首页热门
         */
        fun postHotFirst(topicId:String)

        /**
         * 加入热门
         */
        fun postHot(topicId:String)

        /**
         * 删除热门
         */
        fun deleteHot(topicId:String)

        /**
         * 删除topic
         */
        fun deleteTopic(topicId:String)

        /**
         * 举报topic
         */
        fun reportTopic(topicId:String)

        /**
         * 加载评论
         */
        fun loadComments(topicId: String, order: String, updateType: Update)

        /**
         * 发布评论
         */
        fun postComments(topicId: String, replyCommentId: String?, content: String, code: String?, position: Int)

        /**
         * 删除评论
         */
        fun deleteComments(comment: CommentModel, position: Int, childPosition: Int)

        /**
         * 喜欢
         */
        fun postPraise(topicId: String)

        /**
         * 删除喜欢
         */
        fun deletePraise(topicId: String)

        /**
         * 删除收藏
         */
        fun deleteCollect(topicId: String)

        /**
         * 收藏
         */
        fun postCollect(topicId: String)

        /**
         * Exposed as read-only properties; topicBean is nullable, so callers must handle the case
         * with no topic.
         */
        val commentList: List<CommentModel>

        val topicBean: TopicBean?

    }

    interface View : BaseView {

        /**
         * 加入首页热门
         */
        fun onPostHotFirstSuccess()

        /**
         * 加入热门
         */
        fun onPostHotSuccess()

        /**
         * 删除热门
         */
        fun onDeleteHotSuccess()

        /**
         * 删除topic
         */
        fun onDeleteTopicSuccess()


        fun onReportTopicSuccess()

        /**
         * Receives the posted comment itself rather than a refreshed list.
         */
        fun onPostCommentsSuccess(comment: CommentModel)

        fun onDeleteCommentSuccess(comment: CommentModel)

        /**
         * Comment loading has three outcomes: a list, a failure, or a separate not-found case
         * without arguments.
         */
        fun onLoadCommentsSuccess(comments: List<CommentModel>)

        fun onLoadCommentsFail()

        fun onLoadCommentsDataNotFound()

        fun onLoadTopicSuccess(topic: TopicBean)

        /**
         * Failure carries only an integer error code, no message.
         */
        fun onLoadTopicFail(customErrorCode: Int)

    }
}
