/*
 * Handles a tap on a comment's praise label. It records the statistics event first and then asks
 * UserDataUtil to run PraiseLoginCallback when login succeeds, passing on the tapped view. The
 * adapter and model are internal so that the callback can reach them.
 */
package com.cytevan.community.view.adapters

import android.view.View
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.TitleDataModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil

/**
 * 点赞前判断登陆
 */
internal class  PraiseClickListener(internal val adapter: DiscussionCommentsAdapter, internal val model: TitleDataModel<String, CommentModel>) : View.OnClickListener {
    override fun onClick(view: View?) {
        EventStatisticsUtil.onUMEvent("clickPraiseOnDiscussionDetailPage")
        UserDataUtil.getInstance().onLoginIsSuccessClick(adapter.context, PraiseLoginCallback(this,view))
    }
}
