/*
 * Handles a click on the follow button by requiring login first, then handing the pending toggle
 * to FollowLoginListener.
 */
package com.cytevan.community.view.views

import android.view.View
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.utils.UserDataUtil

class FollowClickListener(val topicHeadView: TopicHeadView, val topic: TopicBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(topicHeadView.context, FollowLoginListener(this))
    }
}
