/*
 * Sends every comment-item click from the adapter through the login check, handing the action
 * type, comment and positions to a CommentActionLoginListener that acts once the user is logged
 * in.
 */
package com.cytevan.community.activitys

import com.cytevan.core.business_center.adapters.CommentsAdapter
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.utils.UserDataUtil

internal class ArticleTopicCommentClickListener(val activity: ArticleDetailActivity): CommentsAdapter.OnTopicCommentClick {
    override fun onClick(mCommentType: CommentsAdapter.CommentType, model: CommentModel, position: Int, subPosition: Int) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity.mContext, CommentActionLoginListener(this, mCommentType, model, position, subPosition))
    }

}
