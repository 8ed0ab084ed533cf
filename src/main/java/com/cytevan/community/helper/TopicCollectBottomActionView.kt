/*
 * Collect action for a topic with topic-specific drawables; isSelect picks the selected or
 * unselected icon.
 */
package com.cytevan.community.helper

import android.view.ViewGroup
import com.cytevan.community.R

class TopicCollectBottomActionView(data: BottomActionBean, click: ((ViewGroup, BottomActionBean) -> Boolean)? = null) :
    BaseBottomActionView<BottomActionBean>(data, click) {
    override fun selectImageResource(): Int {
        return if (data.isSelect) {
            R.drawable.icon_topic_detail_bottom_collect_selected
        } else {
            R.drawable.icon_topic_detail_bottom_collect_unselected
        }
    }

    override fun text(): String {
        // The label gains the count only above zero, so a count of 0 shows "收藏" alone.
        return if (data.count > 0) "收藏"+data.count else "收藏"
    }
}
