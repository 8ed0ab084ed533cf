/*
 * Comment action whose icon never changes with selection; only the count feeds the label.
 */
package com.cytevan.community.helper

import android.view.ViewGroup
import com.cytevan.community.R

class CommentBottomActionView(data: BottomActionBean, click: ((ViewGroup, BottomActionBean) -> Boolean)? = null) : BaseBottomActionView<BottomActionBean>(data, click) {
    override fun selectImageResource(): Int {
        return R.drawable.icon_opus_detail_bottom_comment
    }

    override fun text(): String {
        // A count of zero or below gives the bare label, while a count of 5 appends "5".
        return if (data.count > 0) "评论"+data.count else "评论"
    }
}
