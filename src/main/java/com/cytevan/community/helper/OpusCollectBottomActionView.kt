/*
 * Collect action for an opus; isSelect picks the selected or unselected icon, and a positive count
 * is appended to the label.
 */
package com.cytevan.community.helper

import android.view.ViewGroup
import com.cytevan.community.R

class OpusCollectBottomActionView(data: BottomActionBean, click: ((ViewGroup, BottomActionBean) -> Boolean)? = null) :
    BaseBottomActionView<BottomActionBean>(data, click) {
    override fun selectImageResource(): Int {
        return if (data.isSelect) {
            R.drawable.icon_opus_detail_bottom_collect_selected
        } else {
            R.drawable.icon_opus_detail_bottom_collect_unselected
        }
    }

    override fun text(): String {
        // Zero or negative counts show only the label; a count of 12 gives the label followed by
        // "12".
        return if (data.count > 0) "收藏"+data.count else "收藏"
    }
}
