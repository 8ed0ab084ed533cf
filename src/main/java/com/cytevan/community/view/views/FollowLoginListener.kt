/*
 * Runs the follow toggle once login succeeds. It sends an unfollow or follow request based on the
 * topic's current isFriend, and flips isFriend at once without waiting for the request. It then
 * refreshes the button's label and selected state from the new value.
 */
package com.cytevan.community.view.views

import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.utils.UserDataUtil

class FollowLoginListener(private val parent: FollowClickListener) : UserDataUtil.UserIsLoginInterface {
    override fun LoginSuccess() {
        parent.topic.apply {
            if (isFriend) {
                parent.topicHeadView.deleteFollow(this)
            } else {
                parent.topicHeadView.postFollow(this)
            }
            isFriend = isFriend.not()
        }
        parent.topicHeadView.findViewById<TextView>(R.id.tvFollow).text = if (parent.topic.isFriend) "已关注" else "关注"
        parent.topicHeadView.findViewById<TextView>(R.id.tvFollow).isSelected = parent.topic.isFriend
    }
}
