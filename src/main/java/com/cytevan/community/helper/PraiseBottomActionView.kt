/*
 * Praise action that reads the shared bean; selection picks the icon, and the count is appended to
 * the label only when it is positive.
 */
package com.cytevan.community.helper

import android.view.ViewGroup
import com.cytevan.community.R

class PraiseBottomActionView(data: BottomActionBean, click: ((ViewGroup, BottomActionBean) -> Boolean)? = null) :
    BaseBottomActionView<BottomActionBean>(data, click) {
    override fun selectImageResource(): Int {
        return if (data.isSelect) {
            R.drawable.icon_opus_detail_bottom_praise_selected
        } else {
            R.drawable.icon_opus_detail_bottom_praise_unselected
        }
    }

    override fun text(): String {
        // For example, count 3 with isSelect set gives the selected icon and the label "点赞3".
        return if (data.count > 0) "点赞" + data.count else "点赞"
    }
}
