/*
 * Sends every comment-list click through UserDataUtil's login check, wrapping the click type,
 * model and indexes in a LoginCallback whose LoginSuccess performs the action.
 */
package com.cytevan.community.activitys

import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.utils.UserDataUtil

class CommentDetailTopicCommentClickListener constructor(val activity: CommentDetailActivity): CommentsAdapter.OnTopicCommentClick {
    override fun onClick(mCommentType: CommentsAdapter.CommentType, model: CommentModel, position: Int, childPosition: Int) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity.mContext, LoginCallback(this, mCommentType, model, position, childPosition))
    }
}
